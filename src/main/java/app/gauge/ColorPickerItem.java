/*
 * Wraps an inflated HeaderBinding whose nested ColorPickerLayout does the picking, and maps the
 * SettingItem contract onto it. select writes a value to the palette, and setOnSelectListener
 * hands the callback to the palette. Visibility and separator calls act on the row and its
 * divider. The constructor passes filter, propGetter and propertyUpdater to the base class in the
 * base class's own order.
 */
package app.gauge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding2.HeaderBinding;

import com.norravo.ralvetra.view.colorpicker.ColorPickerLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A labelled colour row (header.xml): a ColorPickerLayout of swatches and the current colour, whose
 * tap opens the colour picker dialog for a custom colour; each pick is reported as an Integer.
 */
public final class ColorPickerItem extends SettingItem {
    private final HeaderBinding binding;
    private final ColorPickerLayout palette;

    public ColorPickerItem(ViewGroup container, int titleRes, Function1 filter, Function1 propGetter, Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, filter);
        binding = HeaderBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        binding.title.setText(titleRes);
        palette = binding.headerBinding.getRoot();
    }

    /** Bit 4 of mask: no filter. */
    public ColorPickerItem(ViewGroup container, int titleRes, Function1 filter, Function1 propGetter, Function2 propertyUpdater, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 builds the row with no filter, so the base class treats it as always
        // shown.
        this(container, titleRes, (mask & 4) != 0 ? null : filter, propGetter, propertyUpdater);
    }

    @Override
    public View getView() {
        return binding.getRootView();
    }

    @Override
    public boolean setVisible(boolean visible, boolean animate) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Compared before setting so the caller learns whether anything changed; a repeated call
        // with the same value returns false.
        boolean changed = getView().getVisibility() != visibility;
        getView().setVisibility(visibility);
        return changed;
    }

    /** The palette reports every value set, so its listener is off while the model's is shown. */
    @Override
    public void select(int value) {
        // The saved listener is put back after setValue, so the user's later picks are still
        // reported.
        Function1 onChange = palette.getOnChange();
        palette.setOnChange(null);
        palette.setValue(value);
        palette.setOnChange(onChange);
    }

    @Override
    public void setOnSelectListener(Function1 onUpdate) {
        palette.setOnChange(onUpdate);
    }

    @Override
    public void setSelectionVisible(boolean visible) {
        // INVISIBLE keeps the divider's space, so rows below don't shift when it is toggled.
        binding.divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
