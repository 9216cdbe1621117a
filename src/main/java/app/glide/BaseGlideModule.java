/*
 * Base Glide module whose component-registration hook registers nothing unless a subclass
 * overrides it.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Registry;

public abstract class BaseGlideModule {
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
    }
}
