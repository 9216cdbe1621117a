/*
 * Binds a recent search entry to a row with a text label and an icon. The label and the icon each
 * get their own debounced handler, and both send the same item to the same callback. The receiver
 * can tell a text tap from a remove tap only by the View passed with it.
 */
package app.home.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.ui.binding2.IconTextRowBinding;
import app.ui.view.ViewExtensionsKt;

/**
 * ViewHolder for a recent search entry with a remove button.
 */
public final class RemovableTextHolder extends BaseItemHolder {
    private final IconTextRowBinding binding;

    public RemovableTextHolder(@NonNull IconTextRowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.RecentSearchItem recentSearchItem = item instanceof HomeItem.RecentSearchItem ? (HomeItem.RecentSearchItem) item : null;
        if (recentSearchItem == null) return;

        binding.label.setText(recentSearchItem.getText());
        // Text taps pass the label view along with the item.
        ViewExtensionsKt.setDebouncedClickListener$default(binding.label, 0L, new TextClickHandler(onItemClick, recentSearchItem), 1, null);

        ImageView imageView = binding.icon;
        // The icon reports the same item, so the icon view passed to the callback is what marks
        // this as a remove tap.
        ViewExtensionsKt.setDebouncedClickListener$default(imageView, 0L, new RemoveClickHandler(onItemClick, recentSearchItem), 1, null);
    }

    private static final class TextClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final HomeItem.RecentSearchItem item;

        TextClickHandler(kotlin.jvm.functions.Function2 onItemClick, HomeItem.RecentSearchItem item) {
            super(1);
            this.onItemClick = onItemClick;
            this.item = item;
        }

        public final void onClick(View view) {
            this.onItemClick.invoke(this.item, view);
        }

        @Override
        public Object invoke(Object view) {
            onClick((View) view);
            return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Behaves exactly like TextClickHandler; only the view it is attached to differs.
     */
    private static final class RemoveClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final HomeItem.RecentSearchItem item;

        RemoveClickHandler(kotlin.jvm.functions.Function2 onItemClick, HomeItem.RecentSearchItem item) {
            super(1);
            this.onItemClick = onItemClick;
            this.item = item;
        }

        public final void onClick(View view) {
            this.onItemClick.invoke(this.item, view);
        }

        @Override
        public Object invoke(Object view) {
            onClick((View) view);
            return kotlin.Unit.INSTANCE;
        }
    }
}
