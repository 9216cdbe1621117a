/*
 * Combines a `CustomSeekBar` with labels and a divider, bound from the inflated children. After
 * inflation, `onFinishInflate` binds the views, makes a click on maxLabel reset the bar to
 * resetValue, and installs a listener that copies each value into valueLabel.
 * `setSeekbarChangeListener` replaces that listener with a `SeekbarChangeForwarder`, which keeps
 * the label copying and passes events on. Every setter goes through `getBinding`, so calling one
 * before inflation finishes throws.
 */
package com.norravo.ralvetra.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding2.SeekbarPanelBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SeekbarLayout extends ConstraintLayout {

    /**
     * Value applied when maxLabel is clicked; it stays 0 unless `setResetValue` is called.
     */
    private int resetValue;
    public SeekbarPanelBinding binding;

    public SeekbarLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SeekbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public final SeekbarPanelBinding getBinding() {
        SeekbarPanelBinding current = this.binding;
        // Throws `UninitializedPropertyAccessException` when `onFinishInflate` has not bound the
        // views yet.
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        return current;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SeekbarPanelBinding panelBinding = SeekbarPanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(panelBinding,"bind(...)");
        this.setBinding(panelBinding);
        // Because `setValue` notifies the installed listener, a reset also updates valueLabel
        // through that listener.
        getBinding().maxLabel.setOnClickListener(view -> onResetClicked(this, view));
        getBinding().seekBar.setOnChangeListener(new CustomSeekBar.ValueChangeListener() {

            public void onTrackingStopped(int value) {
            }

            public void onValueChanged(int newValue) {
                getBinding().valueLabel.setText(String.valueOf(newValue));

            }

            @Override
            public void onTrackingChanged(int value) {

            }
        });
    }

    public final void setBinding(SeekbarPanelBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * The label text goes into minLabel.
     */
    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        getBinding().minLabel.setText(label);
    }

    public final void setMaxValue(int value) {
        getBinding().seekBar.setMaxValue(value);
    }

    public final void setMinValue(int value) {
        getBinding().seekBar.setMinValue(value);
    }

    private static final void onResetClicked(SeekbarLayout layout, View view) {
        Intrinsics.checkNotNullParameter(layout, "this$0");
        CustomSeekBar seekBar = layout.getBinding().seekBar;
        seekBar.setValue(layout.resetValue);
    }

    public final void setResetValue(int value) {
        resetValue = value;
    }

    public final void setSeekbarChangeListener(CustomSeekBar.ValueChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Replaces the default listener; the forwarder keeps valueLabel in step while passing
        // events to the caller's listener.
        getBinding().seekBar.setOnChangeListener(new SeekbarChangeForwarder(listener, this));
    }

    public final void setShowDivider(boolean show) {
        // INVISIBLE hides the divider but keeps its space, so the layout does not shift.
        getBinding().track.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public final void setValue(final int value) {
        CustomSeekBar seekBar = getBinding().seekBar;
        seekBar.setValue(value);
        // Writing the label here keeps it correct even if the seekbar's listener was replaced by
        // one that does not update it.
        getBinding().valueLabel.setText(String.valueOf(value));
    }

}
