/*
 * Shows every widget type in a scrollable two-column grid inside a sheet and opens DialogAddWidget
 * for the type the user taps. The constructor stacks a top bar, a hidden divider and a
 * RecyclerView, then caps the sheet height through BottomSheetBehavior and adds a scroll listener
 * that shows or hides the divider. AllWidgetAdapter lists the types whose isWidget flag is set and
 * builds a wide card or a square card for each, depending on isHalfSize. WidgetHolder then finds
 * the card, image and title by the ids those builders assign. A flag shared across the adapter
 * stops a tap from opening a second DialogAddWidget while one it opened is still showing.
 */
package com.alretra.launcherios.zeropage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.widget.TextViewCustomFont;
import com.alretra.launcherios.zeropage.AddWidgetResult;
import com.alretra.launcherios.zeropage.model.ZeroPageItemType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DialogAllWidget extends com.google.android.material.bottomsheet.a {

    public DialogAllWidget(
            @NonNull Context context, AddWidgetResult result) {
        super(context, R.style.AppBottomSheetDialogTheme);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        View viewBarCenter = new View(context);
        viewBarCenter.setBackgroundResource(R.drawable.bg_button_custom);
        // Same top bar sizing as DialogAddWidget: 15% of the screen width wide and a tenth of that
        // tall, with a base margin of 2% of the width (162 × 16 px and 21 px on a 1080 px screen).
        int width = (int) (0.15f * OtherUtils.getWidthScreen(context));
        int height = width / 10;
        int margin = (int) (0.02f * OtherUtils.getWidthScreen(context));
        LinearLayout.LayoutParams paramsBar =
                new LinearLayout.LayoutParams(width, height);
        paramsBar.setMargins(0, margin, 0, margin / 2);
        container.addView(viewBarCenter, paramsBar);

        // One-pixel line under the bar that stays invisible until the list is scrolled; INVISIBLE
        // rather than GONE keeps its space, so the list does not jump when the line appears.
        View vDivider = new View(context);
        vDivider.setVisibility(View.INVISIBLE);
        vDivider.setBackgroundColor(Color.DKGRAY);
        vDivider.setPadding(0, margin, 0, 0);
        container.addView(
                vDivider,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // These are the same params just attached by addView, so changing their margin here still
        // takes effect at the next layout.
        LinearLayout.LayoutParams paramDivider =
                (LinearLayout.LayoutParams) vDivider.getLayoutParams();
        paramDivider.setMargins(0, margin/2, 0, 0);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        recyclerView.setPadding(0, 0, 0, margin);
        // Two spans per row: a span size of 2 fills a row and a span size of 1 fills half of it.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Items at positions 1 and 2 share one row; all others take the full width
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.c_2() {
                    @Override
                    public int getSpanSize(int i) {
                        // The pairing depends on position alone, while the card shape comes from
                        // getItemViewType, so the two only agree while the half-size types are the
                        // second and third widgets listed.
                        switch (i) {
                            case 1:
                            case 2:
                                return 1;
                            default:
                                return 2;
                        }
                    }
                });
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the result callback, so each DialogAddWidget it opens can report
        // the chosen type.
        recyclerView.setAdapter(new AllWidgetAdapter(getContext(), result));

        container.addView(
                recyclerView,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        BottomSheetBehavior<View> behavior =
                (BottomSheetBehavior<View>) BottomSheetBehavior.from((View) container.getParent());
        // Peek and maximum height are both 87% of the screen height, e.g. 2088 px on a 2400 px
        // tall screen.
        int square = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.87f);
        behavior.setPeekHeight(square);
        behavior.setMaxHeight(square);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        setDismissWithAnimation(true);
        recyclerView.addOnScrollListener(
                new RecyclerView.u() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The divider is shown only while the list is scrolled away from the top
                        boolean isFirstVisibleItem =
                                (layoutManager.findFirstVisibleItemPosition() == 0
                                        ? layoutManager.findViewByPosition(0) != null
                                        && layoutManager.findViewByPosition(0).getTop() >= 0
                                        : false);
                        // isFirstVisibleItem is true only when position 0 is the first visible
                        // item and its top is at or below the list's top edge; a negative top,
                        // e.g. -12 after scrolling 12 px, makes the divider visible.
                        vDivider.setVisibility(isFirstVisibleItem ? View.INVISIBLE : View.VISIBLE);
                    }
                });
    }

    /**
     * Caches the card, image and title of one grid cell. The ids looked up here must match those
     * set in onCreateViewHolder, or the fields stay null and binding fails.
     */
    static class WidgetHolder extends RecyclerView.e0 {
        LinearLayout llContent;
        ImageView imageView;
        TextViewCustomFont titleWidget;
        CardView cardView;

        public WidgetHolder(LinearLayout v) {
            super(v);
            this.llContent = v;
            this.imageView = v.findViewById(com.karumi.dexter.R.id.image);
            this.titleWidget = this.llContent.findViewById(com.karumi.dexter.R.id.title);
            this.cardView = this.llContent.findViewById(R.id.cardRadius);
        }
    }

    /**
     * Feeds the filtered widget types to the grid, picks a cell layout for each type, and opens
     * the add dialog when a cell is tapped.
     */
    static class AllWidgetAdapter extends RecyclerView.h_2<WidgetHolder> {
        private final Context mContext;
        private final AddWidgetResult mResult;
        private final List<ZeroPageItemType> mWidgets = new ArrayList<>();
        /**
         * True while a DialogAddWidget opened from this adapter is showing; all cells share it, so
         * quick taps on different cells open only one dialog.
         */
        private final AtomicBoolean mIsShownDialog = new AtomicBoolean(false);
        /**
         * View-type codes that getItemViewType returns and onCreateViewHolder checks to choose the
         * cell shape.
         */
        private static final int NORMAL_WIDGET = 1;
        private static final int SMALL_WIDGET = 2;

        AllWidgetAdapter(Context context, AddWidgetResult result) {
            // Keeps the enum's declaration order, which also decides which positions the span
            // lookup pairs into one row.
            for (ZeroPageItemType type : ZeroPageItemType.values()) {
                    if (type.isWidget) {
                        mWidgets.add(type);
                    }
            }
            mContext = context;
            mResult = result;
        }

        @Override
        public int getItemCount() {
            return mWidgets.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Half-size types get the square cell and all other types get the wide one.
            return mWidgets.get(position).isHalfSize() ? SMALL_WIDGET : NORMAL_WIDGET;
        }

        @Override
        public void onBindViewHolder(@NonNull WidgetHolder holder, int position) {
            ZeroPageItemType type = mWidgets.get(position);
            holder.titleWidget.setText(type.getTitle(mContext));
            holder.imageView.setImageResource(type.getPreviewImageResource());
            // The listener is replaced on every bind, so a recycled cell always opens the dialog
            // for the type it currently shows.
            holder.itemView.setOnClickListener(
                    (v) -> {
                        if(!mIsShownDialog.get()){
                            Dialog dialog = new DialogAddWidget(mContext, type, mResult);
                            // The decor view's first child gets the dialog_slide_up animation as
                            // the dialog is shown.
                            View container = ((ViewGroup)(dialog.getWindow()).getDecorView()).getChildAt(0);
                            Animation slideUp = AnimationUtils.loadAnimation(mContext, R.anim.dialog_slide_up);

                            container.startAnimation(slideUp);
                            dialog.show();
                            // Clearing the flag on any dismissal, whether from the add button or
                            // the close icon, is what lets a later tap open a dialog again.
                            dialog.setOnDismissListener(di -> {
                                    mIsShownDialog.set(false);
                            });
                            mIsShownDialog.set(true);
                        }
                    });
        }

        @NonNull
        @Override
        public WidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Wide cell: a card 90% of the screen wide and 2.12 times wider than tall, with the
            // title below it.
            if (viewType == NORMAL_WIDGET) {
                // The cell margin is 5% of the screen width, 54 px on a 1080 px screen.
                int margin = (int) (OtherUtils.getWidthScreen(parent.getContext()) * 0.05f);
                LinearLayout container = new LinearLayout(parent.getContext());
                container.setBackgroundColor(Color.TRANSPARENT);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParamsTextTitle =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParamsTextTitle.setMargins(0, 0, 0, margin / 2);
                CardView cardView = new CardView(parent.getContext());
                cardView.setId(R.id.cardRadius);
                container.addView(
                        cardView,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                TextViewCustomFont textTitle = new TextViewCustomFont(parent.getContext());
                textTitle.setId(com.karumi.dexter.R.id.title);
                textTitle.setTextSize(17);
                textTitle.setFont(3);
                textTitle.setPadding(0, 0, 0, 10);
                textTitle.setTextColor(Color.BLACK);
                container.addView(
                        textTitle,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                ImageView imageView = new ImageView(parent.getContext());
                imageView.setId(com.karumi.dexter.R.id.image);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cardView.addView(
                        imageView,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                // For a 1080 px screen the card is 972 × 458 px (972 / 2.12 = 458.49, truncated),
                // with side margins of 54 px.
                int width = (int) (OtherUtils.getWidthScreen(parent.getContext()) * 0.9f);
                LinearLayout.LayoutParams layoutParamsImage =
                        new LinearLayout.LayoutParams(width, (int) (width / 2.12f));
                layoutParamsImage.setMargins(margin, margin / 2, margin, 0);

                // The radius is 17% of the card height, 458 × 0.17 ≈ 78 px, the same ratio
                // DialogAddWidget uses for its preview corners.
                cardView.setRadius((int) (width / 2.12f) * 0.17f);
                cardView.setLayoutParams(layoutParamsImage);
                cardView.setElevation(20f);

                return new WidgetHolder(container);
            }
            // Square cell for half-size types; the span lookup puts two of them in one grid row.
            int margin = (int) (OtherUtils.getWidthScreen(parent.getContext()) * 0.05f);
            LinearLayout container = new LinearLayout(parent.getContext());
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParamsTextTitle =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParamsTextTitle.setMargins(0, 0, 0, margin / 2);
            CardView cardView = new CardView(parent.getContext());
            cardView.setId(R.id.cardRadius);
            container.addView(
                    cardView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            TextViewCustomFont textTitle = new TextViewCustomFont(parent.getContext());
            textTitle.setId(com.karumi.dexter.R.id.title);
            textTitle.setTextSize(17);
            textTitle.setFont(3);
            textTitle.setTextColor(Color.BLACK);
            textTitle.setPadding(0, 0, 0, 10);
            container.addView(
                    textTitle,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView imageView = new ImageView(parent.getContext());
            imageView.setId(com.karumi.dexter.R.id.image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cardView.addView(
                    imageView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Each side is 42.5% of the screen width, 459 px on a 1080 px screen, which gives a
            // radius of 459 × 0.17 ≈ 78 px.
            int width = (int) (OtherUtils.getWidthScreen(parent.getContext()) * 0.425f);
            LinearLayout.LayoutParams layoutParamsImage =
                    new LinearLayout.LayoutParams(width, width);
            layoutParamsImage.setMargins(
                    margin,
                    margin / 2,
                    viewType == SMALL_WIDGET ? margin : margin / 2,
                    0);

            cardView.setRadius(width * 0.17f);
            cardView.setLayoutParams(layoutParamsImage);
            cardView.setElevation(20f);

            return new WidgetHolder(container);
        }
    }
}
