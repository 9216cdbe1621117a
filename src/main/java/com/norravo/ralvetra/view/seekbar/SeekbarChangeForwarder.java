/*
 * Wraps a seekbar listener: all three events are passed on unchanged, except that a value change
 * first writes the new number into the layout's value label.
 */
package com.norravo.ralvetra.view.seekbar;

public final class SeekbarChangeForwarder implements CustomSeekBar.ValueChangeListener {
    final CustomSeekBar.ValueChangeListener listener;
    final SeekbarLayout layout;

    SeekbarChangeForwarder(CustomSeekBar.ValueChangeListener listener, SeekbarLayout seekbarLayout) {
        this.listener = listener;
        this.layout = seekbarLayout;
    }

    @Override
    public void onTrackingChanged(int newValue) {
        listener.onTrackingChanged(newValue);
    }

    @Override
    public void onTrackingStopped(int newValue) {
        this.listener.onTrackingStopped(newValue);
    }

    /**
     * The label is updated before the wrapped listener runs, so the label and the listener see the
     * same value.
     */
    @Override
    public void onValueChanged(int newValue) {
        layout.getBinding().valueLabel.setText(String.valueOf(newValue));
        listener.onValueChanged(newValue);
    }
}
