package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Binds the options dialog (layout settings2_options_dialog): title, subtitle, a container for a
 * custom view and three option rows, each under its own divider.
 */
public final class OptionsDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewCustomFont titleView;

    @NonNull
    public final TextViewCustomFont subtitleView;

    @NonNull
    public final FrameLayout customViewContainer;

    @NonNull
    public final View firstLeftView;

    @NonNull
    public final TextViewCustomFont firstTextView;

    @NonNull
    public final View secondLeftView;

    @NonNull
    public final TextViewCustomFont secondTextView;

    @NonNull
    public final View thirdLeftView;

    @NonNull
    public final TextViewCustomFont thirdTextView;

    private OptionsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont titleView, @NonNull TextViewCustomFont subtitleView, @NonNull FrameLayout customViewContainer, @NonNull View firstLeftView, @NonNull TextViewCustomFont firstTextView, @NonNull View secondLeftView, @NonNull TextViewCustomFont secondTextView, @NonNull View thirdLeftView, @NonNull TextViewCustomFont thirdTextView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.customViewContainer = customViewContainer;
        this.firstLeftView = firstLeftView;
        this.firstTextView = firstTextView;
        this.secondLeftView = secondLeftView;
        this.secondTextView = secondTextView;
        this.thirdLeftView = thirdLeftView;
        this.thirdTextView = thirdTextView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings2_options_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionsDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.options_title;
            TextViewCustomFont titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.options_subtitle;
            TextViewCustomFont subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }
            id = R.id.options_custom_view;
            FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (customViewContainer == null) {
                break missingId;
            }
            id = R.id.options_divider_1;
            View firstLeftView = ViewBindings.findChildViewById(rootView, id);
            if (firstLeftView == null) {
                break missingId;
            }
            id = R.id.options_text_1;
            TextViewCustomFont firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }
            id = R.id.options_divider_2;
            View secondLeftView = ViewBindings.findChildViewById(rootView, id);
            if (secondLeftView == null) {
                break missingId;
            }
            id = R.id.options_text_2;
            TextViewCustomFont secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }
            id = R.id.options_divider_3;
            View thirdLeftView = ViewBindings.findChildViewById(rootView, id);
            if (thirdLeftView == null) {
                break missingId;
            }
            id = R.id.options_text_3;
            TextViewCustomFont thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }
            return new OptionsDialogBinding((LinearLayout) rootView, titleView, subtitleView, customViewContainer, firstLeftView, firstTextView, secondLeftView, secondTextView, thirdLeftView, thirdTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
