/*
 * Pager adapter that shows one gallery item per page. It loads each image with Glide into the left
 * image view, and for videos only it shows the right image view as a play button that opens a
 * video player activity. It keeps the RecyclerView it is attached to and, through
 * findCenterHolder, applies gesture results to the page at the first visible position: drag
 * offsets that move and shrink the page, a double zoom at a touch point, panning limited to the
 * image's overflow, and resets. Drag state lives in verticalOffset and horizontalOffset, and
 * resetPosition either springs the page back or shrinks it and calls the exit callback. Intrinsic
 * image sizes reach panBy through ImageLoadListener, so panning depends on the image having
 * loaded.
 */
package app.gallery.pager;

import app.prefs.ViewExtensionsKt;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.model.GalleryModel;
import app.model.MediaType;

import app.ui.binding3.TwoImageBinding;

import com.elsanor.iosgallery.lib.video.VideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class GalleryPagerAdapter extends ListAdapter<GalleryModel, GalleryPagerAdapter.PageViewHolder> {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "GalleryPagerAdapter";
    /**
     * When true, bindPage turns off Glide's memory cache and picks the automatic disk cache
     * strategy for the load; no crop transformation is added anywhere in this class.
     */
    private final boolean centerCrop;
    /**
     * Set in onAttachedToRecyclerView and cleared on detach; while it is null, every lookup and
     * gesture method returns early or gives its default.
     */
    private RecyclerView recyclerView;
    /**
     * Current drag offsets of the page, in pixels. The setters copy them onto the centered page's
     * views, and resetPosition reads verticalOffset to choose between spring-back and exit.
     */
    private float verticalOffset;
    private float horizontalOffset;
    /**
     * Last animator started by zoomAt or resetTransform. It is cancelled before the next one
     * starts, so a new zoom or reset begins from the current values instead of competing with the
     * old animation.
     */
    private ViewPropertyAnimator currentAnimator;
    /**
     * Invoked by resetPosition when a vertical drag ends at 5 pixels or more, right after the exit
     * shrink animation starts.
     */
    private final Function0 exitCallback;

    public GalleryPagerAdapter(Function0 onAnimateExit, boolean centerCrop) {
        // Items are matched by URI and count as unchanged when their ids are equal; for example,
        // an item that keeps its URI but gets a new id keeps its page and is rebound in place.
        super(new DiffUtil.ItemCallback<GalleryModel>() {

            @Override
            public boolean areItemsTheSame(GalleryModel oldItem, GalleryModel newItem) {
                return sameUri(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(GalleryModel oldItem, GalleryModel newItem) {
                return sameId(oldItem, newItem);
            }

            public boolean sameUri(GalleryModel oldItem, GalleryModel newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem.getUri(), newItem.getUri());
            }

            public boolean sameId(GalleryModel oldItem, GalleryModel newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.getId() == newItem.getId();
            }
        });
        Intrinsics.checkNotNullParameter(onAnimateExit, "onAnimateExit");
        this.exitCallback = onAnimateExit;
        this.centerCrop = centerCrop;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so later calls can find page holders and the ViewPager2 that owns this
        // RecyclerView.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each page inflates the two-image layout; attachToParent is false because the
        // RecyclerView adds the view itself.
        TwoImageBinding binding = TwoImageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               \u2026      false\n            )");
        return new PageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        bindPage(holder, position);
    }

    public void bindPage(@NonNull PageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A null item leaves the holder's views as they were.
        GalleryModel model = getItem(position);
        if (model != null) {
            // The request is bound to the image view, so a later load into the same view replaces
            // this one.
            RequestBuilder requestBuilder = Glide.with(holder.getBinding().leftImage)
                    .load(model.getUri());
            if (this.centerCrop) {
                RequestBuilder centerCrop = (RequestBuilder) ((RequestBuilder) requestBuilder.skipMemoryCache(true))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                requestBuilder = centerCrop;
            }
            // ImageLoadListener stores the drawable's intrinsic size on the holder, which panBy
            // needs to work out how far a zoomed image may move.
            requestBuilder.addListener(new ImageLoadListener(holder))
                    .into(holder.getBinding().leftImage);
            // The right image is the play button: visible and clickable for videos, GONE
            // otherwise. A GONE view receives no clicks, so a listener left from an earlier video
            // on a reused holder is never reached.
            if (model.getType() == MediaType.VIDEO) {
                holder.getBinding().rightImage.setOnClickListener(
                        (view) -> openVideo(holder, model, view)
                );
                holder.getBinding().rightImage.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().rightImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows list and, once it is applied, moves the pager to index (a negative index leaves the
     * page as it is).
     */
    public final void setData(@NonNull List<GalleryModel> list, int index) {
        // The callback runs once the diff is applied, so index refers to the new list. The
        // adapter's RecyclerView is the one inside ViewPager2, hence the parent check, and false
        // jumps to the page without a smooth scroll.
        submitList(list, () -> {
            RecyclerView view = recyclerView;
            if (index >= 0 && view != null && view.getParent() instanceof ViewPager2) {
                ((ViewPager2) view.getParent()).setCurrentItem(index, false);
            }
        });
    }

    /**
     * Loads the pages next to index into Glide's cache, so a swipe shows them at once. Pages for
     * a widget skip the memory cache, as bindPage does for them.
     */
    public final void preloadAround(int index, boolean skipMemoryCache) {
        RecyclerView view = recyclerView;
        List<GalleryModel> list = getCurrentList();
        if (view == null) {
            return;
        }
        // Covers index-1 to index+1, clipped to the list. For example, index 0 in a list of five
        // preloads positions 0 and 1; an empty list gives an upper bound of -1, so nothing is
        // loaded.
        for (int i = Math.max(0, index - 1); i <= Math.min(list.size() - 1, index + 1); i++) {
            // The application context ties the preload to the app's lifecycle rather than to a
            // page view.
            Glide.with(view.getContext().getApplicationContext()).load(list.get(i).getUri())
                    .skipMemoryCache(skipMemoryCache).preload();
        }
    }

    /**
     * How the page settles after a drag is decided entirely by resetPosition, from the stored
     * vertical offset.
     */
    public final void onDragEnd(float exitedX, float exitedY) {
        resetPosition();
    }

    /**
     * Returns the horizontal scale of the centered image, or 1 when no page holder is found, for
     * example before layout or after detach.
     */
    public final float getImageScale() {
        PageViewHolder viewHolder = findCenterHolder();
        if (viewHolder != null) {
            View view = viewHolder.getImage();
            if (view != null) {
                return view.getScaleX();
            }
        }
        return 1.0F;
    }

    /**
     * Sets the same scale on both axes of the centered image and leaves its translation as it is.
     */
    public final void setPageScale(float scale, float minScale, float maxScale) {
        PageViewHolder viewHolder = findCenterHolder();
        if (viewHolder != null) {
            View view = viewHolder.getImage();
            if (view != null) {
                view.getWidth();
                view.getHeight();
                view.getTranslationX();
                view.getTranslationY();
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }

    public final void onScrollChanged(float dx, float dy) {
    }

    public final void resetPosition() {
        PageViewHolder viewHolder = findCenterHolder();
        if (viewHolder != null) {
            // Offsets below 5, including any upward (negative) drag, spring the page back; 5 or
            // more counts as a dismiss.
            if (verticalOffset < 5.0F) {
                // Offsets are zeroed on end or cancel, so the stored state matches the restored
                // views even if the spring-back is interrupted.
                Animator.AnimatorListener listener = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(@NonNull Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        setVerticalOffset(0.0F);
                        setHorizontalOffset(0.0F);
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        setVerticalOffset(0.0F);
                        setHorizontalOffset(0.0F);
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                    }

                    @Override
                    public void onAnimationStart(@NonNull Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                    }
                };
                // Translation and scale animate back to identity, undoing what setVerticalOffset
                // and setHorizontalOffset applied; only the image animator carries the listener.
                viewHolder.getBinding().leftImage.animate().translationY(0.0F)
                        .translationX(0.0F)
                        .scaleX(1.0F)
                        .scaleY(1.0F)
                        .setListener(listener)
                        .start();
                viewHolder.getBinding().rightImage.animate().translationY(0.0F)
                        .translationX(0.0F)
                        .scaleX(1.0F)
                        .scaleY(1.0F)
                        .start();
            } else {
                // Both views shrink to zero and HideImageListener then hides the image. The exit
                // callback runs at once, without waiting for the animation.
                viewHolder.getBinding().leftImage.animate().scaleX(0.0F)
                        .scaleY(0.0F)
                        .setListener(new HideImageListener(viewHolder))
                        .start();
                viewHolder.getBinding().rightImage.animate().scaleX(0.0F)
                        .scaleY(0.0F)
                        .start();
                exitCallback.invoke();
            }
        }
    }

    public final boolean isTouchOnPlayButton(@NonNull MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        PageViewHolder viewHolder = this.findCenterHolder();
        View playButton;
        if (viewHolder == null) {
            return false;
        } else {
            // A touch counts only while the button is visible. The button's global visible
            // rectangle is compared with the event's raw coordinates, truncated to int.
            playButton = viewHolder.getBinding().rightImage;
            Intrinsics.checkNotNullExpressionValue(playButton, "vh.binding.playButton");
            if (playButton.getVisibility() == View.VISIBLE) {
                Rect rect = new Rect();
                playButton = viewHolder.getBinding().rightImage;
                Intrinsics.checkNotNullExpressionValue(playButton, "vh.binding.playButton");
                playButton.getGlobalVisibleRect(rect);
                return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
            } else {
                return false;
            }
        }
    }

    /**
     * Returns null when no RecyclerView is attached or its layout manager is not a
     * LinearLayoutManager; otherwise the item at the first visible position stands for the current
     * page.
     */
    @Nullable
    public final GalleryModel getCurrentItem() {
        RecyclerView.LayoutManager layoutManager = (this.recyclerView != null)
                ? this.recyclerView.getLayoutManager()
                : null;
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        } else {
            int centerPosition = (
                    (LinearLayoutManager) layoutManager
            ).findFirstVisibleItemPosition();
            // The position must be non-negative and below getItemCount(); anything else gives null.
            return (centerPosition >= 0 && centerPosition < this.getItemCount()) ? this.getItem(centerPosition) : null;
        }
    }

    /**
     * Finds the holder of the page at the first visible position, the same position getCurrentItem
     * uses. It returns null when nothing is visible (position -1) or no holder is bound there, and
     * callers treat null as nothing to do.
     */
    @Nullable
    private PageViewHolder findCenterHolder() {
        RecyclerView.LayoutManager layoutManager = (this.recyclerView != null)
                ? this.recyclerView.getLayoutManager()
                : null;
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        } else {
            int centerPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (centerPosition < 0) {
                return null;
            } else {
                RecyclerView.ViewHolder holder = (this.recyclerView != null)
                        ? this.recyclerView.findViewHolderForAdapterPosition(centerPosition)
                        : null;
                return (holder instanceof PageViewHolder) ? (PageViewHolder) holder : null;
            }
        }
    }

    public final void zoomAt(@NonNull MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        PageViewHolder viewHolder = this.findCenterHolder();
        if (viewHolder != null) {
            View view = viewHolder.getImage();
            if (view != null) {
                ViewPropertyAnimator previousAnimator = this.currentAnimator;
                if (previousAnimator != null) {
                    previousAnimator.cancel();
                }
                ViewPropertyAnimator animator = view.animate();
                // The zoom is a fixed 2x centered on the touch. At scale 2 the image overhangs its
                // bounds by half its size on each side, so translation is clamped to plus or minus
                // half the width and height. For example, width 1000 gives maxOffsetX 500, and a
                // tap at raw x 800 gives translX 500 - 800 = -300, which is inside the range.
                float maxOffsetX = (view.getWidth() * 2.0F - view.getWidth()) / 2.0F;
                float maxOffsetY = (view.getHeight() * 2.0F - view.getHeight()) / 2.0F;
                // The half-width uses integer division before the subtraction, so a width of 1001
                // gives 500.
                float translX = view.getWidth() / 2 - e.getRawX();
                float translY = view.getHeight() / 2 - e.getRawY();
                // The empty listener replaces whatever listener this view's animator held, such as
                // the spring-back or hide listener from a drag, so those do not fire when the zoom
                // ends.
                Animator.AnimatorListener listener = new EmptyAnimatorListener();
                animator.scaleX(2.0F)
                        .scaleY(2.0F)
                        .translationX(RangesKt.coerceIn(translX, -maxOffsetX, maxOffsetX))
                        .translationY(RangesKt.coerceIn(translY, -maxOffsetY, maxOffsetY))
                        .setListener(listener)
                        .start();
                this.currentAnimator = animator;
            }
        }
    }

    /**
     * Returns the centered image to scale 1 with no translation, either animated or at once; in
     * both cases any running zoom or reset animation is cancelled first.
     */
    public final void resetTransform(boolean animate) {
        PageViewHolder viewHolder = this.findCenterHolder();
        if (viewHolder != null) {
            View view = viewHolder.getImage();
            if (view != null) {
                ViewPropertyAnimator previousAnimator = this.currentAnimator;
                if (previousAnimator != null) {
                    previousAnimator.cancel();
                }
                if (animate) {
                    ViewPropertyAnimator animator = view.animate();
                    animator.scaleX(1.0F)
                            .scaleY(1.0F)
                            .translationX(0.0F)
                            .translationY(0.0F)
                            .start();
                    this.currentAnimator = animator;
                } else {
                    view.setScaleX(1.0F);
                    view.setScaleY(1.0F);
                    view.setTranslationX(0.0F);
                    view.setTranslationY(0.0F);
                }
            }
        }
    }

    public final void panBy(float dx, float dy) {
        PageViewHolder viewHolder = this.findCenterHolder();
        if (viewHolder != null) {
            View view = viewHolder.getImage();
            if (view != null) {
                // minScale is the scale at which the drawable fits inside the view, and
                // scaledImageWidth is the drawn image width after zoom. The overflow terms reduce
                // to scaledImageWidth minus the view width, halved for each side. For example,
                // with a 1000x2000 view and a 2000x1000 image, minScale is 0.5; at zoom 2 the
                // image is 2000 wide, so maxOffsetX is 500, while its height of 1000 stays under
                // 2000, so maxOffsetY is 0 and vertical panning is locked.
                float scaleX = view.getWidth() / (float) this.findCenterHolder()
                        .getIntrinsicWidth();
                float scaleY = view.getHeight() / (float) this.findCenterHolder()
                        .getIntrinsicHeight();
                float minScale = Math.min(scaleX, scaleY);
                float scaledImageWidth = (float) this.findCenterHolder()
                        .getIntrinsicWidth() * minScale * view.getScaleX();
                float scaledImageHeight =
                        (float) this.findCenterHolder().getIntrinsicHeight() * minScale * view.getScaleY();
                float currentWidth = (float) view.getWidth() * view.getScaleX();
                float extraWidth = currentWidth - (float) view.getWidth();
                float contentOverflowX = scaledImageWidth - currentWidth + extraWidth;
                float maxOffsetX = RangesKt.coerceAtLeast(contentOverflowX, 0.0F) / 2.0F;
                float currentHeight = (float) view.getHeight() * view.getScaleY();
                float extraHeight = currentHeight - (float) view.getHeight();
                float contentOverflowY = scaledImageHeight - currentHeight + extraHeight;
                float maxOffsetY = RangesKt.coerceAtLeast(contentOverflowY, 0.0F) / 2.0F;
                // Translation moves opposite to dx and dy and is then clamped to the overflow
                // computed above.
                view.setTranslationX(RangesKt.coerceIn(view.getTranslationX() - dx, -maxOffsetX, maxOffsetX));
                view.setTranslationY(RangesKt.coerceIn(view.getTranslationY() - dy, -maxOffsetY, maxOffsetY));
            }
        }
    }

    /**
     * Returns 1 - 2 * offset / height, clamped to [0, 1], for a downward offset, and 1 otherwise
     * or when no holder is found. For example, offset 500 on a 2000-high image gives 0.5, and any
     * offset of 1000 or more gives 0.
     */
    public final float getVerticalDragScale() {
        PageViewHolder viewHolder = findCenterHolder();
        if (viewHolder == null) {
            return 1.0F;
        } else {
            float offset = verticalOffset;
            return offset > 0.0F ?
                    RangesKt.coerceIn(1.0F - offset * 2 / (float) viewHolder.getBinding()
                            .leftImage
                            .getHeight(), 0.0F, 1.0F) : 1.0F;
        }
    }

    public final float getHorizontalOffset() {
        return horizontalOffset;
    }

    public final float getVerticalOffset() {
        return verticalOffset;
    }

    /**
     * Always stores the offset, then moves the image horizontally by that amount, and the play
     * button too while it is visible; unlike setVerticalOffset, it never scales.
     */
    public final void setHorizontalOffset(float horizontalDiff) {
        horizontalOffset = horizontalDiff;
        PageViewHolder viewHolder = findCenterHolder();
        if (viewHolder != null) {
            viewHolder.getBinding().leftImage.setTranslationX(horizontalDiff);
            View playButton = viewHolder.getBinding().rightImage;
            Intrinsics.checkNotNullExpressionValue(playButton, "it.binding.playButton");
            if (playButton.getVisibility() == View.VISIBLE) {
                viewHolder.getBinding().rightImage.setTranslationX(horizontalDiff);
            }
        }

    }

    public final void setVerticalOffset(float verticalDiff) {
        // Views are updated only when the value changes, so repeating the same offset writes
        // nothing, even to a page that has become centered since.
        boolean changed = this.verticalOffset != verticalDiff;
        this.verticalOffset = verticalDiff;
        if (changed) {
            PageViewHolder viewHolder = this.findCenterHolder();
            if (viewHolder != null) {
                viewHolder.getBinding().leftImage.setTranslationY(verticalDiff);
                // Downward drags shrink the page linearly with distance, 1 - offset / height
                // clamped to [0, 1]; for example, offset 500 on a 2000-high image gives 0.75.
                // Upward or zero offsets keep scale 1.
                float scale = verticalOffset > 0.0F ? 1.0F - verticalOffset / viewHolder.getBinding().leftImage.getHeight() : 1.0F;
                float clampedScale = RangesKt.coerceIn(scale, 0.0F, 1.0F);
                viewHolder.getBinding().leftImage.setScaleX(clampedScale);
                viewHolder.getBinding().leftImage.setScaleY(clampedScale);
                // The play button follows the image only while visible, so a hidden button keeps
                // its last transform.
                View playButton = viewHolder.getBinding().rightImage;
                Intrinsics.checkNotNullExpressionValue(playButton, "it.binding.playButton");
                if (playButton.getVisibility() == View.VISIBLE) {
                    viewHolder.getBinding().rightImage.setTranslationY(verticalDiff);
                    viewHolder.getBinding().rightImage.setScaleX(clampedScale);
                    viewHolder.getBinding().rightImage.setScaleY(clampedScale);
                }

            }
        }
    }

    /**
     * If bit 0 of mask is set, animate becomes true whatever value was passed; marker is not read.
     */
    public static void resetTransformDefault(GalleryPagerAdapter adapter, boolean animate, int mask,
                                             Object marker) {
        if ((mask & 1) != 0) {
            animate = true;
        }

        adapter.resetTransform(animate);
    }

    private static void openVideo(
            @NonNull PageViewHolder holder, @NonNull GalleryModel model, View it) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(model, "$model");

        // Starts the player activity with the item's URI under the EXTRA_VIDEO_URI extra; any
        // exception, such as a failure to start the activity, is logged rather than thrown.
        try {
            Context context = ViewExtensionsKt.getViewHolderContext(holder);
            Intent intent = new Intent(
                    ViewExtensionsKt.getViewHolderContext(holder),
                    VideoPlayerActivity.class
            );
            intent.putExtra("EXTRA_VIDEO_URI", model.getUri());
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ", e);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds one page's binding and the intrinsic size of the drawable last loaded into it.
     */
    public final class PageViewHolder extends RecyclerView.ViewHolder {
        private final TwoImageBinding binding;
        /**
         * Zero until ImageLoadListener stores a size; a rebound holder keeps the previous image's
         * size until the new load completes.
         */
        private int intrinsicWidth;
        private int intrinsicHeight;

        public PageViewHolder(TwoImageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @NonNull
        public final TwoImageBinding getBinding() {
            return this.binding;
        }

        /**
         * The left image is the view that every zoom, pan and drag method transforms.
         */
        @NonNull
        public final ImageView getImage() {
            ImageView imageView = this.binding.leftImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
            return imageView;
        }

        public final int getIntrinsicWidth() {
            return this.intrinsicWidth;
        }

        public final void setIntrinsicWidth(int width) {
            this.intrinsicWidth = width;
        }

        public final int getIntrinsicHeight() {
            return this.intrinsicHeight;
        }

        public final void setIntrinsicHeight(int height) {
            this.intrinsicHeight = height;
        }
    }
}
