/*
 * Feeds a RecyclerView a fixed list of three feature cards, each holding an image, a title and a
 * description as resource ids. The item array is built once in the constructor and never changes,
 * so the list always has three rows. onCreateViewHolder inflates an ImageTextBinding row for each
 * holder. onBindViewHolder passes the item at the given position to the holder, which writes those
 * resources into the row's views. FeatureItem is an immutable value type whose equality and hash
 * cover all three ids.
 */
package app.upgrade2;

import app.binding.ImageTextBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.TextViewCustomFont;

import kotlin.jvm.internal.Intrinsics;

import res.DrawableRes;
import res.Messages;

import ads.common.TextViewExtensionKt;

public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {
    /**
     * Fixed at construction and never reassigned; array order is display order, so index 0 is the
     * top row.
     */
    private final FeatureItem[] items;

    public FeatureAdapter() {
        super();
        this.items = new FeatureItem[]{
                new FeatureItem(DrawableRes.img_feature_first, Messages.feature_first_title,
                        Messages.feature_first_description),
                new FeatureItem(DrawableRes.img_feature_second, Messages.feature_second_title,
                        Messages.feature_second_description),
                new FeatureItem(DrawableRes.img_feature_third, Messages.feature_third_title,
                        Messages.feature_third_description)};
    }

    @Override
    public void onBindViewHolder(FeatureAdapter.FeatureViewHolder holder, int position) {
        // Kotlin-style null check that throws at once if RecyclerView hands over a null holder.
        Intrinsics.checkNotNullParameter(holder, "holder");
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so the index always
        // stays inside the three-element array.
        holder.bind(this.items[position]);
    }

    @Override
    public FeatureAdapter.FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the root's layout params are resolved against it.
        ImageTextBinding binding = ImageTextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …rent, false\n            )");
        return new FeatureAdapter.FeatureViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.length;
    }

    /**
     * Keeps the inflated binding so each rebind of a recycled holder reaches the child views
     * without searching for them again.
     */
    public static final class FeatureViewHolder extends RecyclerView.ViewHolder {
        private final ImageTextBinding binding;

        public FeatureViewHolder(ImageTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Runs on every rebind of a recycled holder and sets the image, title and description each
         * time, so no content from the previously shown item remains.
         */
        public final void bind(FeatureAdapter.FeatureItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            this.binding.iconImage.setImageResource(item.getImageRes());
            this.binding.titleText.setText(item.getTitleRes());
            // The title goes into titleText and the description into descriptionText. Only the
            // title gets the gradient.
            this.binding.descriptionText.setText(item.getDescriptionRes());
            TextViewCustomFont title = this.binding.titleText;
            Intrinsics.checkNotNullExpressionValue(title, "binding.txtTitle");
            // The gradient is applied on every bind, including when a reused holder is rebound.
            TextViewExtensionKt.applyGradient(title);
        }
    }

    /**
     * Three raw resource ids; the constructor does no validation, so an invalid id only fails when
     * a view tries to load it.
     */
    public static final class FeatureItem {
        private final int imageRes;
        private final int titleRes;
        private final int descriptionRes;

        public FeatureItem(int imageRes, int titleRes, int descriptionRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
        }

        public final int getDescriptionRes() {
            return this.descriptionRes;
        }

        public final int getImageRes() {
            return this.imageRes;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        /**
         * Value equality: two items are equal only when imageRes, titleRes and descriptionRes all
         * match.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FeatureAdapter.FeatureItem)) {
                return false;
            }
            FeatureAdapter.FeatureItem item = (FeatureAdapter.FeatureItem) other;
            if (this.imageRes != item.imageRes) {
                return false;
            }
            if (this.titleRes != item.titleRes) {
                return false;
            }
            return this.descriptionRes == item.descriptionRes;
        }

        @Override
        public String toString() {
            return "Item(imgRes=" + this.imageRes + ", titleRes=" + this.titleRes + ", descriptionRes=" + this.descriptionRes + ")";
        }

        @Override
        public int hashCode() {
            // Combines the ids with multiplier 31; Integer.hashCode(x) is x itself, so ids 1, 2, 3
            // give (1*31+2)*31+3 = 1026.
            return (Integer.hashCode(this.imageRes) * 31 + Integer.hashCode(this.titleRes)) * 31 + Integer.hashCode(this.descriptionRes);
        }
    }
}
