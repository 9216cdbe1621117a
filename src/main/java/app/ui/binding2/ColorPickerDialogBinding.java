/*
 * Gathers typed references to the views of the color picker dialog layout: the picker, a hex text
 * field, a lightness slider, cancel and OK labels, and two more labels. inflate builds the layout
 * from LayoutIds2.color_picker_dialog and passes the new root to bind. bind can also be given a
 * tree inflated elsewhere. It looks up each id in turn, throws NullPointerException naming the
 * first one it cannot find, and casts the root to CardView last. The binding is immutable once
 * built.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.resources.ids.LayoutIds2;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.slider.LightnessSlider;

public final class ColorPickerDialogBinding {
    /**
     * Root of the dialog layout; the CardView cast in bind means a root of another class fails
     * there.
     */
    @NonNull
    private final CardView root;

    @NonNull
    public final ColorPickerView colorPicker;
    @NonNull
    public final EditText hexInput;
    @NonNull
    public final LightnessSlider lightnessSlider;
    @NonNull
    public final TextViewCustomFont cancelText;
    @NonNull
    public final TextViewCustomFont okText;
    @NonNull
    public final TextViewCustomFont redLabel;
    @NonNull
    public final TextViewCustomFont greenLabel;

    /**
     * The parameter order here differs from the field declaration order. bind passes its arguments
     * in this constructor's order, so both must be changed together.
     */
    private ColorPickerDialogBinding(@NonNull CardView root,
                                     @NonNull TextViewCustomFont cancelText,
                                     @NonNull TextViewCustomFont okText,
                                     @NonNull ColorPickerView colorPicker,
                                     @NonNull EditText hexInput,
                                     @NonNull TextViewCustomFont redLabel,
                                     @NonNull TextViewCustomFont greenLabel,
                                     @NonNull LightnessSlider lightnessSlider) {
        this.root = root;
        this.cancelText = cancelText;
        this.okText = okText;
        this.colorPicker = colorPicker;
        this.hexInput = hexInput;
        this.redLabel = redLabel;
        this.greenLabel = greenLabel;
        this.lightnessSlider = lightnessSlider;
    }

    @NonNull
    public static ColorPickerDialogBinding bind(@NonNull View rootView) {
        // Lookups run in this order: cancel, OK, picker, hex input, footer text, green label,
        // slider. The first absent view decides which name appears in the exception.
        int id = ViewIds.cancelText;
        TextViewCustomFont cancelText = ViewBindings.findChildViewById(rootView, id);
        if (cancelText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.okText;
        TextViewCustomFont okText = ViewBindings.findChildViewById(rootView, id);
        if (okText == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.colorPicker;
        ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, id);
        if (colorPicker == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.hexInput;
        // An EditText is expected here; a view of another class under hexInput fails with
        // ClassCastException on assignment.
        EditText hexInput = ViewBindings.findChildViewById(rootView, id);
        if (hexInput == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        // The view found under ViewIds.footerText is the one stored as redLabel; no id named after
        // that field is searched.
        id = ViewIds.footerText;
        TextViewCustomFont redLabel = ViewBindings.findChildViewById(rootView, id);
        if (redLabel == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.greenLabel;
        TextViewCustomFont greenLabel = ViewBindings.findChildViewById(rootView, id);
        if (greenLabel == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        id = ViewIds.lightnessSlider;
        LightnessSlider lightnessSlider = ViewBindings.findChildViewById(rootView, id);
        if (lightnessSlider == null) {
            String name = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + name);
        }

        // The root cast happens only after all seven children are resolved.
        return new ColorPickerDialogBinding((CardView) rootView,
                cancelText, okText, colorPicker, hexInput,
                redLabel, greenLabel, lightnessSlider);
    }

    /**
     * Inflates with attachToRoot false, so a given parent only supplies layout parameters and bind
     * receives the inflated root itself rather than the parent. When attachToParent is true,
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ColorPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(LayoutIds2.color_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown with the
        // new view already attached to parent.
        return bind(root);
    }

    /**
     * Returns the same CardView that was passed to bind.
     */
    @NonNull
    public CardView getRoot() {
        return root;
    }
}
