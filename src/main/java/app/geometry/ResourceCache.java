/*
 * Caches parsed Lottie animations under string keys so repeated lookups can skip loading, holding
 * at most 20 entries and dropping the least recently used first.
 */
package app.geometry;

import com.airbnb.lottie.LottieComposition;

import androidx.collection.LruCache;

/**
 * A single shared instance wraps one LruCache of LottieComposition values keyed by string.
 */
public class ResourceCache {
    private static final ResourceCache INSTANCE;
    private final LruCache cache;

    static {
        INSTANCE = new ResourceCache();
    }

    ResourceCache() {
        super();
        this.cache = new LruCache(20);
    }

    public static ResourceCache getInstance() {
        return ResourceCache.INSTANCE;
    }

    public void clear() {
        this.cache.evictAll();
    }

    public LottieComposition get(String key) {
        // A null key short-circuits: get returns null and put stores nothing, so the cache never
        // sees a null key.
        if(key == null) {
            return null;
        }

        return (LottieComposition)this.cache.get(key);
    }

    public void put(String key, LottieComposition composition) {
        if(key == null) {
        }
        else {
            this.cache.put(key, composition);
        }
    }
}
