// Stand-in of the host platform's API: the in-memory store, keyed by pk.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static final Map<Object, DynamicObject> STORE = new LinkedHashMap<>();

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(entityName);
    }

    /**
     * Returns stored objects, ignoring selectProperties; the platform loads new objects of listed
     * fields.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return STORE.values().stream()
                .filter(entity -> entityName.equals(entity.getEntityName()))
                .filter(entity -> Arrays.stream(filters).allMatch(filter -> filter.test(entity)))
                .toArray(DynamicObject[]::new);
    }
}
