/*
 * Shows AppLibraryItem rows in a RecyclerView, each with the item's drawable, the app label and
 * the category name, and passes the tapped item to a callback. The adapter starts with an empty
 * list. setItems replaces the whole list and redraws every row. onCreateViewHolder inflates one
 * row layout per holder. onBindViewHolder hands the position to bindAppItem, which fills the row
 * and attaches the click handler.
 */
package app.library;

import app.prefs.ViewExtensionsKt;

import app.binding2.ConstraintItemBinding;

import kotlin.Unit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends RecyclerView.Adapter {
    private final Context context;

    /**
     * Called with the AppLibraryItem of the tapped row.
     */
    private final Function1 onClickItem;
    /**
     * Holds the list passed to setItems as is, so later changes to that list show only after
     * another notify call.
     */
    private ArrayList<AppLibraryItem> items;
    public AppListAdapter(Context context, Function1 onClickItem) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.context = context;
        this.onClickItem = onClickItem;
        this.items = new ArrayList<>();
    }


    /**
     * Wraps one inflated row binding and copies an item's fields into its views.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintItemBinding binding;

        public AppViewHolder(ConstraintItemBinding constraintItemBinding) {
            super(constraintItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(constraintItemBinding, "binding");
            this.binding = constraintItemBinding;
        }

         /**
          * showDivider true shows the divider, false hides it (GONE).
          */
         public final void bind(final AppLibraryItem item, boolean showDivider) {
             Intrinsics.checkNotNullParameter(item, "item");
             ConstraintItemBinding constraintItemBinding = this.binding;
             constraintItemBinding.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
             // The item's drawable goes into the arrowIcon view. A null drawable clears whatever
             // image the recycled row had.
             constraintItemBinding.arrowIcon.setImageDrawable(item.getDrawable());
             constraintItemBinding.titleText.setText(item.getAppInfo().getLabel());

             constraintItemBinding.subtitleText.setText(item.getCategory());
         }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppViewHolder.
        bindAppItem((AppViewHolder) viewHolder, position);
    }

    public void bindAppItem(AppViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        AppLibraryItem item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mList[position]");
        // Every row, including the last, is bound with its divider visible.
        viewHolder.bind(item, true);
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // Rebinding replaces this listener, so a recycled row reports the item it was bound to
        // most recently. item is captured at bind time, not looked up again on click.
        ViewExtensionsKt.setDebouncedClickListener(view, 1000L, new Function1() {
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(view, "it");
                AppListAdapter.this.onClickItem.invoke(item);
            }

            @Override
            public Object invoke(Object clicked) {
                onClick((View) clicked);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself.
        ConstraintItemBinding inflate = ConstraintItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            Lay…  parent, false\n        )");
        return new AppViewHolder(inflate);
    }

    public final void setItems(ArrayList<AppLibraryItem> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.items = data;
        // Redraws all rows, since no finer change information is kept.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
