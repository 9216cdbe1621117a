// Stand-in for the colour picker library (com.github.QuadFlask:colorpicker), which no reachable
// registry serves: the listener of ColorPickerView.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
