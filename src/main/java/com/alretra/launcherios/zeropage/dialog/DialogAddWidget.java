/*
 * Builds, entirely in code, a sheet that shows one widget type's icon, title, description and
 * preview image, with an add button, all sized from the screen width. The constructor assembles
 * the view tree from top to bottom, calls setContentView, and then caps the sheet height through
 * BottomSheetBehavior. Each helper method creates one child view from the given ZeroPageItemType.
 * Pressing the add button hands the type to the AddWidgetResult callback and then dismisses the
 * sheet, while the close icon dismisses it without reporting anything.
 */
package com.alretra.launcherios.zeropage.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcherios.widget.TextViewCustomFont;
import com.alretra.launcherios.zeropage.AddWidgetResult;
import com.alretra.launcherios.zeropage.model.ZeroPageItemType;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DialogAddWidget extends com.google.android.material.bottomsheet.a {
    /**
     * Callback that receives the chosen type; addWidget calls it once for each tap on the add
     * button.
     */
    private final AddWidgetResult mResult;

    public DialogAddWidget(
            @NonNull Context context, ZeroPageItemType type, AddWidgetResult result) {
        super(context, R.style.AppBottomSheetDialogTheme);
        this.mResult = result;
        // All sizes below are fractions of this width, so the layout scales with the device: on a
        // 1080 px wide screen the icon side is 108 px and the base margin is 21 px (0.02 × 1080 =
        // 21.6, truncated).
        int widthScreen = OtherUtils.getWidthScreen(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);

        int thumbnailWH = (int) (0.1f * widthScreen);
        int margin = (int) (0.02f * widthScreen);

        // Small rounded bar at the very top, 15% of the screen width wide and a tenth of that
        // tall, e.g. 162 × 16 px on a 1080 px screen.
        View viewBarCenter = new View(context);
        viewBarCenter.setBackgroundResource(R.drawable.bg_button_custom);
        int width = (int) (0.15f * widthScreen);
        int height = width / 10;
        LinearLayout.LayoutParams paramsBar =
                new LinearLayout.LayoutParams(width, height);
        paramsBar.setMargins(0, margin, 0, margin / 2);
        container.addView(viewBarCenter, paramsBar);

        RelativeLayout headerContainer = new RelativeLayout(context);
        headerContainer.setGravity(Gravity.CENTER_VERTICAL);

        ImageView appIcon = getAppIconImage(type);
        LinearLayout.LayoutParams paramsIcon =
                new LinearLayout.LayoutParams(thumbnailWH, thumbnailWH);
        paramsIcon.setMargins(margin, margin, 0, margin);
        headerContainer.addView(appIcon, paramsIcon);

        TextViewCustomFont textTitle = getTitleTextView(type);
        RelativeLayout.LayoutParams paramsText =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsText.setMargins(margin / 2, margin * 2, 0, 0);
        // Places the title after the icon by the icon's id, which getAppIconImage sets, so that id
        // is what anchors this rule.
        paramsText.addRule(RelativeLayout.END_OF, appIcon.getId());
        headerContainer.addView(textTitle, paramsText);

        ImageView imageClose = getCloseButton();
        RelativeLayout.LayoutParams paramsClose =
                new RelativeLayout.LayoutParams(thumbnailWH / 2, thumbnailWH / 2);
        paramsClose.setMargins(margin, margin * 2, margin, margin);
        // Pins the close icon to the far end of the header, whatever the length of the title.
        paramsClose.addRule(RelativeLayout.ALIGN_PARENT_END);
        headerContainer.addView(imageClose, paramsClose);

        RelativeLayout.LayoutParams paramsSearch =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsSearch.setMargins(margin, margin, margin, margin);
        container.addView(headerContainer, paramsSearch);

        TextViewCustomFont textContent = getContentTextView(type);
        LinearLayout.LayoutParams paramsTextContent =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTextContent.setMargins(margin * 2, margin, margin * 2, margin / 2);
        container.addView(textContent, paramsTextContent);

        LinearLayout viewBelow = new LinearLayout(getContext());
        viewBelow.setOrientation(LinearLayout.VERTICAL);
        viewBelow.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(
                viewBelow,
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        // The preview and the add button share a width of 90% of the screen, and the preview
        // receives that width divided by 2.12: on a 1080 px screen that is 972 px, giving 458 px
        // (972 / 2.12 = 458.49).
        int widthPreview = (int) (widthScreen * 0.9f);
        viewBelow.addView(getPreviewCardView(type, (int) (widthPreview / 2.12f), margin));
        LinearLayout addButton = getAddButton(type);
        int item = widthPreview;
        // The button is a seventh as tall as it is wide, 972 / 7 = 138 px in the same example.
        LinearLayout.LayoutParams layoutParamsAddButton =
                new LinearLayout.LayoutParams(widthPreview, item / 7);
        // The bottom margin is 0.212 of the preview width (972 × 2.12 × 0.1 = 206 px), which
        // leaves space under the button at the end of the sheet.
        layoutParamsAddButton.setMargins(0,  10, 0, (int) (widthPreview * 2.12f * 0.1f));
        viewBelow.addView(addButton, layoutParamsAddButton);

        // The icon and the label sit side by side in the horizontal button, and each takes the
        // button's full height.
        ImageView iconAdd = getAddIcon();
        LinearLayout.LayoutParams layoutParamsAdd =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        item / 7);
        addButton.addView(iconAdd, layoutParamsAdd);

        TextView btnAddText = getAddButtonTextView();
        LinearLayout.LayoutParams layoutParamsAddText =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        item / 7);
        addButton.addView(btnAddText, layoutParamsAddText);

        setContentView(container);

        // The container only has a parent after setContentView, so this lookup must come after it.
        BottomSheetBehavior<View> behavior =
                BottomSheetBehavior.from((View) container.getParent());
        // Peek and maximum height are both 85% of the screen height, e.g. 2040 px on a 2400 px
        // tall screen, so the sheet opens at its full allowed height.
        int square = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85f);
        behavior.setPeekHeight(square);
        behavior.setMaxHeight(square);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    /**
     * Reports the type before dismissing, so the callback runs while the dialog is still showing;
     * the dismissal uses the animation enabled here.
     */
    private void addWidget(ZeroPageItemType type) {
        mResult.addWidgetItem(type);

        setDismissWithAnimation(true);
        DialogAddWidget.this.dismiss();
    }

    /**
     * Label for the add button: white 18 sp text, centred, with 10 px padding on each side.
     */
    private TextView getAddButtonTextView() {
        TextView textView = new TextView(getContext());
        textView.setText(R.string.add_widget);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return textView;
    }

    private ImageView getAddIcon() {
        ImageView addButtonIcon = new ImageView(getContext());
        addButtonIcon.setId(R.id.add_item);
        addButtonIcon.setImageResource(R.drawable.ic_add_widget);
        return addButtonIcon;
    }

    /**
     * Horizontal container that acts as the add button; the click listener captures the type, so a
     * tap adds exactly the widget this dialog was built for.
     */
    @NonNull
    private LinearLayout getAddButton(ZeroPageItemType type) {
        LinearLayout layoutAdd = new LinearLayout(getContext());
        layoutAdd.setOrientation(LinearLayout.HORIZONTAL);
        layoutAdd.setGravity(Gravity.CENTER);
        layoutAdd.setBackgroundResource(R.drawable.bg_button_continue);
        layoutAdd.setOnClickListener(
                (view) -> {
                    addWidget(type);
                });
        return layoutAdd;
    }

    /**
     * Icon for the type, cropped to fill its square; the id set here is the anchor for the title's
     * END_OF rule in the constructor.
     */
    private ImageView getAppIconImage(ZeroPageItemType type) {
        ImageView appIcon = new ImageView(getContext());
        appIcon.setId(R.id.icon_app);
        appIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        appIcon.setImageResource(type.getIconImageResource());
        return appIcon;
    }

    /**
     * Close icon that dismisses the dialog without calling the result callback.
     */
    private ImageView getCloseButton() {
        ImageView imageClose = new ImageView(getContext());
        imageClose.setId(R.id.ic_close);
        imageClose.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageClose.setImageResource(R.drawable.ic_close_bottom_sheet);
        imageClose.setOnClickListener((View v) -> DialogAddWidget.this.dismiss());
        return imageClose;
    }

    /**
     * Wraps the type's preview image in a transparent, rounded card. The width argument does not
     * size the card, whose params are wrap-content; it only sets the vertical margins and the
     * corner radius.
     */
    private CardView getPreviewCardView(ZeroPageItemType type, int width, int margin) {
        CardView cardView = new CardView(getContext());
        ImageView previewImg = new ImageView(getContext());
        previewImg.setId(R.id.preview_image_id);
        previewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewImg.setImageResource(type.getPreviewImageResource());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        cardView.addView(previewImg, params);
        LinearLayout.LayoutParams params2 =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // The vertical margins are three quarters of width on phones and half of it on tablets,
        // e.g. 343 or 229 px for width 458, which moves the card away from the text above and the
        // button below.
        int marginV =
                getContext().getResources().getBoolean(R.bool.is_tablet)
                        ? (int) (width * 0.5f)
                        : (int) (width * 0.75f);
        params2.setMargins(margin, marginV, margin, marginV);
        // The corner radius is 17% of width, about 78 px for width 458.
        cardView.setRadius(width * 0.17f);
        cardView.setLayoutParams(params2);
        cardView.setElevation(100f);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setCardElevation(20f);
        return cardView;
    }

    /**
     * Description text for the type in dark grey 16 sp, centred under the header.
     */
    private TextViewCustomFont getContentTextView(ZeroPageItemType type) {
        TextViewCustomFont textViewCustomFont = new TextViewCustomFont(getContext());
        textViewCustomFont.setTextColor(Color.DKGRAY);
        textViewCustomFont.setTextSize(16);
        textViewCustomFont.setGravity(Gravity.CENTER);
        textViewCustomFont.setText(type.getDescriptionResource());
        return textViewCustomFont;
    }

    /**
     * Black title text, resolved from the type with the dialog's context and placed after the icon
     * in the header.
     */
    private TextViewCustomFont getTitleTextView(ZeroPageItemType type) {
        TextViewCustomFont textTitle = new TextViewCustomFont(getContext());
        textTitle.setId(R.id.title_text);
        textTitle.setTextColor(Color.BLACK);
        textTitle.setFont(6);
        textTitle.setText(type.getTitle(getContext()));
        return textTitle;
    }
}
