/*
 * Lists every string in the all_emoji string-array resource as a tappable text item and hands the
 * tapped string to the onEmojiSelect callback. The array is read once in the constructor through
 * the given context and never replaced, so the item count stays fixed for the adapter's life.
 * onCreateViewHolder inflates a text view, and onBindViewHolder routes each position through
 * bindItem to EmojiHolder.bind, which sets the text and the click handler.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.ui.binding3.TextViewBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiAdapter extends RecyclerView.Adapter {
   private final Context context;
   private final Function1 onEmojiSelect;
   private final String[] emojiList;

   public EmojiAdapter(Context context, Function1 onEmojiSelect) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(onEmojiSelect, "");
      this.context = context;
      this.onEmojiSelect = onEmojiSelect;
      // getStringArray throws Resources.NotFoundException if the id does not resolve; the result
      // is null-checked before it is stored.
      String[] emojis = context.getResources().getStringArray(R.array.all_emoji);
      Intrinsics.checkNotNullExpressionValue(emojis, "context.resources.getStr\u2026gArray(R.array.all_emoji)");
      this.emojiList = emojis;
   }

   public final Function1 getOnEmojiSelect() {
      return this.onEmojiSelect;
   }

   /**
    * Each element is null-checked before binding, so a null array entry throws here instead of
    * showing an empty item.
    */
   public void bindItem(EmojiAdapter.EmojiHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      String emoji = this.emojiList[position];
      Intrinsics.checkNotNullExpressionValue(emoji, "emojiList[position]");
      holder.bind(emoji);
   }

   @Override
   public EmojiAdapter.EmojiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      TextViewBinding binding = TextViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay\u2026, parent, false\n        )");
      return new EmojiAdapter.EmojiHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.emojiList.length;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((EmojiAdapter.EmojiHolder)holder, position);
   }

   public final class EmojiHolder extends RecyclerView.ViewHolder {
      private final TextViewBinding binding;

      public EmojiHolder(TextViewBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      /**
       * Called from the click listener with the adapter and emoji captured at bind time; the view
       * argument is ignored and the callback receives the emoji string unchanged.
       */
      private static final void onEmojiClick(EmojiAdapter adapter, String emoji, View view) {
         Intrinsics.checkNotNullParameter(adapter, "");
         Intrinsics.checkNotNullParameter(emoji, "");
         adapter.getOnEmojiSelect().invoke(emoji);
      }

      /**
       * Runs on every bind because holders are recycled: the text and a new listener capturing
       * this emoji replace those from the previous position, so a tap never reports a stale emoji.
       */
      public final void bind(final String emoji) {
         Intrinsics.checkNotNullParameter(emoji, "");
         this.binding.getRoot().setText((CharSequence)emoji);
         View root = this.binding.getRoot();
         final EmojiAdapter adapter = EmojiAdapter.this;
         root.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View clickedView) {
               onEmojiClick(adapter, emoji, clickedView);
            }
         });
      }
   }
}
