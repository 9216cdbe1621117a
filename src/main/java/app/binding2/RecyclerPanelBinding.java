package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.settings.custom.TextViewCustomFont;

/**
 * Binding for a panel with a title, a subtitle, a frame and a RecyclerView. Its root is a
 * LinearLayout, unlike most bindings here.
 */
public final class RecyclerPanelBinding {

    @NonNull private final LinearLayout rootView;

    @NonNull public final TextViewCustomFont titleText;

    @NonNull public final TextViewCustomFont subtitleText;

    @NonNull public final FrameLayout frameContainer;

    @NonNull public final RecyclerView recyclerList;

    @NonNull public final LinearLayout footerLayout;

    private RecyclerPanelBinding(@NonNull LinearLayout rootView,
            @NonNull TextViewCustomFont titleText, @NonNull TextViewCustomFont subtitleText,
            @NonNull FrameLayout frameContainer, @NonNull RecyclerView recyclerList,
            @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.frameContainer = frameContainer;
        this.recyclerList = recyclerList;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A detached inflate returns the layout root itself. Attaching is done separately and
        // needs a non-null parent.
        View root = inflater.inflate(2131624323, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        // Only the four looked-up children can fail; breaking out jumps to the throw with the
        // failing id.
        missingId: {
            id = 2131427391;
            TextViewCustomFont titleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131427405;
            TextViewCustomFont subtitleText = (TextViewCustomFont) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131427745;
            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = 2131428288;
            RecyclerView recyclerList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerList == null) {
                break missingId;
            }

            // The root layout itself is also exposed as footerLayout.
            LinearLayout footerLayout = (LinearLayout) rootView;

            // footerLayout and rootView are the same object, so changes made through either affect
            // the whole panel. The cast throws ClassCastException for a root of another type.
            return new RecyclerPanelBinding((LinearLayout) rootView, titleText, subtitleText,
                    frameContainer, recyclerList, footerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
