/*
 * Holds typed references to twelve swatch views and a preview image that sit under a color picker
 * layout, so callers use fields instead of repeated id lookups. Instances come only from bind, and
 * the caller must already hold an inflated view tree because no inflate method exists here. bind
 * resolves each id in a fixed order and stops at the first missing view with a
 * NullPointerException naming that id. Only after all thirteen children are found does it cast the
 * root to ColorPickerLayout. Every field is final and set once, so a binding never changes after
 * bind returns.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.view.colorpicker.ColorPickerLayout;

public final class ColorPaletteBinding {
    /**
     * Root view passed to bind, kept with its concrete ColorPickerLayout type and exposed only
     * through getRoot.
     */
    @NonNull
    private final ColorPickerLayout root;

    /**
     * swatch1 through swatch12 match ViewIds.swatch1 through ViewIds.swatch12 one to one, and bind
     * checks each for null before the constructor runs.
     */
    @NonNull
    public final View swatch1;
    @NonNull
    public final View swatch2;
    @NonNull
    public final View swatch3;
    @NonNull
    public final View swatch4;
    @NonNull
    public final View swatch5;
    @NonNull
    public final View swatch6;
    @NonNull
    public final View swatch7;
    @NonNull
    public final View swatch8;
    @NonNull
    public final View swatch9;
    @NonNull
    public final View swatch10;
    @NonNull
    public final View swatch11;
    @NonNull
    public final View swatch12;
    /**
     * Found under ViewIds.preview; the generic lookup result is checked against ImageView when
     * assigned, so a view of another class under that id fails with ClassCastException in bind.
     */
    @NonNull
    public final ImageView preview;

    /**
     * Private, so the only instances are the ones bind builds after it has checked every argument.
     */
    private ColorPaletteBinding(@NonNull ColorPickerLayout root,
                                @NonNull View swatch1,
                                @NonNull View swatch2,
                                @NonNull View swatch3,
                                @NonNull View swatch4,
                                @NonNull View swatch5,
                                @NonNull View swatch6,
                                @NonNull View swatch7,
                                @NonNull View swatch8,
                                @NonNull View swatch9,
                                @NonNull View swatch10,
                                @NonNull View swatch11,
                                @NonNull View swatch12,
                                @NonNull ImageView preview) {
        this.root = root;
        this.swatch1 = swatch1;
        this.swatch2 = swatch2;
        this.swatch3 = swatch3;
        this.swatch4 = swatch4;
        this.swatch5 = swatch5;
        this.swatch6 = swatch6;
        this.swatch7 = swatch7;
        this.swatch8 = swatch8;
        this.swatch9 = swatch9;
        this.swatch10 = swatch10;
        this.swatch11 = swatch11;
        this.swatch12 = swatch12;
        this.preview = preview;
    }

    /**
     * Expects rootView to be the root of the palette layout; the ids are searched among the views
     * below it.
     */
    @NonNull
    public static ColorPaletteBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup, so the exception message always
        // names the id that was being searched when it failed.
        int id = ViewIds.swatch1;
        View s1 = ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the numeric id into its full resource name for the message. Later
        // lookups are never attempted after a throw: with swatch1 and swatch2 present and swatch3
        // absent, the swatch3 check throws and swatch4 onward are not searched.
        if (s1 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch2;
        View s2 = ViewBindings.findChildViewById(rootView, id);
        if (s2 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch3;
        View s3 = ViewBindings.findChildViewById(rootView, id);
        if (s3 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch4;
        View s4 = ViewBindings.findChildViewById(rootView, id);
        if (s4 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch5;
        View s5 = ViewBindings.findChildViewById(rootView, id);
        if (s5 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch6;
        View s6 = ViewBindings.findChildViewById(rootView, id);
        if (s6 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch7;
        View s7 = ViewBindings.findChildViewById(rootView, id);
        if (s7 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch8;
        View s8 = ViewBindings.findChildViewById(rootView, id);
        if (s8 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch9;
        View s9 = ViewBindings.findChildViewById(rootView, id);
        if (s9 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch10;
        View s10 = ViewBindings.findChildViewById(rootView, id);
        if (s10 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch11;
        View s11 = ViewBindings.findChildViewById(rootView, id);
        if (s11 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.swatch12;
        View s12 = ViewBindings.findChildViewById(rootView, id);
        if (s12 == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        id = ViewIds.preview;
        // Unlike the swatches, this lookup assigns to an ImageView, which makes it the only child
        // here whose class is checked.
        ImageView preview = ViewBindings.findChildViewById(rootView, id);
        if (preview == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));

        // The cast comes last, so a missing child is reported before a root of the wrong class
        // would raise ClassCastException.
        return new ColorPaletteBinding((ColorPickerLayout) rootView,
                s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12, preview);
    }

    /**
     * Returns the same view object that was passed to bind.
     */
    @NonNull
    public ColorPickerLayout getRoot() {
        return root;
    }
}
