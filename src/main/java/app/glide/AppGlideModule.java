/*
 * Glide module base whose option hook does nothing and which keeps manifest module parsing
 * enabled.
 */
package app.glide;

import android.content.Context;

public abstract class AppGlideModule extends BaseGlideModule {
    public void applyOptions(Context context, com.bumptech.glide.c_2 builder) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
