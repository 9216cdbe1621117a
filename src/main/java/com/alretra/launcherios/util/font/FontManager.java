/*
 * Keeps one process-wide cache from asset path to Typeface behind a lazily created singleton.
 */
package com.alretra.launcherios.util.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each bundled font once; a font missing from the assets gives the default typeface.
 */
public class FontManager {

    private static FontManager sInstance;
    private final HashMap<String, Typeface> mCache = new HashMap<>();

    public static synchronized FontManager getInstance() {
        if (sInstance == null) {
            sInstance = new FontManager();
        }
        return sInstance;
    }

    /**
     * Being synchronized keeps concurrent callers from racing on the HashMap or loading the same
     * font twice.
     */
    public synchronized Typeface loadTypeface(AssetManager assets, String path) {
        Typeface typeface = mCache.get(path);
        if (typeface == null) {
            try {
                // The cache key is the path alone, and a failed load caches DEFAULT too, so the
                // same path is never tried again.
                typeface = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            mCache.put(path, typeface);
        }
        return typeface;
    }
}
