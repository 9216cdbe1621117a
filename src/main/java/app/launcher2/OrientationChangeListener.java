/*
 * Runs the given callback on every orientation reading the platform listener delivers. The angle
 * is ignored, so ORIENTATION_UNKNOWN readings trigger it too. Readings arrive only after enable()
 * is called.
 */
package app.launcher2;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationChangeListener extends OrientationEventListener {

    private final Runnable callback;

    public OrientationChangeListener(Context context, Runnable callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        callback.run();
    }
}
