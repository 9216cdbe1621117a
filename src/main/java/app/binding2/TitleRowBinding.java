package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * Binding for a row of three text views. It offers bind only, so the caller must pass a view that
 * is already inflated and holds all three ids.
 */
public final class TitleRowBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final TextViewCustomFont subtitleText;

    @NonNull public final TextViewCustomFont captionText;

    private TitleRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
            @NonNull TextViewCustomFont captionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @NonNull
    public static TitleRowBinding bind(@NonNull View rootView) {
        int id;
        // The first id that yields null stops the lookups and is reported by name below.
        missingId: {
            id = 2131427387;
            TextViewCustomFont titleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131427391;
            TextViewCustomFont subtitleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131427408;
            TextViewCustomFont captionText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            return new TitleRowBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
