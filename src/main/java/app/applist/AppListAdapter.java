/*
 * Feeds a RecyclerView with AppIconItem rows. addItems appends to the backing list and redraws the
 * whole list. onCreateViewHolder inflates a two-line row with an icon, and onBindViewHolder hands
 * off to bindItem, which fills the row and wires its click to the callback passed in at
 * construction. The callback receives the clicked item's launcher activity info and the position
 * the row had when it was bound.
 */
package app.applist;

import android.content.pm.LauncherActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding2.TwoLineIconBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends RecyclerView.Adapter {

   /**
    * Invoked on a row tap with that row's activity info and its bind-time position.
    */
   private final Function2<LauncherActivityInfo, Integer, Unit> onItemClick;
   /**
    * Grows only through addItems in this class; getItems hands out this live list, so changes made
    * through it are not followed by notifyDataSetChanged.
    */
   private final ArrayList items;

   public AppListAdapter(Function2<LauncherActivityInfo, Integer, Unit> onClickItem) {
      super();
      Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
      this.onItemClick = onClickItem;
      this.items = new ArrayList();
   }

   private static final void onItemViewClicked(AppListAdapter adapter, AppIconItem item, int position, View view) {
      Intrinsics.checkNotNullParameter(adapter, "this$0");
      Intrinsics.checkNotNullParameter(item, "$item");
      adapter.onItemClick.invoke(item.getAppInfo(), position);
   }

   public final List getItems() {
      return this.items;
   }

   /**
    * The lambda captures the position given here, so a click reports the position from the last
    * bind. The divider is always shown because true is passed.
    */
   public void bindItem(AppListAdapter.AppViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final AppIconItem item = (AppIconItem)this.items.get(position);
      holder.bind(item, true);
      holder.itemView.setOnClickListener((v) -> {
         onItemViewClicked(this, item, position, v);
      });
   }

   @Override
   public AppListAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      TwoLineIconBinding binding = TwoLineIconBinding.inflate(
         LayoutInflater.from(parent.getContext()), parent, false
      );
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay…  parent, false\n        )");
      return new AppListAdapter.AppViewHolder(binding);
   }

   public final void addItems(List data) {
      Intrinsics.checkNotNullParameter(data, "data");
      this.items.addAll(data);
      // Redraws every row rather than only the appended range.
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast assumes every holder was created by onCreateViewHolder of this adapter.
      this.bindItem((AppListAdapter.AppViewHolder)holder, position);
   }

   public final class AppViewHolder extends RecyclerView.ViewHolder {
      private final TwoLineIconBinding binding;

      public AppViewHolder(TwoLineIconBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final void bind(AppIconItem item, boolean showDivider) {
         Intrinsics.checkNotNullParameter(item, "item");
         // GONE removes the divider from layout entirely instead of leaving blank space.
         this.binding.divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
         this.binding.trailingIcon.setImageDrawable(item.getIcon());
         this.binding.titleText.setText((CharSequence)item.getAppInfo().getLabel());
         TextView subtitle = this.binding.subtitleText;
         String name = item.getAlterName();
         // With no alternative name set, the subtitle falls back to a string resource instead of
         // staying empty.
         if (name == null) {
            name = this.itemView.getContext().getString(2131951980);
         }

         subtitle.setText((CharSequence)name);
      }
   }
}
