package com.draralio.sdk.ylad.util;

import java.util.WeakHashMap;

/**
 * Objects kept for a page's ads (the ad players by container); cleared when the page goes.
 */
public class AdCache {
    private static final AdCache instance = new AdCache();
    /**
     * Weak keys: an entry goes once its key is reachable from nowhere else, so a container's
     * player leaves with its container.
     */
    private final WeakHashMap<Object, Object> cache = new WeakHashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public Object get(Object key) {
        return cache.get(key);
    }

    public void put(Object key, Object value) {
        cache.put(key, value);
    }

    public void clear() {
        cache.clear();
    }
}
