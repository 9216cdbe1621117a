/*
 * Supplies the rows for a BaseListAdapter list: each new row inflates the five-view constraint
 * layout binding and wraps it in a ConstraintFiveHolder.Item, while binding data to rows stays
 * with BaseListAdapter.
 */
package app.wallpaper.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ralvetra.list2.BaseListAdapter;
import app.ui.binding2.ConstraintLayoutFiveViewBinding;
import app.wallpaper.holder.ConstraintFiveHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionItemFactory extends BaseListAdapter {
    public CollectionItemFactory() {
        super();
    }


    @NonNull
    @Override
    public ConstraintFiveHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ConstraintLayoutFiveViewBinding binding = ConstraintLayoutFiveViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ConstraintFiveHolder.Item(binding);
    }


}
