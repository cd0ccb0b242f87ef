/*
 * Abstract result of a product lookup, exposing a product and an integer error code.
 */
package com.zalnotro.app.session;

import com.zalnotro.model.Product;

public abstract class BaseProductResponse {

  public abstract Product getProduct();

  public abstract int getErrorCode();
}
