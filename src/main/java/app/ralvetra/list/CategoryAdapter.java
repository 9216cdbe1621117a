/*
 * Shows a fixed list of ItemBanner categories as image-and-text rows. Each row loads the category
 * image with Glide, falls back to a drawable chosen by category type, paints a two-colour gradient
 * behind the left icon from the bg strings, and reports taps by passing the tapped ItemBanner to
 * onClickItem. The adapter only reads the list by position and never changes it, so a caller that
 * mutates it must send the RecyclerView notify calls itself.
 */
package app.ralvetra.list;

import app.resources.ids.DrawableIds;

import app.iconpack.ThemeExtensionsKt;

import kotlin.collections.CollectionsKt;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.ImageTextRowBinding;

import com.norravo.ralvetra.view.ItemBanner;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to ItemBanner when bound, so every entry must be one.
     */
    private final List categories;
    private final Function1 onClickItem;

    public CategoryAdapter(List categories, Function1 onClickItem) {
        super();
        this.categories = categories;
        this.onClickItem = onClickItem;
    }

    private static void onCategoryClick(CategoryAdapter adapter, ItemBanner category, View it) {
        adapter.onClickItem.invoke(category);
    }

    public void bindViewHolder(CategoryHolder holder, int position) {
        // The position indexes straight into categories, and getItemCount returns that list's
        // size, which keeps bound positions in range.
        holder.bindCategory((ItemBanner) this.categories.get(position));
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImageTextRowBinding binding = ImageTextRowBinding.inflate(inflater, parent, false);
        return new CategoryHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryHolder) holder, position);
    }

    public final class CategoryHolder extends RecyclerView.ViewHolder {
        private final ImageTextRowBinding binding;

        public CategoryHolder(ImageTextRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindCategory(final ItemBanner category) {
            RequestBuilder requestBuilder = Glide.with(this.binding.rightIcon).load(category.getImage());
            BaseRequestOptions requestOptions = ThemeExtensionsKt.applyCrossFade(requestBuilder);
            // Type 0 selects img_category_first, 1 selects second, 2 selects third, and any other
            // value, such as 5 or -1, selects img_category_default.
            int type = category.getType();
            // The fallback image depends on the category type
            ((RequestBuilder) requestOptions.error(type != 0 ? type != 1 ? type != 2 ? DrawableIds.img_category_default : DrawableIds.img_category_third : DrawableIds.img_category_second : DrawableIds.img_category_first)).into(this.binding.rightIcon);
            List bg = (List) category.getBg();
            if (bg != null && !bg.isEmpty()) {
                // Only the first and last strings are used: a one-element list such as ["#FF0000"]
                // yields a solid red gradient, and middle entries are ignored. Color.parseColor
                // throws IllegalArgumentException for a string it cannot parse.
                int[] colors = {Color.parseColor((String) CollectionsKt.first(category.getBg())), Color.parseColor((String) CollectionsKt.last(category.getBg()))};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                gradientDrawable.setGradientCenter(0.0f, 0.0f);
                this.binding.leftIcon.setBackground(gradientDrawable);
            }
            // The des text goes to the primary line and the title to the secondary line.
            this.binding.primaryText.setText(category.getDes());
            this.binding.secondaryText.setText(category.getTitle());
            View root = this.binding.getRoot();
            // Re-registered on every bind so a recycled row reports the category it now shows.
            root.setOnClickListener((v) -> {
                onCategoryClick(CategoryAdapter.this, category, v);
            });
        }
    }
}
