/*
 * Supplies RecyclerView rows, one per EmojiCategory constant in declaration order, each showing
 * the category's name and a strip of tappable emoji. The adapter holds the category array and a
 * click callback. onCreateViewHolder inflates a row, and bind fills it by splitting the category's
 * emoji list into vertical column layouts. Tapping an emoji passes its string to the callback
 * given to the constructor, so the owner decides what a selection means.
 */
package app.emoji;

import android.util.TypedValue;
import android.graphics.Color;
import android.view.Gravity;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.settings.wallpaper.model.EmojiCategory;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Looks up its two views once, when the row is created, so every later bind reuses them.
     */
    private final class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout categoryContainer;
        private final TextView categoryName;

        public CategoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View nameView = this.itemView.findViewById(2131427646);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.id.category_name)");
            this.categoryName = (TextView)nameView;
            View containerView = this.itemView.findViewById(2131427645);
            Intrinsics.checkNotNullExpressionValue(containerView, "itemView.findViewById(R.id.category_container)");
            this.categoryContainer = (LinearLayout)containerView;
        }

        /**
         * Static click target; the emoji string is captured for each view, so every TextView
         * reports its own text to the adapter's callback.
         */
        private static final void onEmojiClicked(EmojiCategoryAdapter this$0, String $emoji, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($emoji, "$emoji");
            EmojiCategoryAdapter.getEmojiClicked(this$0).invoke($emoji);
        }

        public final void bind(EmojiCategory category) {
            Intrinsics.checkNotNullParameter(category, "category");
            TextView nameView = this.categoryName;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            nameView.setText(category.getName(context));
            // Rows are recycled, so columns left from the previously bound category must be
            // removed first or they would pile up.
            this.categoryContainer.removeAllViews();
            Context listContext = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(listContext, "itemView.context");
            // Emojis are laid out in columns of five
            Iterable columns = (Iterable) CollectionsKt.chunked((Iterable) ArraysKt.asList(category.getList(listContext)), 5);
            EmojiCategoryAdapter adapter = EmojiCategoryAdapter.this;
            // With 12 emojis, chunked yields columns of 5, 5 and 2; each becomes a vertical
            // LinearLayout added to categoryContainer in that order.
            for (List column : (Iterable<List>) columns) {
                LinearLayout columnLayout = new LinearLayout(this.itemView.getContext());
                columnLayout.setOrientation(LinearLayout.VERTICAL);
                int index = 0;
                for (Object item : column) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String emoji = (String) item;
                    TextView emojiView = new TextView(this.itemView.getContext());
                    emojiView.setGravity(Gravity.CENTER);
                    int padding = this.itemView.getContext().getResources().getDimensionPixelSize(2131165499);
                    // Start padding is dropped for the first emoji of a column and end padding for
                    // the last; in a one-emoji column both are zero, while top and bottom always
                    // get the full padding.
                    emojiView.setPaddingRelative((index == 0) ? 0 : padding, padding, (index == column.size() - 1) ? 0 : padding, padding);
                    // Raw pixel units match the pixel dimension read from
                    // resources.
                    emojiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float)this.itemView.getContext().getResources().getDimensionPixelSize(2131165500)));
                    emojiView.setTextColor(Color.BLACK);
                    emojiView.setText(emoji);
                    // The adapter and the emoji string are captured per view, so each listener
                    // reports the emoji it shows.
                    emojiView.setOnClickListener(clicked -> onEmojiClicked(adapter, emoji, clicked));
                    columnLayout.addView(emojiView);
                    index = nextIndex;
                }

                this.categoryContainer.addView(columnLayout);
            }
        }
    }

    /**
     * Receives the tapped emoji string; whatever it returns is ignored.
     */
    private final Function1 emojiClicked;
    private final EmojiCategory[] categories;
    public EmojiCategoryAdapter(Function1 emojiClicked) {
        super();
        Intrinsics.checkNotNullParameter(emojiClicked, "emojiClicked");
        this.emojiClicked = emojiClicked;
        // Snapshot of every category; its order fixes the adapter positions, which
        // EmojiPickerFragment also uses as tab indexes.
        this.categories = EmojiCategory.values();
    }

    /**
     * Lets the inner holder reach the private callback field.
     */
    public static final Function1 getEmojiClicked(EmojiCategoryAdapter adapter) {
        return adapter.emojiClicked;
    }

    @Override
    public int getItemCount() {
        return this.categories.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only CategoryViewHolder instances are created here, so any other holder type is left
        // unbound.
        if(holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder)holder).bind(this.categories[position]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131624246, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…_category, parent, false)");
        return new CategoryViewHolder(view);
    }
}
