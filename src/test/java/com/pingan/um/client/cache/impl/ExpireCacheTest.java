/*
 * Exercises ExpireCache's three limits: size 0 stores nothing, an entry older than the ttl is
 * hidden, and overflow evicts the earliest-put key.
 */
package com.pingan.um.client.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExpireCacheTest {

    @Test
    public void sizeZeroKeepsNothing() {
        ExpireCache cache = new ExpireCache(0, 60000);
        cache.put("A", "1");
        assertNull(cache.get("A"));
    }

    @Test
    public void entryOlderThanTtlIsGone() throws Exception {
        ExpireCache cache = new ExpireCache(10, 50);
        cache.put("A", "1");
        assertEquals("1", cache.get("A"));
        // Sleeping 120 ms against a 50 ms ttl leaves a wide margin, so timer granularity cannot
        // keep the entry alive.
        Thread.sleep(120);
        assertNull(cache.get("A"));
    }

    @Test
    public void oldestEntryGoesPastSize() {
        ExpireCache cache = new ExpireCache(2, 60000);
        cache.put("A", "1");
        cache.put("B", "2");
        // Re-putting A moves it behind B, so adding C evicts B rather than A.
        cache.put("A", "3");
        cache.put("C", "4");
        assertNull(cache.get("B"));
        assertEquals("3", cache.get("A"));
        assertEquals("4", cache.get("C"));
    }
}
