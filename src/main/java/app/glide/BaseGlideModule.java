package app.glide;

import android.content.Context;

import com.bumptech.glide.i_2;

public abstract class BaseGlideModule {
    /**
     * Registers nothing by default. Subclasses override this to add components to the registry.
     */
    public void registerComponents(Context context, com.bumptech.glide.b_2 glide, i_2 registry) {
    }
}
