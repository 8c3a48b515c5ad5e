/*
 * True only for a non-null string with at least one character. Whitespace counts as content.
 */
package kd.occ.ocbase.common.util;

/**
 * description: 字符串工具
 *
 */
public class StringUtils {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
