/*
 * Cache with a size limit and an age limit. Each entry keeps its value with its insertion time in
 * an insertion-ordered map. get drops entries older than ttlMillis, and put evicts from the oldest
 * end once the count passes size. Both methods are synchronized on the instance.
 */
package com.pingan.um.client.cache.impl;

import com.pingan.um.client.cache.Cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 有大小和存活时间限制的缓存:size为0时不缓存,超过ttl的条目失效,超过size时移除最早放入的条目
 */
public class ExpireCache implements Cache {

    private int size;

    private long ttlMillis;

    /** key -> Object[]{value, 放入时间} ,按放入顺序排列 */
    private Map entries = new LinkedHashMap();

    public ExpireCache(int size, long ttlMillis) {
        this.size = size;
        this.ttlMillis = ttlMillis;
    }

    public synchronized Object get(Object key) {
        Object[] entry = (Object[]) entries.get(key);
        if (entry == null) {
            return null;
        }
        // Expiry is checked lazily, on read only; an entry exactly ttlMillis old is still returned
        // because the test is strictly greater.
        if (System.currentTimeMillis() - ((Long) entry[1]).longValue() > ttlMillis) {
            entries.remove(key);
            return null;
        }
        return entry[0];
    }

    public synchronized void put(Object key, Object value) {
        if (size <= 0) {
            return;
        }
        // Removing first moves a re-put key to the newest end, because a plain put on
        // LinkedHashMap keeps the key's old position.
        entries.remove(key);
        entries.put(key, new Object[] { value, Long.valueOf(System.currentTimeMillis()) });
        // With size 2 holding A then B, putting C leaves three entries, and one iterator step
        // removes A.
        Iterator it = entries.keySet().iterator();
        while (entries.size() > size) {
            it.next();
            it.remove();
        }
    }
}
