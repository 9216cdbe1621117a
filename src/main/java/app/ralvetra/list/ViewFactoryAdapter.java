/*
 * List adapter whose holders all come from ThemeViewHolder.factory; it stores the layout flags,
 * lifecycle owner and click listener once and passes the same values to every create call, so only
 * viewType varies between holders.
 */
package app.ralvetra.list;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.ralvetra.list2.BaseListAdapter;
import app.ralvetra.ui.ThemeViewHolder;

public final class ViewFactoryAdapter extends BaseListAdapter {
    private final boolean wrapContent;
    private final boolean animated;
    private final LifecycleOwner lifecycleOwner;
    private final ThemeViewHolder.ThemeClickListener itemClickListener;

    public ViewFactoryAdapter(boolean wrapContent, boolean animated, LifecycleOwner lifecycle, ThemeViewHolder.ThemeClickListener listener) {
        this.wrapContent = wrapContent;
        this.animated = animated;
        this.lifecycleOwner = lifecycle;
        this.itemClickListener = listener;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThemeViewHolder.Companion companion = ThemeViewHolder.factory;
        // The factory takes animated before wrapContent, the reverse of this adapter's constructor
        // order.
        ThemeViewHolder themeViewHolderCreate = companion.create(parent, viewType, this.lifecycleOwner, this.animated, this.wrapContent, this.itemClickListener);
        return themeViewHolderCreate;
    }
}
