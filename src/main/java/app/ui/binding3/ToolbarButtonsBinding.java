/*
 * Binds a toolbar layout with a `LinearLayout` root holding five image buttons and a seek bar.
 * `inflate` builds it from `LayoutIds.toolbarButtons` and passes it to `bind`. `bind` resolves the
 * six children in order, first button through fifth, then the seek bar. It returns a binding only
 * when all six exist and otherwise throws with the resource name of the first one missing. Callers
 * attach click handlers and read the slider through the public fields.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.norravo.common.viewlib.view.FocalSeekbarView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarButtonsBinding {
    private final LinearLayout root;
    /**
     * The five buttons share a type and differ only by id. Swapping two ids would wire a handler
     * to the wrong button without any error.
     */
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final ImageButton fourthButton;
    public final ImageButton fifthButton;
    public final FocalSeekbarView seekBar;

    private ToolbarButtonsBinding(LinearLayout root,
                                  ImageButton firstButton,
                                  ImageButton secondButton,
                                  ImageButton thirdButton,
                                  ImageButton fourthButton,
                                  ImageButton fifthButton,
                                  FocalSeekbarView seekBar) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.seekBar = seekBar;
    }

    /**
     * Each lookup runs only if the previous one succeeded. If the first three buttons exist but
     * the fourth does not, `id` stops at `ViewIds.fourthButton`, and the fifth button and the seek
     * bar are never searched.
     */
    public static ToolbarButtonsBinding bind(View view) {
        int id = ViewIds.firstButton;
        ImageButton firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {
            id = ViewIds.secondButton;
            ImageButton secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton != null) {
                id = ViewIds.thirdButton;
                ImageButton thirdButton = ViewBindings.findChildViewById(view, id);
                if (thirdButton != null) {
                    id = ViewIds.fourthButton;
                    ImageButton fourthButton = ViewBindings.findChildViewById(view, id);
                    if (fourthButton != null) {
                        id = ViewIds.fifthButton;
                        ImageButton fifthButton = ViewBindings.findChildViewById(view, id);
                        if (fifthButton != null) {
                            // The seek bar uses the toolbar-specific id, separate from the one
                            // `PanelBinding` uses.
                            id = ViewIds.toolbarSeekBar;
                            FocalSeekbarView seekBar = ViewBindings.findChildViewById(view, id);
                            if (seekBar != null) {
                                // The cast requires a `LinearLayout` root and runs only after all
                                // six children were found.
                                return new ToolbarButtonsBinding((LinearLayout) view, firstButton, secondButton, thirdButton, fourthButton, fifthButton, seekBar);
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing numeric id into its full resource name for the exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing `false` returns the toolbar itself while still taking layout params from a
        // non-null `parent`. The add then happens by hand only when `attach` is true, which needs
        // a non-null `parent`.
        View view = inflater.inflate(LayoutIds.toolbarButtons, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
