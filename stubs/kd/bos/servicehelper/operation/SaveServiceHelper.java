// Stand-in of the host platform's API: saves to the in-memory store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {
    private static long lastId;

    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject entity : dataEntities) {
            if (entity.getPkValue() == null) {
                // Here a counter assigns ids; the platform generates its own.
                entity.set("id", ++lastId);
            }
        }
        update(dataEntities);
    }

    public static void update(DynamicObject[] dataEntities) {
        for (DynamicObject entity : dataEntities) {
            BusinessDataServiceHelper.STORE.put(entity.getPkValue(), entity);
        }
    }
}
