/*
 * Null-safe string helpers; startWithSubStr returns false rather than throwing when either
 * argument is null.
 */
package com.pingan.um.client.util;

public class StringUtil {

    /**
     * 字符串为null或只含空白时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 转为大写,null仍返回null
     */
    public static String toUpper(String str) {
        // toUpperCase without a locale argument follows the JVM default locale.
        return str == null ? null : str.toUpperCase();
    }

    public static boolean startWithSubStr(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }
}
