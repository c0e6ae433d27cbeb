/*
 * Key-value store contract for client-side caching, implemented by ExpireCache.
 */
package com.pingan.um.client.cache;

/**
 * UM-Client的缓存
 */
public interface Cache {

    public Object get(Object key);

    public void put(Object key, Object value);
}
