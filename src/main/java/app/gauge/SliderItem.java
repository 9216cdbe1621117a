/*
 * Builds its view in code: a label and the current value on one line, a SeekBar below them, and a
 * one-pixel divider. The SeekBar runs from 0 to max - min, and every value is shifted by min on
 * the way in and out. The binding flag marks updates made by code. select and the initial default
 * therefore move the bar without calling the listener, while user drags report the shifted value.
 */
package app.gauge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A labelled slider from min to max; its value is reported as an Integer. */
public final class SliderItem extends SettingItem {
    private final int min;
    private final LinearLayout root;
    private final SeekBar seekBar;
    private final TextView valueText;
    private final View divider;
    private Function1 listener;
    private boolean binding;

    public SliderItem(ViewGroup container, int titleRes, int max, int min, int defaultValue, Function1 filter, Function1 propGetter, Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, filter);
        this.min = min;
        Context context = container.getContext();
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setText(titleRes);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        valueText = new TextView(context);
        row.addView(valueText);
        root.addView(row);
        seekBar = new SeekBar(context);
        // Example: min -10 and max 10 give a bar of 0..20, and the value 0 sits at progress 10.
        seekBar.setMax(max - min);
        root.addView(seekBar);
        divider = new View(context);
        divider.setBackgroundColor(0x1F000000);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Runs before the change listener is attached, so the default value never reaches it.
        show(defaultValue);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                valueText.setText(String.valueOf(progress + SliderItem.this.min));
                // fromUser is not checked. The binding flag alone keeps moves made by code quiet,
                // and the value text is updated either way.
                if (!binding && listener != null) listener.invoke(progress + SliderItem.this.min);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** Bit 16 of mask takes defaultValue 0, bit 32 no filter. */
    public SliderItem(ViewGroup container, int titleRes, int max, int min, int defaultValue, Function1 filter, Function1 propGetter, Function2 propertyUpdater, int mask, DefaultConstructorMarker marker) {
        // Example: mask 48 builds a slider that starts at 0 and has no filter.
        this(container, titleRes, max, min, (mask & 16) != 0 ? 0 : defaultValue, (mask & 32) != 0 ? null : filter, propGetter, propertyUpdater);
    }

    private void show(int value) {
        // On the main thread, setProgress reports a change to onProgressChanged before returning.
        // The flag must therefore be set first and cleared only afterwards.
        binding = true;
        seekBar.setProgress(value - min);
        valueText.setText(String.valueOf(value));
        binding = false;
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public boolean setVisible(boolean visible, boolean animate) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        boolean changed = root.getVisibility() != visibility;
        root.setVisibility(visibility);
        return changed;
    }

    @Override
    public void select(int value) {
        show(value);
    }

    @Override
    public void setOnSelectListener(Function1 onUpdate) {
        listener = onUpdate;
    }

    @Override
    public void setSelectionVisible(boolean visible) {
        // INVISIBLE keeps the one-pixel line's space, so the row height stays the same.
        divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
