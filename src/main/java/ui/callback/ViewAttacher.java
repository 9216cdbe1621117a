/*
 * Contract that receives a FrameLayout to attach something to it.
 */
package ui.callback;

import android.widget.FrameLayout;

public interface ViewAttacher {
    void attach(FrameLayout view);
}
