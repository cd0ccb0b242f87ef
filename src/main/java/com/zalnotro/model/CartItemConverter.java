package com.zalnotro.model;

import com.dralanor.scratch.core.f.e_2;
import com.dralanor.scratch.core.g.a_2;
import com.dralanor.scratch.core.g.c_2;
import com.dralanor.scratch.core.g.f;
import com.dralanor.scratch.core.g.g;
import com.dralanor.scratch.core.g.h;
import com.dralanor.scratch.core.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only upc and quantity are written and read. The product never travels, so an item read back has
 * a null product.
 */
public class CartItemConverter extends e_2 {
    /**
     * A null list gives null. A null item makes toData return null, and that null is added to the
     * array as is.
     */
    public static a_2 writeItems(List<CartItemBase> m) {
        if(m == null) return null;
        g builder = com.dralanor.scratch.a_2.a().a();
        for(CartItemBase item : m) {
            builder.a(toData(item));
        }
        return builder;
    }

    public static c_2 writeCartItem(CartItemBase m, h builder) {
        h_2.a(builder);
        if (m == null) {
            return null;
        } else {
            builder.a("upc", m.getUpc());
            builder.a("quantity", m.getQuantity());
            return builder;
        }
    }

    public static CartItemBase readCartItem(c_2 object) {
        if (object == null) {
            return null;
        } else {
            CartItem m = new CartItem();
            m.setUpc(object.b("upc"));
            m.setQuantity(object.c("quantity"));
            return m;
        }
    }

    /**
     * A null array gives null. The list is unmodifiable; Cart.copy makes a modifiable copy of it.
     */
    public static List<CartItemBase> readCartItems(a_2 array) {
        if (array == null) {
            return null;
        } else {
            List<CartItemBase> list = new ArrayList();
            for (int i = 0; i < array.a(); i++) {
                list.add(readCartItem(array.b(i)));
            }
            return Collections.unmodifiableList(list);
        }
    }

    public static c_2 toData(CartItemBase m) {
        return writeCartItem(m, com.dralanor.scratch.a_2.a().b());
    }

    @Override
    public Object a(f value) {
        return fromSource(value);
    }

    public String toJson(CartItemBase m) {
        return toData(m).toString();
    }

    @Override
    public String a(Object m) {
        return toJson((CartItemBase) m);
    }

    public CartItemBase fromSource(f value) {
        return readCartItem(value.a());
    }
}
