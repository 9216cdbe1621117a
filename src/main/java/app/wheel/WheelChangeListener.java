/*
 * Callback a WheelView uses to report its value changing from oldValue to newValue.
 */
package app.wheel;

import com.norravo.common.viewlib.view.wheel.WheelView;

public interface WheelChangeListener {
    void onValueChanged(WheelView wheel, int oldValue, int newValue);
}
