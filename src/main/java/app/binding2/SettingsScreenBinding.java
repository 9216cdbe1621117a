/*
 * Binds a settings screen with a LinearLayout root holding two nested blocks: a
 * TitleSubtitleBinding block and a CheckedSettingsBinding block. bind finds each block's root view
 * by id and passes it to that block's own bind, so errors inside a block surface from the nested
 * bind. The root is cast once and stored as both rootView and contentLayout. Unlike most bindings
 * here, only the three-argument inflate exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class SettingsScreenBinding {
    private final LinearLayout rootView;
    
    public final CheckedSettingsBinding settingsBlock;
    
    public final TitleSubtitleBinding titleBlock;
    
    /**
     * Same object as rootView: bind passes one cast reference for both parameters.
     */
    public final LinearLayout contentLayout;
    
    private SettingsScreenBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull TitleSubtitleBinding titleBlock,
            @androidx.annotation.NonNull CheckedSettingsBinding settingsBlock,
            @androidx.annotation.NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.settingsBlock = settingsBlock;
        this.titleBlock = titleBlock;
        this.contentLayout = contentLayout;
    }
    
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static SettingsScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only, and attachment happens in the next step. Callers
        // must pass a non-null parent whenever attachToParent is true, or addView throws
        // NullPointerException.
        View root = inflater.inflate(2131624506, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static SettingsScreenBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        missingId: {
            id = 2131427388;
            // The view found is the title block's root. The nested bind then searches it for title
            // and subtitle and requires it to be a ConstraintLayout.
            View _titleBlock = ViewBindings.<View>findChildViewById(rootView, 2131427388);
            TitleSubtitleBinding titleBlock;
            if (_titleBlock == null) {
                break missingId;
            } else {
                titleBlock = TitleSubtitleBinding.bind(_titleBlock);
            }
            id = 2131429079;
            // Bound only after the title block succeeds. CheckedSettingsBinding.bind then checks
            // its ten children in this subtree and casts it to ConstraintLayout.
            View _settingsBlock = ViewBindings.<View>findChildViewById(rootView, 2131429079);
            CheckedSettingsBinding settingsBlock;
            if (_settingsBlock == null) {
                break missingId;
            } else {
                settingsBlock = CheckedSettingsBinding.bind(_settingsBlock);
            }
            // The cast runs after both blocks bind, so a non-LinearLayout root throws
            // ClassCastException only once every nested view is present.
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new SettingsScreenBinding(contentLayout, titleBlock, settingsBlock,
                contentLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
