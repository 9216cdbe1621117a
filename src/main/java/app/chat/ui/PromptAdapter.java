/*
 * Plain list adapter that shows prompts as name-and-description rows. setPrompts swaps in a new
 * list and refreshes every row; getItemCount and binding read that same list, so positions always
 * index the current list. Tapping a row passes its Prompt to the callback given to the
 * constructor.
 */
package app.chat.ui;

import app.ui.binding.PromptItemBinding;

import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.common.ai_lib.remote.model.Prompt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PromptAdapter extends RecyclerView.Adapter {
    private final Function1 onClickItem;
    /**
     * Starts as an empty list, so no rows show until setPrompts is called. The list passed in is
     * kept by reference, not copied.
     */
    private List<Prompt> prompts;

    public final class PromptViewHolder extends RecyclerView.ViewHolder {
        private final PromptItemBinding binding;

        public PromptViewHolder(PromptItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void onPromptClick(PromptAdapter promptAdapter, Prompt prompt, View view) {
            Intrinsics.checkNotNullParameter(promptAdapter, "this$0");
            Intrinsics.checkNotNullParameter(prompt, "$prompt");
            promptAdapter.onClickItem.invoke(prompt);
        }

        public final void bind(Prompt prompt) {
            Intrinsics.checkNotNullParameter(prompt, "prompt");
            this.binding.nameText.setText(prompt.getName());
            this.binding.descText.setText(prompt.getDesc());
            // The listener captures the prompt being bound, so a tap reports the prompt the row
            // shows now; each bind replaces the previous listener.
            this.itemView.setOnClickListener(view -> onPromptClick(PromptAdapter.this, prompt, view));
            // Both text views are asked for a new layout pass after their text is set, so a
            // recycled row is measured again for the new name and description.
            this.binding.nameText.requestLayout();
            this.binding.descText.requestLayout();
        }
    }

    public PromptAdapter(Function1 onClickItem) {
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.onClickItem = onClickItem;
        this.prompts = CollectionsKt.emptyList();
    }

    public void bindPrompt(PromptViewHolder promptViewHolder, int position) {
        Intrinsics.checkNotNullParameter(promptViewHolder, "holder");
        promptViewHolder.bind(this.prompts.get(position));
    }

    @Override
    public PromptViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        PromptItemBinding binding = PromptItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new PromptViewHolder(binding);
    }

    public final void setPrompts(List<Prompt> prompts) {
        Intrinsics.checkNotNullParameter(prompts, "value");
        this.prompts = prompts;
        // A full refresh rebinds every row; no per-item diffing is done.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.prompts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes PromptViewHolder.
        bindPrompt((PromptViewHolder) holder, position);
    }
}
