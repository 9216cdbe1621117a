/*
 * Lists items that carry a selection state. It remembers the selected wallpaper ids and the
 * RecyclerView it is attached to, so a new selection can refresh rows already on screen without
 * rebinding the whole list. Binding runs the base adapter's binding first, then refreshes holders
 * whose wallpaper id is selected.
 */
package app.wallpaper.ui;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import app.items.HomeItem;
import app.ralvetra.list2.BaseItemHolder;
import app.ralvetra.list2.BaseListAdapter;
import app.ui.binding2.IconRowBinding;
import app.wallpaper.holder.SelectableHolder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableAdapter extends BaseListAdapter {
    /**
     * Compared by equality in setSelectedIds(); it starts empty, so nothing is selected before the
     * first call.
     */
    private Set selectedIds;
    private RecyclerView recyclerView;

    public SelectableAdapter() {
        super();
        this.selectedIds = SetsKt.emptySet();
    }

    /**
     * Bridge for callers typed with the base holder; any holder that is not a SelectableHolder
     * fails the cast.
     */
    public void bindItem(BaseItemHolder holder, int position) {
        this.bindItem((SelectableHolder)holder, position);
    }

    public void bindItem(SelectableHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Base binding runs first so the selection refresh applies to freshly bound content.
        super.onBindViewHolder((BaseItemHolder)holder, position);
        HomeItem homeItem = (HomeItem)this.getItem(position);
        // Only WallpaperItem2 rows have an id to check; other home items get the base binding
        // only.
        if (homeItem instanceof HomeItem.WallpaperItem2) {
            if (holder instanceof SelectableHolder.Item && CollectionsKt.contains(this.selectedIds, ((HomeItem.WallpaperItem2)homeItem).getWallpaper().getId())) {
                ((SelectableHolder.Item)holder).refreshSelection();
            }

        }
    }

    @Override
    public SelectableHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        IconRowBinding binding = IconRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return (SelectableHolder)(new SelectableHolder.Item(binding));
    }

    public final void setSelectedIds(Set value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // An equal set skips the refresh, though the field is still reassigned at the end.
        if (!Intrinsics.areEqual(this.selectedIds, value)) {
            if (this.recyclerView != null) {
                RecyclerView attachedView = this.recyclerView;
                RecyclerView.LayoutManager layoutManager;
                if (attachedView != null) {
                    layoutManager = attachedView.getLayoutManager();
                } else {
                    layoutManager = null;
                }

                // GridLayoutManager extends LinearLayoutManager and also qualifies; with any other
                // manager the set is only stored, and rows change on their next bind.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager)layoutManager;
                    // Both return NO_POSITION (-1) when nothing is laid out; the loop then visits
                    // only -1, which the bounds check skips.
                    int startIndex = lm.findFirstVisibleItemPosition();
                    int endIndex = lm.findLastVisibleItemPosition();
                    // visible rows with a holder are refreshed in place, the rest are rebound
                    if (startIndex <= endIndex) {
                        int i = startIndex;

                        while(true) {
                            if (i >= 0 && i < this.getItemCount()) {
                                RecyclerView currentView = this.recyclerView;
                                RecyclerView.ViewHolder viewHolder;
                                if (currentView != null) {
                                    viewHolder = currentView.findViewHolderForAdapterPosition(i);
                                } else {
                                    viewHolder = null;
                                }

                                SelectableHolder.Item item = (SelectableHolder.Item) viewHolder;

                                if (item != null) {
                                    if (CollectionsKt.contains(value, item.getWallpaperId())) {
                                        item.refreshSelection();
                                    }
                                } else {
                                    // A visible position without a holder is rebound later, after
                                    // selectedIds is assigned, so bindItem reads the new set.
                                    // Example: visible 3..7 with no holder at 7 refreshes the
                                    // selected ones among 3..6 and schedules 7.
                                    this.notifyItemChanged(i);
                                }
                            }

                            if (i == endIndex) {
                                break;
                            }

                            ++i;
                        }
                    }
                }
            }
        }

        this.selectedIds = value;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so setSelectedIds() can find visible holders; cleared on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        this.bindItem((SelectableHolder)holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }
}
