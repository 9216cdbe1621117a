package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.alretra.launcherios.settings.SwitchView;
import com.norravo.common.viewlib.TextViewCustomFont;

/**
 * Holds twenty views of one settings panel. There is no inflate or getRoot, so callers pass in a
 * view they already inflated.
 */
public final class SettingsPanelBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextViewCustomFont subtitleText;

    @NonNull
    public final TextViewCustomFont labelText;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final SwitchView switch1;

    @NonNull
    public final TextViewCustomFont summaryText;

    @NonNull
    public final SwitchView switch2;

    @NonNull
    public final TextViewCustomFont valueText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final FrameLayout frameContainer2;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TextViewCustomFont bodyText;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final SwitchView switch3;

    @NonNull
    public final SwitchView switch4;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextViewCustomFont footerText;

    @NonNull
    public final TextViewCustomFont captionText;

    private SettingsPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont titleText, @NonNull FrameLayout frameContainer,
            @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont labelText,
            @NonNull View divider1, @NonNull View divider2, @NonNull SwitchView switch1,
            @NonNull TextViewCustomFont summaryText, @NonNull SwitchView switch2,
            @NonNull TextViewCustomFont valueText, @NonNull AppCompatImageView iconImage,
            @NonNull FrameLayout frameContainer2, @NonNull AppCompatSeekBar seekBar,
            @NonNull TextViewCustomFont bodyText, @NonNull CardView cardView,
            @NonNull SwitchView switch3, @NonNull SwitchView switch4, @NonNull TextView hintText,
            @NonNull TextViewCustomFont footerText, @NonNull TextViewCustomFont captionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.frameContainer = frameContainer;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.switch1 = switch1;
        this.summaryText = summaryText;
        this.switch2 = switch2;
        this.valueText = valueText;
        this.iconImage = iconImage;
        this.frameContainer2 = frameContainer2;
        this.seekBar = seekBar;
        this.bodyText = bodyText;
        this.cardView = cardView;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.hintText = hintText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    /**
     * Requires all twenty children below, checked in this order. The message names only the first
     * missing view, even when several are absent.
     */
    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the id of the
            // view that was not found.
            id = R.id.panel_title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.panel_subtitle_text;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.panel_label_text;
            TextViewCustomFont labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // divider1 and divider2 are typed as plain View, so their checks prove only that the
            // ids exist, not the view type.
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.switch1;
            SwitchView switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = R.id.summary_text;
            TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.switch2;
            SwitchView switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextViewCustomFont valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.panel_icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // frameContainer2 is looked up by its own id. It is not a second match for
            // frameContainer.
            id = R.id.frameContainer2;
            FrameLayout frameContainer2 = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer2 == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.body_text;
            TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            // The field is named cardView, but the id read is card_container. Renaming one side
            // alone breaks the pairing.
            id = R.id.card_container;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.switch3;
            SwitchView switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            id = R.id.switch4;
            SwitchView switch4 = ViewBindings.findChildViewById(rootView, id);
            if (switch4 == null) {
                break missingId;
            }

            // hintText is typed as the platform TextView rather than TextViewCustomFont. A view
            // with this id that is not a TextView throws ClassCastException here instead of the
            // missing-view message.
            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.caption_text;
            TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            // The cast runs only after all twenty lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException.
            return new SettingsPanelBinding((ConstraintLayout) rootView, titleText, frameContainer,
                    subtitleText, labelText, divider1, divider2, switch1, summaryText, switch2,
                    valueText, iconImage, frameContainer2, seekBar, bodyText, cardView, switch3,
                    switch4, hintText, footerText, captionText);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
