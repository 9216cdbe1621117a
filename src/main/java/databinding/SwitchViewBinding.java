/*
 * Inflates or binds the switch layout and holds its track and thumb views. bind finds switchTrack
 * and then switchThumb under the root and throws naming the first one missing, so a binding always
 * has both.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Views of the iOS-style switch: the tinted track and the thumb that slides over it. */
public final class SwitchViewBinding {
    @NonNull private final FrameLayout rootView;

    /**
     * The field names differ from the ids they are found by, switchTrack and switchThumb.
     */
    @NonNull public final View track;

    @NonNull public final View thumb;

    private SwitchViewBinding(@NonNull FrameLayout rootView, @NonNull View track, @NonNull View thumb) {
        this.rootView = rootView;
        this.track = track;
        this.thumb = thumb;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so that the inflater returns the switch's own root,
        // which bind casts to FrameLayout; attaching, when asked for, happens afterwards.
        View root = inflater.inflate(R.layout.switch_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchViewBinding bind(@NonNull View rootView) {
        int id = R.id.switchTrack;
        View track = ViewBindings.findChildViewById(rootView, id);
        if (track != null) {
            id = R.id.switchThumb;
            View thumb = ViewBindings.findChildViewById(rootView, id);
            if (thumb != null) {
                // Both children are typed as plain View, so any view class placed under those ids
                // will bind.
                return new SwitchViewBinding((FrameLayout) rootView, track, thumb);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
