/*
 * Holds one server's cookies keyed by name and joins them into a single header value. A later
 * cookie with the same name replaces the earlier value but keeps its first position.
 */
package com.pingan.um.client.dto;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个服务器的会话cookie,每个cookie名保留最新的值
 */
public class CookieDTO {

    private Map cookies = new LinkedHashMap();

    /**
     * @param cookie "name=value"
     */
    public synchronized void appendCookie(String cookie) {
        int index = cookie.indexOf('=');
        // The name is the text before the first '='. A string without '=' uses the whole string as
        // its name, so "x=1" and "x=2" share the key x.
        String name = (index < 0 ? cookie : cookie.substring(0, index)).trim();
        cookies.put(name, cookie.trim());
    }

    /**
     * @return "a=1; b=2"
     */
    public synchronized String getCookieString() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = cookies.values().iterator(); it.hasNext();) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(it.next());
        }
        return sb.toString();
    }
}
