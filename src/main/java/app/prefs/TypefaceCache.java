/*
 * Process-wide singleton that loads a font resource once through ResourcesCompat and keeps the
 * Typeface keyed by its resource id. A repeated request for the same id returns the stored
 * instance without touching resources again.
 */
package app.prefs;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import java.util.HashMap;

public class TypefaceCache {
    private final HashMap cache = new HashMap();
    private static final TypefaceCache INSTANCE = new TypefaceCache();

    private TypefaceCache() {
    }

    public static TypefaceCache getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface(Context context, int id) {
        if (this.cache.containsKey(id)) {
            return (Typeface)this.cache.get(id);
        } else {
            // The first caller's context loads the font; later calls for the same id get the
            // cached result whatever context they pass.
            Typeface typeface = ResourcesCompat.getFont(context, id);
            this.cache.put(id, typeface);
            return typeface;
        }
    }
}
