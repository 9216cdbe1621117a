package app.gallery.adapter;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.prefs.ViewExtensionsKt;

import app.gallery.AppResources.DimenRes;

import app.ui.binding3.ImageTitleBinding;
import app.ui.binding3.LabelImageBinding;
import app.ui.binding3.ThumbnailCaptionBinding;

import app.gallery.viewmodel.GalleryItem;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * The adapter class for displaying the photos in the timeline.
 * The list has 3 different types of view holders:
 * 1. DateViewHolder: Display a photo with its date.
 * 2. MonthViewHolder: Display the name of the month with the year.
 * 3. ItemCountViewHolder: Display a photo with the year.
 */
public final class TimelineAdapter extends FragmentAwareAdapter {
    /**
     * Holds no members.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The on item selected listener.
     */
    private final Function1 onItemSelected;

    public TimelineAdapter(FragmentActivity mOwner, Fragment mFragmentOwner, Function1 onItemSelected) {
        super(mOwner, mFragmentOwner);

        Intrinsics.checkNotNullParameter(mOwner, "mOwner");
        Intrinsics.checkNotNullParameter(mFragmentOwner, "mFragmentOwner");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        // Every click in this adapter hands the bound item to this callback, and the adapter never
        // navigates itself.
        this.onItemSelected = onItemSelected;
    }

    /**
     * Create a view holder for the specified type.
     */
    @Override
    public ItemListAdapter.ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 17 is built by the superclass, 3 by DateViewHolder, 7 by MonthViewHolder and 6 by
        // an empty view. Every other type gets ItemCountViewHolder.
        if (viewType == 17) {
            return super.createItemViewHolder(viewGroup, viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 3) {
            ThumbnailCaptionBinding binding = ThumbnailCaptionBinding.inflate(inflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
            return new DateViewHolder(binding, this.onItemSelected);
        } else if (viewType == 7) {
            LabelImageBinding binding = LabelImageBinding.inflate(inflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
            return new MonthViewHolder(binding, this.onItemSelected);
        } else if (viewType == 6) {
            Context context = viewGroup.getContext();
            // A plain View with no content or layout params of its own.
            return new EmptyViewHolder(new View(context));
        } else {
            ImageTitleBinding binding = ImageTitleBinding.inflate(inflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, parent, false)");
            return new ItemCountViewHolder(binding, this.onItemSelected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The companion object of this class.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The view holder for a photo with its date.
     */
    static final class DateViewHolder extends ItemViewHolder {

        /**
         * The binding of the view holder.
         */
        private final ThumbnailCaptionBinding binding;

        /**
         * The callback on item click
         */
        private final Function1 onItemSelected;

        private final int cornerRadius;

        /**
         * Initialize the view holder with the specified binding.
         *
         * @param binding         The binding of the view.
         * @param onItemSelected  The callback that will be called when user click on the item.
         */
        public DateViewHolder(ThumbnailCaptionBinding binding, Function1 onItemSelected) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
            this.binding = binding;
            this.onItemSelected = onItemSelected;
            // Read once. DateOutlineProvider uses it and so does the Glide transform in bind, so
            // the clip and the bitmap agree.
            this.cornerRadius = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.cornerRadius);

            // Set the layout for the image.
            binding.image.setClipToOutline(true);
            int elevation = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.elevation);
            binding.image.setOutlineProvider(new DateOutlineProvider(elevation, this));
        }

        public static final int getCornerRadius(DateViewHolder holder) {
            return holder.cornerRadius;
        }

        /**
         * The photo of current date item is click by user.
         *
         * @param holder The holder of current date item.
         * @param item The model of the item.
         * @param view  The view that is click.
         */
        private static void onImageClick(DateViewHolder holder, GalleryItem item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            // The item passed is the one captured at bind time.
            holder.onItemSelected.invoke(item);
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only Month items are drawn here: an image from the item's URI and a
            // day-and-short-month caption from its time.
            if (!(item instanceof GalleryItem.Month)) {
                return;
            }
            Glide.with(itemView.getContext()).load(((GalleryItem.Month) item).getUri()).transform(new CenterCrop(), new RoundedCorners(cornerRadius)).into(binding.image);

            try {
                // The default-locale pattern gives text such as "05 Mar". If formatting fails it
                // is logged, and the caption keeps the recycled text.
                binding.titleText.setText(new SimpleDateFormat("dd MMM").format(new Date(((GalleryItem.Month) item).getTime())));
            } catch (Exception e) {
                Log.e("GalleryTimeAdapter", "bind: month", e);
            }

            binding.image.setOnClickListener(v -> {
                onImageClick(this, item, v);
            });
        }
    }

    /**
     * The view holder for the name of the month with the year.
     */
    private static final class MonthViewHolder extends ItemViewHolder {

        /**
         * The binding of the view holder.
         */
        private final LabelImageBinding binding;

        /**
         * The callback on item click
         */
        private final Function1 onItemSelected;

        /**
         * Initialize the view holder with the specified binding.
         */
        public MonthViewHolder(LabelImageBinding binding, Function1 onItemSelected) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
            this.binding = binding;
            this.onItemSelected = onItemSelected;
        }

        private static void onItemClick(MonthViewHolder holder, GalleryItem item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            holder.onItemSelected.invoke(item);
        }

        private static void onCheckClick(MonthViewHolder holder, GalleryItem item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            holder.onItemSelected.invoke(item);
        }

        private static void onTitleClick(MonthViewHolder holder, GalleryItem item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            holder.onItemSelected.invoke(item);
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Caption items supply a month index (primary) and a label value (secondary).
            if (!(item instanceof GalleryItem.Caption)) {
                return;
            }

            TextView textView = binding.subtitle;
            Calendar instance = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so primary 0 means January. The day
            // is set to 1 first so a short month does not roll over; other fields keep the current date.
            instance.set(Calendar.DAY_OF_MONTH, 1);
            instance.set(Calendar.MONTH, ((GalleryItem.Caption) item).getPrimary());
            String displayName;
            // The stand-alone long month style is used from API 26. Older releases use the long
            // style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                displayName = instance.getDisplayName(Calendar.MONTH, Calendar.LONG_STANDALONE, Locale.getDefault());
            } else {
                displayName = instance.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
            }
            textView.setText(displayName);
            binding.label.setText(String.valueOf(((GalleryItem.Caption) item).getSecondary()));

            // Bind click listener
            binding.label.setOnClickListener((View.OnClickListener) v -> {
                // The label, the image and the subtitle all report the same item to the callback.
                onItemClick(this, item, v);
            });
            binding.image.setOnClickListener((View.OnClickListener) v -> {
                onCheckClick(this, item, v);
            });
            binding.subtitle.setOnClickListener((View.OnClickListener) v -> {
                onTitleClick(this, item, v);
            });
        }
    }

