package com.zalnotro.model;

import com.dralanor.scratch.core.f.e_2;
import com.dralanor.scratch.core.g.a_2;
import com.dralanor.scratch.core.g.c_2;
import com.dralanor.scratch.core.g.f;
import com.dralanor.scratch.core.g.h;
import com.dralanor.scratch.core.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The writer and reader share the keys id, name, count and selected. Renaming one on one side only
 * breaks round trips.
 */
public class AggregationConverter extends e_2 {
    public static c_2 writeAggregation(Aggregation m, h builder) {
        h_2.a(builder);
        if (m == null) {
            return null;
        } else {
            builder.a("id", m.getId());
            builder.a("name", m.getName());
            builder.a("count", m.getCount());
            builder.a("selected", m.getSelected());
            return builder;
        }
    }

    /**
     * Always returns an Aggregation2. Null input gives null.
     */
    public static Aggregation readAggregation(c_2 object) {
        if (object == null) {
            return null;
        } else {
            Aggregation2 m = new Aggregation2();
            m.setId(object.b("id"));
            m.setName(object.b("name"));
            m.setCount(object.c("count"));
            m.setSelected(object.e("selected"));
            return m;
        }
    }

    /**
     * A null array gives null, not an empty list. A null element from array.b(i) stays null in the
     * list. The result is unmodifiable, so add or remove throws UnsupportedOperationException.
     */
    public static List<Aggregation> readAggregations(a_2 array) {
        if (array == null) {
            return null;
        } else {
            List<Aggregation> list = new ArrayList();

            for(int i = 0; i < array.a(); ++i) {
                list.add(readAggregation(array.b(i)));
            }

            return Collections.unmodifiableList(list);
        }
    }

    public static c_2 toData(Aggregation m) {
        return writeAggregation(m, com.dralanor.scratch.a_2.a().b());
    }

    @Override
    public Object a(f value) {
        return fromSource(value);
    }

    public String toJson(Aggregation m) {
        return toData(m).toString();
    }

    @Override
    public String a(Object m) {
        return toJson((Aggregation) m);
    }

    public Aggregation fromSource(f value) {
        return readAggregation(value.a());
    }
}
