/*
 * Supplies the zero page's RecyclerView with three kinds of rows: custom widgets, an "add widget"
 * button and a search bar that shows a native ad banner. The item list decides each row's view
 * type, and that type decides which holder onCreateViewHolder builds. For widget rows, the type is
 * the widget key, which is used to look up the widget's provider. The shared editing flag is read
 * by every holder during bind, attach and detach, and setEditing rebinds all rows so the edit icon
 * and add button animate in or out. User actions on the rows are passed to the ZeroPageCallbacks
 * supplied by the caller.
 */
package com.android.launcher3.zeropage;

import ads.banner.BannerConfig;
import ads.banner.BannerDisplayMode;
import ads.banner.BannerSize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManagerProvider;
import ads.common.AdsExtensionKt;
import animation.AnimationPresets;
import app.zeropage.ZeroPageCallbacks;
import items.list.Item;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAnimUtils;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.WidgetItemInfo;
import com.android.launcher3.views.ViewFactory;
import com.android.launcher3.widget.clock.BaseClockWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ZeroPageAdapter extends RecyclerView.Adapter<ZeroPageAdapter.ZeroPageViewHolder> {
    private final boolean zeroPageEnabled;
    private final Launcher launcher;
    private final ZeroPageCallbacks callbacks;
    private boolean editing = false;
    private List<Item> items = new ArrayList<>();

    public ZeroPageAdapter(Launcher launcher, ZeroPageCallbacks callbacks) {
        this.launcher = launcher;
        this.callbacks = callbacks;
        // Read once at construction, so a later change to this permission does not affect the
        // search bar size chosen here.
        zeroPageEnabled = AdsExtensionKt.isNativeFullClickAllowed(launcher, "zero_page");
        // Stable ids let RecyclerView match rows across data changes; getItemId must therefore
        // return the same id for the same item.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ZeroPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: -1 is the add button and -2 is the search bar. Any
        // other value, including the -1000 fallback, goes down the widget path below.
        if (viewType == -1) {
            FrameLayout frameLayout = new FrameLayout(launcher);
            return new AddWidgetHolder(frameLayout);
        }

        if (viewType == -2) {
            return new SearchBarHolder(new FrameLayout(launcher));
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zero_page_widget_item, parent, false);
        // The view type is the widget key, for example 7, which is mapped to a custom widget id
        // and then to its provider. WidgetHolder accepts a null CustomWidgetInfo and then builds a
        // row without a widget view.
        return new WidgetHolder(view, CustomWidgetRegistry.findProviderByWidgetId(launcher,
                CustomWidgetRegistry.getCustomWidgetIdForKey(launcher, viewType)));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ZeroPageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ZeroPageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Rebinds every visible holder, and each holder's bind then reads the new flag and starts
        // its show or hide animation.
        notifyDataSetChanged();
    }

    public void setItems(List<Item> newItems) {
        // Stores the caller's list by reference without notifying the adapter, so the caller must
        // trigger the refresh itself.
        this.items = newItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // UUID.fromString throws IllegalArgumentException when an item id is not a UUID string.
        UUID uuid = UUID.fromString(items.get(position).id);
        // Only the upper 64 bits are kept, with the sign bit cleared so the id is never negative.
        // Two ids that differ only in their lower bits would get the same stable id.
        return uuid.getMostSignificantBits() & Long.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        // Item types: 0 = widget, 1 = add-widget button, 3 = search bar
        if (item.type == 0) {
            // A widget's key becomes its view type, so rows with the same widget share recycled
            // holders. A key of -1 or -2 would be read as the add button or the search bar, and a
            // widget with null info falls back to key 0.
            return item.info != null ? item.info.key : 0;
        }

        if (item.type == 1) {
            return -1;
        }

        if (item.type == 3) {
            return -2;
        }

        return -1000;
    }

    @Override
    public void onBindViewHolder(@NonNull ZeroPageViewHolder holder, int position) {
        holder.bind();
    }

    /**
     * Base holder for all row kinds. It keeps the last animator it started so a later bind can
     * cancel it before starting a new one.
     */
    public abstract static class ZeroPageViewHolder extends RecyclerView.ViewHolder {
        private Animator animator;

        public ZeroPageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Scales the view between 0 and 1 over 100 ms, with the direction set by the visible flag.
         * The visibility changes only in onAnimationEnd, so a hidden view stays visible while it
         * shrinks. Animator.cancel also calls onAnimationEnd, so a cancelled animation still
         * applies the final visibility.
         */
        protected void animateVisibility(View view, boolean visible, int visibilityOnHide) {
            Animator animator = Utilities.createAnimator(view, LauncherAnimUtils.SCALE_PROPERTY,
                    0f, 1f, visible);
            animator.setDuration(100);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visible ? View.VISIBLE : visibilityOnHide);
                }
            });
            this.animator = animator;
            this.animator.start();
        }

        abstract void bind();

        void onAttach() {}

        void onDetach() {}

        protected void cancelAnimation() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    class SearchBarHolder extends ZeroPageViewHolder {
        /**
         * The banner size depends on zeroPageEnabled, which was read in the adapter constructor.
         */
        private final BannerConfig searchConfig = new BannerConfig.BannerConfigBuilder()
                .setPadding(Color.parseColor("#4DEEEEEE"))
                .setShowDivider(true)
                .setWidth(launcher.getColor(R.color.shadow_main))
                .setBackgroundColor(Color.WHITE)
                .setTextColor(Color.WHITE)
                .setSize(zeroPageEnabled ? BannerSize.SEARCH_FULL_CLICK : BannerSize.SEARCH)
                .setVisibility(BannerDisplayMode.SHOW_CROSS)
                .build();
        private final FrameLayout container;

        public SearchBarHolder(@NonNull FrameLayout itemView) {
            super(itemView);
            this.container = itemView;

            // Uses the device profile's horizontal padding on both sides and its bottom padding at
            // the bottom, so the banner lines up with the other rows.
            int horizontalPadding = launcher.getDeviceProfile().getHorizontalPadding();
            itemView.setPadding(horizontalPadding, 0, horizontalPadding,
                    launcher.getDeviceProfile().getBottomPadding());
        }

        @Override
        void onAttach() {
            // The banner is shown again on every attach, not only on bind, so a recycled or
            // reattached row always gets the cached native content.
            bind();
        }

        @Override
        void bind() {
            AdManagerProvider.getInstance().getCachedNativeManager("zero-page")
                    .showMain(container, searchConfig);
        }
    }

    public class WidgetHolder extends ZeroPageViewHolder {

        CustomWidgetView widgetView;
        ImageView actionIcon;

        public WidgetHolder(@NonNull View itemView, CustomWidgetInfo customWidgetInfo) {
            super(itemView);
            ViewGroup container = (ViewGroup) this.itemView;
            // If the inflated item layout has more than one child, its first child is dropped; the
            // widget view inserted at index 0 below takes that place.
            if (container.getChildCount() > 1) {
                container.removeViewAt(0);
            }
            // With no provider, actionIcon and widgetView stay null. bind checks actionIcon for
            // null and only uses widgetView when the WidgetItemInfo tag exists, which is set only
            // in this branch.
            if (customWidgetInfo != null) {
                actionIcon = itemView.findViewById(R.id.edit_icon);
                widgetView = (CustomWidgetView) LayoutInflater.from(launcher)
                        .inflate(customWidgetInfo.initialLayout, container, false);
                // The size is the cell size times the span, minus the padding on both sides. For
                // example, cellWidthPx 200, spanX 2 and padding 16 give 2 × 200 − 32 = 368 px
                // wide.
                int width = launcher.getDeviceProfile().cellWidthPx * customWidgetInfo.spanX
                        - launcher.getDeviceProfile().getHorizontalPadding() * 2;
                int height = launcher.getDeviceProfile().cellSize * customWidgetInfo.spanY
                        - launcher.getDeviceProfile().getHorizontalPadding() * 2;

                if (widgetView.getLayoutParams() == null) {
                    widgetView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                } else {
                    widgetView.getLayoutParams().width = width;
                    widgetView.getLayoutParams().height = height;
                }

                ViewGroup.MarginLayoutParams widgetViewParams =
                        (ViewGroup.MarginLayoutParams) widgetView.getLayoutParams();
                int margin = launcher.getDeviceProfile().getHorizontalPadding();
                // The same padding is used as a margin on every side, so the widget sits inside
                // its cell with equal space around it.
                widgetViewParams.setMargins(margin, margin, margin, margin);
                container.addView(widgetView, 0);

                if (actionIcon.getLayoutParams() == null) {
                    actionIcon.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                }

                ViewGroup.MarginLayoutParams params =
                        (ViewGroup.MarginLayoutParams) actionIcon.getLayoutParams();

                params.setMarginStart(margin / 2);
                params.topMargin = margin / 2;

                // One WidgetItemInfo object is shared by both tags and both click lambdas, so the
                // position and config key written by bind and the click handlers are seen
                // everywhere.
                WidgetItemInfo info = new WidgetItemInfo();
                info.itemType = 5;
                info.provider = customWidgetInfo.provider;
                info.spanX = customWidgetInfo.spanX;
                info.spanY = customWidgetInfo.spanY;
                info.customWidgetId = CustomWidgetRegistry.getCustomWidgetIdForKey(launcher, customWidgetInfo.key);

                widgetView.setTag(info);
                this.itemView.setTag(info);

                // While editing, a long press goes to bindViewHolder; otherwise the current
                // adapter position is recorded before the long press is passed on.
                widgetView.setOnLongClickListener(v -> onWidgetLongClick(info, v));

                actionIcon.setOnClickListener(v -> onWidgetClick(info, v));
            }

            this.itemView.setOnLongClickListener(this::onItemLongClick);
            itemView.setOnClickListener(this::onItemClick);

            if (widgetView != null) {
                // Clears any state the inflated widget view may hold before the first bind
                // supplies this row's saved config.
                widgetView.updateUri(null, false);
                if (widgetView instanceof BaseClockWidgetView) {
                    widgetView.setWidgetInfo(null);
                }
                if (widgetView instanceof BasePhotoWidgetView) {
                    ((BasePhotoWidgetView) widgetView).setOriginalUri(null);
                }
                widgetView.setContainer(1);
            }
        }

        private boolean onWidgetLongClick(WidgetItemInfo info, View v) {
            if (isEditing()) {
                callbacks.bindViewHolder(this);
                return true;
            } else {
                info.adapterPosition = getAdapterPosition();
                return callbacks.onLongClick(this.itemView);
            }
        }

        private void onWidgetClick(WidgetItemInfo info, View v) {
            info.adapterPosition = getAdapterPosition();
            callbacks.onChildAttached(widgetView);
        }

        private boolean onItemLongClick(View v) {
            return callbacks.canScrollToZeroPage();
        }

        private void onItemClick(View v) {
            callbacks.onPageChanged();
        }

        /**
         * Passed as a method reference so the widget reads the adapter's current editing flag each
         * time it asks, not a value copied at bind time.
         */
        private Boolean isEditingSupplier() {
            return isEditing();
        }

        @Override
        void onAttach() {
            if (isEditing()) {
                // The appear animation is started again on attach because a view that scrolls back
                // into sight while editing has lost its earlier animation.
                this.itemView.startAnimation(AnimationPresets.defaultAppear());
            }
        }

        @Override
        void bind() {
            if (itemView.getTag() instanceof WidgetItemInfo info) {
                int index = getAdapterPosition();
                // The item id is the key for this widget's saved settings in LauncherPrefs;
                // getString returns null when nothing has been saved for it.
                info.configKey = items.get(index).id;
                info.position = index;
                String widgetData = LauncherPrefs.get(launcher).getString(
                        "zero_page_item_config_" + info.configKey, null
                );

                widgetView.updateUri(widgetData, true);
                if (widgetView instanceof BaseClockWidgetView) {
                    widgetView.setWidgetInfo(info);
                }

                if (widgetView instanceof BasePhotoWidgetView) {
                    // Photo widgets also get a second saved value under a separate "original_"
                    // key.
                    String originalUri = LauncherPrefs.get(launcher).getString(
                            "original_zero_page_item_config_" + info.configKey, null);
                    ((BasePhotoWidgetView) widgetView).setOriginalUri(originalUri);
                }
            }

            // Both the view animation and any running scale animator are stopped first, so the new
            // editing state is not overridden by one still in progress.
            this.itemView.clearAnimation();

            cancelAnimation();
            if (isEditing()) {
                if (actionIcon != null) {
                    // A hidden icon is made visible and then scaled in from 0. An icon that is
                    // already visible has its scale reset to 1, in case a cancelled hide left it
                    // shrunk.
                    if (actionIcon.getVisibility() != View.VISIBLE) {
                        actionIcon.setVisibility(View.VISIBLE);
                        animateVisibility(actionIcon, true, View.GONE);
                    } else {
                        actionIcon.setScaleX(1f);
                        actionIcon.setScaleY(1f);
                    }
                }
                this.itemView.startAnimation(AnimationPresets.defaultAppear());
            } else {
                if (actionIcon != null && actionIcon.getVisibility() == View.VISIBLE) {
                    // The icon stays visible while it scales out and becomes GONE only when the
                    // animation ends.
                    animateVisibility(actionIcon, false, View.GONE);
                }
            }

            ViewGroup container = (ViewGroup) this.itemView;
            // The editing flag is only passed on when the first child is a custom widget view,
            // which is the index the constructor inserted it at.
            if (container.getChildCount() > 1 && container.getChildAt(0) instanceof CustomWidgetView) {
                ((CustomWidgetView) container.getChildAt(0))
                        .setIsEditing(this::isEditingSupplier);
            }
        }

        @Override
        void onDetach() {
            if (isEditing()) {
                // Clears the animation started in onAttach or bind so a detached view does not
                // keep running it.
                this.itemView.clearAnimation();
            }
        }
    }

    public class AddWidgetHolder extends ZeroPageViewHolder {
        public final TextView addText;

        public AddWidgetHolder(@NonNull FrameLayout itemView) {
            super(itemView);
            DeviceProfile dp = launcher.getDeviceProfile();
            RecyclerView.LayoutParams layoutParams =
                    new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = launcher.getResources().getDimensionPixelSize(R.dimen.margin);
            itemView.setLayoutParams(layoutParams);
            addText = ViewFactory.createButton(launcher);
            addText.setText(R.string.add_widget);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The button takes its width and height from the search bar size and is centred inside
            // a full-width row.
            params.width = dp.getSearchBarSize().x;
            params.height = dp.getSearchBarSize().y;
            params.gravity = Gravity.CENTER;
            addText.setLayoutParams(params);
            itemView.addView(addText);

            addText.setOnClickListener(this::onAddClick);
            this.itemView.setOnClickListener(this::onItemClick);
            this.itemView.setOnLongClickListener(this::onItemLongClick);
        }

        private void onAddClick(View v) {
            // Pressing the button is reported through onDragEnd.
            callbacks.onDragEnd();
        }

        private void onItemClick(View v) {
            callbacks.onPageChanged();
        }

        private boolean onItemLongClick(View v) {
            return callbacks.canScrollToZeroPage();
        }

        @Override
        void bind() {
            cancelAnimation();
            // While editing, the button scales out and becomes INVISIBLE, which keeps its row
            // height. If it is already hidden, nothing is done.
            if (isEditing()) {
                if (addText.getVisibility() != View.VISIBLE) {
                    return;
                }
                animateVisibility(addText, false, View.INVISIBLE);
            } else {
                // When editing ends, a visible button only has its scale reset; a hidden one is
                // made visible and scaled in.
                if (addText.getVisibility() == View.VISIBLE) {
                    addText.setScaleX(1f);
                    addText.setScaleY(1f);
                    return;
                }
                addText.setVisibility(View.VISIBLE);
                animateVisibility(addText, true, View.INVISIBLE);
            }
        }
    }
}
