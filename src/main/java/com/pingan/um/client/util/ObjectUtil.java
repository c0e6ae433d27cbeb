/*
 * Null checks as named methods, each a single comparison with null.
 */
package com.pingan.um.client.util;

public class ObjectUtil {

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
