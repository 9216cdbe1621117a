/*
 * Adapter for a list of prompt groups in which at most one group is drawn as selected. setGroups
 * replaces the list and refreshes everything, while selectGroup records the chosen group and
 * rebinds only the rows whose look changes. Each bind compares the row's group with the selected
 * one to pick its background. A tap passes the group and its position, as a pair, to the
 * constructor's callback.
 */
package app.chat.ui;

import app.prefs.ViewExtensionsKt;
import app.ui.binding.PromptGroupItemBinding;

import res.ColorResources;
import res.DrawableResources;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.common.ai_lib.remote.model.PromptGroup;
import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PromptGroupAdapter extends RecyclerView.Adapter {
    private List<PromptGroup> groups = CollectionsKt.emptyList();
    private final Function1 onClickItem;
    /**
     * Null until selectGroup is first called, so at first every row shows the plain background.
     * Selection is matched by equality, not by position.
     */
    private PromptGroup selectedGroup;

    public final class GroupViewHolder extends RecyclerView.ViewHolder {
        private final PromptGroupItemBinding binding;

        public GroupViewHolder(PromptGroupItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void onGroupClick(PromptGroupAdapter promptGroupAdapter, int position, View view) {
            Intrinsics.checkNotNullParameter(promptGroupAdapter, "this$0");
            // The group is looked up in the current list at tap time, using the position captured
            // at bind, and sent together with that position as a Kotlin Pair.
            promptGroupAdapter.onClickItem.invoke(TuplesKt.to(promptGroupAdapter.groups.get(position), Integer.valueOf(position)));
        }

        public final void bind(PromptGroup promptGroup, int position) {
            Intrinsics.checkNotNullParameter(promptGroup, "promptGroup");
            this.binding.nameText.setText(promptGroup.getName());
            // Glide loads the icon into the image view and shows the placeholder drawable until it
            // arrives.
            Glide.with(this.binding.iconImage).load(promptGroup.getIcon()).placeholder(DrawableResources.promptGroupIconPlaceholder).into(this.binding.iconImage);
            ImageView iconImage = this.binding.iconImage;
            Context context = ViewExtensionsKt.getViewHolderContext(this);
            int tint = ColorResources.promptGroupTint;
            // Every row gets the same tint on its icon and its name, selected or not; only the
            // background marks the selection.
            iconImage.setColorFilter(context.getColor(tint));
            this.binding.nameText.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(tint));
            // Reads the group at this position from the adapter's list. bindGroup passes that same
            // element as the argument, so the two agree.
            if (Intrinsics.areEqual(PromptGroupAdapter.this.getGroups().get(position), PromptGroupAdapter.this.getSelectedGroup())) {
                this.binding.getRoot().setBackgroundResource(DrawableResources.promptGroupSelectedBackground);
            } else {
                this.binding.getRoot().setBackgroundResource(DrawableResources.promptGroupBackground);
            }
            this.itemView.setOnClickListener(view -> onGroupClick(PromptGroupAdapter.this, position, view));
        }
    }

    public PromptGroupAdapter(Function1 onClickItem) {
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.onClickItem = onClickItem;
    }

    public final List<PromptGroup> getGroups() {
        return this.groups;
    }

    public final PromptGroup getSelectedGroup() {
        return this.selectedGroup;
    }

    public void bindGroup(GroupViewHolder groupViewHolder, int position) {
        Intrinsics.checkNotNullParameter(groupViewHolder, "holder");
        groupViewHolder.bind(this.groups.get(position), position);
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        PromptGroupItemBinding binding = PromptGroupItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new GroupViewHolder(binding);
    }

    public final void setGroups(List<PromptGroup> groups) {
        Intrinsics.checkNotNullParameter(groups, "value");
        this.groups = groups;
        notifyDataSetChanged();
    }

    public final void selectGroup(PromptGroup promptGroup) {
        PromptGroup previousGroup = this.selectedGroup;
        // indexOf gives -1 when the previous group is no longer in the list, and that row is then
        // skipped. Example: with groups [A, B, C] and A selected, selectGroup(C) gives
        // previousIndex 0 and newIndex 2, so rows 0 and 2 are rebound and row 1 is untouched.
        int previousIndex = previousGroup == null ? -1 : CollectionsKt.indexOf(this.groups, previousGroup);
        int newIndex = CollectionsKt.indexOf(this.groups, promptGroup);
        // The field is updated before the notifications, so the rows being rebound compare against
        // the new selection.
        this.selectedGroup = promptGroup;
        if (previousIndex >= 0) {
            notifyItemChanged(previousIndex);
        }
        // A group that is not in the list, or null, is still recorded. In that case only the old
        // row is rebound, and it then shows as unselected.
        if (newIndex >= 0) {
            notifyItemChanged(newIndex);
        }
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }
}
