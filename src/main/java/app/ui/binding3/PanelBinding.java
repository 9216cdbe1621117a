/*
 * Binds a vertical panel layout with a `LinearLayout` root. Its five required children are a
 * header frame, a `RecyclerView`, a footer frame, a seek bar and a value progress view. `inflate`
 * builds the layout from `LayoutIds.panel` and hands it to `bind`. `bind` resolves the children in
 * that order and returns a binding only when all are present. Otherwise it throws with the
 * resource name of the first one it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.view.FocalSeekbarView;
import com.norravo.common.viewlib.view.ValueProgressView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class PanelBinding {
    private final LinearLayout root;
    /**
     * `header` and `footer` are both `FrameLayout` and differ only by id, so their ids must stay
     * distinct.
     */
    public final FrameLayout header;
    public final RecyclerView list;
    public final FrameLayout footer;
    public final FocalSeekbarView seekBar;
    public final ValueProgressView progress;

    private PanelBinding(LinearLayout root,
                         FrameLayout header,
                         RecyclerView list,
                         FrameLayout footer,
                         FocalSeekbarView seekBar,
                         ValueProgressView progress) {
        this.root = root;
        this.header = header;
        this.list = list;
        this.footer = footer;
        this.seekBar = seekBar;
        this.progress = progress;
    }

    public static PanelBinding bind(View view) {
        // Lookups are nested so the first null stops the search with `id` naming that view. With
        // the header, list and footer present but no seek bar, `id` ends as
        // `ViewIds.panelSeekBar`.
        int id = ViewIds.header;
        FrameLayout header = ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = ViewIds.list;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list != null) {
                id = ViewIds.footer;
                FrameLayout footer = ViewBindings.findChildViewById(view, id);
                if (footer != null) {
                    // This layout's seek bar has its own id, not the one `ToolbarButtonsBinding`
                    // uses.
                    id = ViewIds.panelSeekBar;
                    FocalSeekbarView seekBar = ViewBindings.findChildViewById(view, id);
                    if (seekBar != null) {
                        id = ViewIds.progress;
                        ValueProgressView progress = ViewBindings.findChildViewById(view, id);
                        if (progress != null) {
                            // The cast requires a `LinearLayout` root and runs only after all five
                            // lookups succeed.
                            return new PanelBinding((LinearLayout) view, header, list, footer, seekBar, progress);
                        }
                    }
                }
            }
        }
        // `getResourceName` converts the failing numeric id into its full resource name for the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false returns the panel itself rather than `parent`. The add
        // happens by hand only when `attach` is true, which needs a non-null `parent`.
        View view = inflater.inflate(LayoutIds.panel, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
