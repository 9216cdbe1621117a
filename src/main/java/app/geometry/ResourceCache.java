package app.geometry;

import N1.h_2;

import q.g_2;

/**
 * A single shared instance wraps one g_2 cache of h_2 values keyed by string.
 */
public class ResourceCache {
    private static final ResourceCache INSTANCE;
    private final g_2 cache;

    static {
        INSTANCE = new ResourceCache();
    }

    ResourceCache() {
        super();
        this.cache = new g_2(20);
    }

    public static ResourceCache getInstance() {
        return ResourceCache.INSTANCE;
    }

    public void clear() {
        this.cache.c();
    }

    public h_2 get(String key) {
        // A null key is never looked up or stored: get returns null and put ignores it.
        if(key == null) {
            return null;
        }

        return (h_2)this.cache.d(key);
    }

    public void put(String key, h_2 composition) {
        if(key == null) {
        }
        else {
            this.cache.e(key, composition);
        }
    }
}
