/*
 * Holds the views of a settings row with a ConstraintLayout root. The row has a name text, an
 * inner ConstraintLayout, a LinearLayout, an ImageView and two more text views. The inflate
 * overloads inflate the row layout and delegate to bind. bind looks the six children up in a fixed
 * order and throws a NullPointerException naming the first missing id. After all are found, it
 * casts the root and passes everything to the private constructor. getRoot returns that cast root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class SettingsItemBinding {
    private final ConstraintLayout rootView;
    
    public final TextViewCustomFont nameView;
    
    public final ConstraintLayout imageLayout;
    
    public final LinearLayout textLayout;
    
    public final ImageView imageView;
    
    public final TextViewCustomFont emailView;
    
    public final TextViewCustomFont summaryView;
    
    /**
     * Parameters come in the same order as the lookups in bind. nameView, emailView and
     * summaryView share one type, so swapping them would compile but bind the text views to the
     * wrong fields.
     */
    private SettingsItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull TextViewCustomFont nameView,
            @androidx.annotation.NonNull ConstraintLayout imageLayout,
            @androidx.annotation.NonNull LinearLayout textLayout,
            @androidx.annotation.NonNull ImageView imageView,
            @androidx.annotation.NonNull TextViewCustomFont emailView,
            @androidx.annotation.NonNull TextViewCustomFont summaryView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.imageLayout = imageLayout;
        this.textLayout = textLayout;
        this.imageView = imageView;
        this.emailView = emailView;
        this.summaryView = summaryView;
    }
    
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static SettingsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent-derived layout params, by passing a null parent and
        // false.
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static SettingsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, is used only to build layout params while inflating; attaching is done
        // separately below. Precondition: attachToParent true requires a non-null parent,
        // otherwise addView throws NullPointerException.
        View root = inflater.inflate(2131624429, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static SettingsItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // Each failed lookup leaves the block with id set to the id just tried. For example, if
        // the ImageView is missing, id is 2131428190 when the block exits, and the thrown message
        // carries that resource's name.
        missingId: {
            id = 2131427604;
            TextViewCustomFont nameView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427604);
            if (nameView == null) {
                break missingId;
            }
            id = 2131427754;
            // imageLayout and textLayout come from neighbouring ids but are different view types.
            // Each lookup's type argument must match the view declared under that id, or the
            // assignment fails with ClassCastException.
            ConstraintLayout imageLayout = ViewBindings.<ConstraintLayout>findChildViewById(rootView, 2131427754);
            if (imageLayout == null) {
                break missingId;
            }
            id = 2131427755;
            LinearLayout textLayout = ViewBindings.<LinearLayout>findChildViewById(rootView, 2131427755);
            if (textLayout == null) {
                break missingId;
            }
            id = 2131428190;
            ImageView imageView = ViewBindings.<ImageView>findChildViewById(rootView, 2131428190);
            if (imageView == null) {
                break missingId;
            }
            id = 2131428960;
            TextViewCustomFont emailView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428960);
            if (emailView == null) {
                break missingId;
            }
            id = 2131428969;
            TextViewCustomFont summaryView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428969);
            if (summaryView == null) {
                break missingId;
            }
            // The cast to ConstraintLayout runs only after all six children are found, so a root
            // of another type throws ClassCastException rather than the missing-view exception.
            return new SettingsItemBinding((ConstraintLayout) rootView, nameView, imageLayout,
                textLayout, imageView, emailView, summaryView);
        }
        // getResourceName throws Resources.NotFoundException for an id that has no resource name,
        // and that stops the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
