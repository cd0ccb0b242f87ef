/*
 * Mutable value holding a product and an error code, filled through setters or a Builder. The
 * Builder writes into one instance it creates up front, and build returns that same instance. The
 * copy constructor, copy and get each produce a new response whose product is wrapped in a new
 * MutableProduct.
 */
package com.zalnotro.app.session;

import com.dralanor.scratch.data.ValueProvider;
import com.zalnotro.model.MutableProduct;
import com.zalnotro.model.Product;

public class ProductResponse extends BaseProductResponse implements ValueProvider<BaseProductResponse> {

  public static Builder builder() { return new Builder(); }

  /**
   * Null and 0 until set; both fields are package-visible.
   */
  Product product;
  int errorCode;

  public ProductResponse() {
  }

  public ProductResponse(BaseProductResponse other) {
    this();
    copyFrom(other);
  }

  @Override
  public Object get() {
    return copy();
  }

//@fold:on
  public static class Builder {
    /**
     * build returns this object itself rather than a copy, so a setter called after build changes
     * the response already returned.
     */
    private final ProductResponse newInstance = new ProductResponse();

    public ProductResponse.Builder setErrorCode(int errorCode) {
      newInstance.setErrorCode(errorCode);
      return this;
    }

    public ProductResponse.Builder setProduct(Product product) {
      newInstance.setProduct(product);
      return this;
    }

    public ProductResponse build() {
      return newInstance;
    }
  }

  public void setProduct(Product product) {
    this.product = product;
  }

  /**
   * A null product stays null; otherwise it is wrapped in a new MutableProduct rather than shared.
   */
  public void copyFrom(BaseProductResponse other) {
    this.errorCode = other.getErrorCode();
    this.product = other.getProduct() == null ? null : new MutableProduct(other.getProduct());
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  @Override
  public Product getProduct() {
    return product;
  }

  @Override
  public int getErrorCode() { return errorCode; }

  public ProductResponse copy() {
    return new ProductResponse(this);
  }
//@fold:off

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    // Requires an exact class match, so a response of another BaseProductResponse type never
    // equals this one.
    if (o == null || getClass() != o.getClass())
      return false;

    BaseProductResponse that = (BaseProductResponse)o;

    if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null)
      return false;
    return getErrorCode() == that.getErrorCode();

  }

  @Override
  public int hashCode() {
    int result = getProduct() != null ? getProduct().hashCode() : 0;
    // Uses the same fields as equals, so equal responses give equal hashes.
    result = 31 * result + getErrorCode();
    return result;
  }

  @Override
  public String toString() {
    return "ProductResponse{" +
      "product=" + product +
      ", errorCode=" + errorCode +
      '}';
  }
}
