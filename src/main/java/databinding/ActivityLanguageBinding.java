/*
 * Inflates the language screen layout, or takes one that is already inflated, and finds its list,
 * Done button and banner container by id. bind checks the views one at a time and stops at the
 * first one missing, so the exception names exactly that id. The root must be a LinearLayout,
 * because bind casts it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Views of the language screen: the list, the Done button and the banner container. */
public final class ActivityLanguageBinding {
    @NonNull public final LinearLayout root;

    /**
     * Points to the same object as root, so the two fields can be used interchangeably.
     */
    @NonNull public final LinearLayout rootLayout;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final TextView doneButton;

    @NonNull public final FrameLayout bannerContainer;

    private ActivityLanguageBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
            @NonNull TextView doneButton, @NonNull FrameLayout bannerContainer) {
        this.root = root;
        this.rootLayout = root;
        this.recyclerView = recyclerView;
        this.doneButton = doneButton;
        this.bannerContainer = bannerContainer;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // root is left unattached for the caller to add.
        return bind(inflater.inflate(R.layout.activity_language, null, false));
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a failed lookup the message at the end
        // names the missing view.
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.doneButton;
            TextView doneButton = ViewBindings.findChildViewById(rootView, id);
            if (doneButton != null) {
                id = R.id.bannerContainer;
                FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
                if (bannerContainer != null) {
                    return new ActivityLanguageBinding((LinearLayout) rootView, recyclerView, doneButton, bannerContainer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
