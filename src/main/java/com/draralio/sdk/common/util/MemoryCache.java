/*
 * Holds one process-wide map of objects keyed by id, which any screen can read. Registered
 * listeners are told whenever a video object is stored.
 */
package com.draralio.sdk.common.util;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** In-memory state shared by screens (providers' follow state, changed videos). */
public class MemoryCache {
    private static final MemoryCache INSTANCE = new MemoryCache();
    private final Map<String, Object> cache = new HashMap<>();
    /**
     * Copy-on-write, so adding a listener while put is notifying cannot break the loop.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public static MemoryCache getInstance() {
        return INSTANCE;
    }

    public void addListener(CacheListener listener) {
        listeners.add(listener);
    }

    /** Stores the value; a MediaInfo is also handed to the listeners. */
    public void put(String key, Object value) {
        cache.put(key, value);
        if (value instanceof MediaInfo) {
            for (CacheListener l : listeners) {
                l.onCacheMediaChange((MediaInfo) value);
            }
        }
    }

    /**
     * Returns false both when the id was never stored and when its value is not a Provider.
     */
    public boolean isFollowd(String id) {
        Object value = cache.get(id);
        return value instanceof Provider && ((Provider) value).isFollowd();
    }
}
