/*
 * Treats a null collection like an empty one. isNotNull is true only when at least one element
 * exists.
 */
package kd.occ.ocbase.common.util;

import java.util.Collection;

/**
 * description: 集合工具
 *
 */
public class CollectionUtil {
    public static boolean isNull(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotNull(Collection<?> collection) {
        return !isNull(collection);
    }
}
