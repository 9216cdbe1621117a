/*
 * Builds a row of icon-and-label views for a top featured list directly inside a LinearLayout,
 * without an adapter. On each bind it removes all children and inflates a fresh view for every
 * entry, so the child views are recreated each time. Icons load through Glide, labels come from
 * the entry or from fixed strings chosen by item type, and every view reports taps with its own
 * entry.
 */
package app.home.holder;

import static app.prefs.ViewExtensionsKt.getViewHolderContext;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.home.item.IconTitleItem;
import app.resources.ids.StringIds;
import app.ui.binding2.IconLabelBinding;
import app.ui.view.ViewExtensionsKt;

import java.util.List;

/**
 * ViewHolder for the list of top featured items.
 */
public final class ChoiceListHolder extends BaseItemHolder {
    private final LinearLayout container;

    public ChoiceListHolder(@NonNull LinearLayout linearLayout) {
        super(linearLayout);
        this.container = linearLayout;
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.TopFeaturedItemList topFeaturedItem = item instanceof HomeItem.TopFeaturedItemList ? (HomeItem.TopFeaturedItemList) item : null;
        if (topFeaturedItem == null) return;
        // Clearing first stops entries from an earlier bind from piling up when the holder is
        // reused.
        container.removeAllViews();
        LayoutInflater from = LayoutInflater.from(getViewHolderContext(this));
        // The double cast treats the list as IconTitleItem elements; an element of another type
        // would throw ClassCastException in this loop.
        for (IconTitleItem bundleItem : (List<IconTitleItem>) (List<?>) topFeaturedItem.getTopFeaturedItems()) {
            // Inflated with attachToRoot false and added explicitly below, so each view is
            // attached exactly once.
            IconLabelBinding inflate = IconLabelBinding.inflate(from, container, false);
            com.bumptech.glide.Glide.with(inflate.icon).load(bundleItem.getIcon()).into(inflate.icon);
            int itemType = bundleItem.getItemType();
            // Type 1 and type 2 use fixed string resources; any other type, for example 0 or 3,
            // shows the entry's own title.
            inflate.label.setText(itemType != 1 ? itemType != 2 ? bundleItem.getTitle() : getViewHolderContext(this).getString(StringIds.featuredTypeTwoTitle) : getViewHolderContext(this).getString(StringIds.featuredTypeOneTitle));
            LinearLayout root = inflate.getRoot();
            ViewExtensionsKt.setDebouncedClickListener$default(root, 0L, new ChoiceClickHandler(onItemClick, bundleItem), 1, null);
            container.addView(inflate.getRoot());
        }
    }

    private static final class ChoiceClickHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final kotlin.jvm.functions.Function2 onItemClick;
        final IconTitleItem item;

        ChoiceClickHandler(kotlin.jvm.functions.Function2 onItemClick, IconTitleItem item) {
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
