// Stand-in of the host platform's API: a filter of properties equal to values.
package kd.bos.orm.query;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        conditions.put(property, value);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public boolean test(DynamicObject dataEntity) {
        return conditions.entrySet().stream().allMatch(
                condition -> Objects.equals(stored(dataEntity.get(condition.getKey())), stored(condition.getValue())));
    }

    // A reference is stored as its pk, an empty one as 0.
    private static Object stored(Object value) {
        Object stored = value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
        return stored == null ? 0L : stored;
    }
}
