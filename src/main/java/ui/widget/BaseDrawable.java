/*
 * Package-private abstract Drawable base that adds nothing beyond a public no-argument
 * constructor.
 */
package ui.widget;

import android.graphics.drawable.Drawable;

abstract class BaseDrawable extends Drawable {

    public BaseDrawable() {
    }
}