    /**
     * The view holder for a photo with the year.
     */
    static final class ItemCountViewHolder extends ItemViewHolder {

        /**
         * The binding of the view holder.
         */
        private final ImageTitleBinding binding;

        /**
         * The callback on item click
         */
        private final Function1 onItemSelected;

        private final int cornerRadius;

        /**
         * Initialize the view holder with the specified binding.
         */
        public ItemCountViewHolder(ImageTitleBinding binding, Function1 onItemSelected) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
            Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "binding.root");
            this.binding = binding;
            this.onItemSelected = onItemSelected;
            // Used by CountOutlineProvider for the outline corners.
            this.cornerRadius = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.cornerRadius);

            // Set the layout for the image.
            binding.image.setClipToOutline(true);
            int elevation = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.elevation);
            binding.image.setOutlineProvider(new CountOutlineProvider(elevation, this));
        }

        public static final int getCornerRadius(ItemCountViewHolder holder) {
            return holder.cornerRadius;
        }

        private static void onImageClick(ItemCountViewHolder holder, GalleryItem item, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            holder.onItemSelected.invoke(item);
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only Year items are drawn: the image from the item's URI and the year as plain text.
            if (!(item instanceof GalleryItem.Year)) {
                return;
            }

            // The radius is read again from the same dimension, so it matches the cornerRadius
            // field used by the outline.
            Glide.with(itemView.getContext()).load(((GalleryItem.Year) item).getUri()).transform(new CenterCrop(), new RoundedCorners(ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.cornerRadius))).into(binding.image);

            binding.subtitle.setText(String.valueOf(((GalleryItem.Year) item).getYear()));

            binding.image.setOnClickListener((View.OnClickListener) v -> {
                onImageClick(this, item, v);
            });
        }
    }
}
