/*
 * Reads values from a data entity that may be null, returning null instead of failing. It converts
 * pks to long, with 0 meaning none.
 */
package kd.occ.ocbase.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * description: 数据实体取值工具，实体为空时返回空值
 *
 */
public class DynamicObjectUtils {
    public static String getString(DynamicObject dataEntity, String property) {
        return dataEntity == null ? null : dataEntity.getString(property);
    }

    public static DynamicObject getDynamicObject(DynamicObject dataEntity, String property) {
        return dataEntity == null ? null : dataEntity.getDynamicObject(property);
    }

    public static DynamicObjectCollection getDynamicObjectCollection(DynamicObject dataEntity, String property) {
        return dataEntity == null ? null : dataEntity.getDynamicObjectCollection(property);
    }

    public static long getPkValue(DynamicObject dataEntity) {
        Object pk = dataEntity == null ? null : dataEntity.getPkValue();
        // A null entity or missing pk gives 0, so an unsaved entity and an empty reference read
        // alike. A pk that is not a Number throws ClassCastException.
        return pk == null ? 0L : ((Number) pk).longValue();
    }

    public static long getPkValue(DynamicObject dataEntity, String property) {
        // Chains the two null-safe reads. A null entity or an unset reference both yield 0.
        return getPkValue(getDynamicObject(dataEntity, property));
    }
}
