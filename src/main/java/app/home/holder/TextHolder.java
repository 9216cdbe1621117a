/*
 * Shows a section title or a category name in a text view. The constructor sets the font, padding,
 * alignment, size and colour once. bind sets the text and either a tap listener for categories or
 * no listener for plain titles.
 */
package app.home.holder;

import static app.prefs.ViewExtensionsKt.getViewHolderContext;

import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import app.home.item.HomeItem;
import app.iconpack.IconPackExtensions;
import app.resources.ids.ColorRes;

import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * ViewHolder for simple text section title
 */
public final class TextHolder extends BaseItemHolder {
    private final TextViewCustomFont label;

    public TextHolder(@NonNull TextViewCustomFont textView) {
        super(textView);
        this.label = textView;

        textView.setFont(2);

        // Padding is 16 dp at the sides and 4 dp above and below, converted to pixels for this
        // context.
        int paddingHorizontal = IconPackExtensions.intDpToPx(16, getViewHolderContext(this));
        int paddingVertical = IconPackExtensions.intDpToPx(4, getViewHolderContext(this));
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        // The size is given in raw pixels, so the converted 16.75 dp value is used as is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, IconPackExtensions.dpToPx(16.75f, getViewHolderContext(this)));
        textView.setTextColor(getViewHolderContext(this).getColor(ColorRes.textPrimary));
    }

    @Override
    public void bind(@NonNull HomeItem item, @NonNull kotlin.jvm.functions.Function2 onItemClick) {
        HomeItem.TitleItem title = item instanceof HomeItem.TitleItem ? (HomeItem.TitleItem) item : null;
        // A category, alone or in the search list, shows its name and reports taps.
        HomeItem.CategoryItem category = item instanceof HomeItem.CategoriesSearchItem ? ((HomeItem.CategoriesSearchItem) item).getCategory() : item instanceof HomeItem.CategoryItem ? (HomeItem.CategoryItem) item : null;
        // Returns after wiring the click, so the title branch below never runs for a category.
        if (category != null) {
            label.setText(category.getCategory().getName());
            label.setOnClickListener(v -> onItemClick.invoke(item, v));
            return;
        }
        // Any other item type keeps the text and listener from the previous bind.
        if (title == null) return;
        label.setText(title.getTitle());
        // Clearing the listener stops a recycled view from reporting taps for a category it showed
        // earlier.
        label.setOnClickListener(null);
    }
}
