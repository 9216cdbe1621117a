/*
 * Gives typed access to twenty views under a ConstraintLayout root. They are text labels, two
 * dividers, two frames, an image, a seek bar, a card, and four SwitchView toggles read from
 * swFullScreen, swAutoArrange, swFlexibleIconTextSize and swBlur. Only bind creates an instance,
 * from a view tree the caller already inflated, and it looks up every child in one fixed order.
 * The private constructor runs only when all twenty are present; otherwise the first missing id
 * becomes a resource name in a NullPointerException, so a returned binding holds no null field.
 */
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

public final class SettingsPanelBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewCustomFont titleText;

    /**
     * adContainer is read from the id frameContainer, the same id name that ListFrameBinding and
     * LoadingListBinding read; here it resolves only under this root.
     */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final TextViewCustomFont subtitleText;

    /**
     * Field and id names differ for several views: previewLabel is panel_label_text, iconSizeLabel
     * is value_text, iconPreview is panel_icon_image, previewCell is frameContainer2 and
     * iconSizeSeekBar is seek_bar; bind pairs each field with its id explicitly.
     */
    @NonNull
    public final TextViewCustomFont previewLabel;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * Each of the four SwitchView fields comes from an id with an sw prefix; bind only finds these
     * views and sets no state on them.
     */
    @NonNull
    public final SwitchView fullScreenSwitch;

    @NonNull
    public final TextViewCustomFont summaryText;

    @NonNull
    public final SwitchView autoArrangeSwitch;

    @NonNull
    public final TextViewCustomFont iconSizeLabel;

    @NonNull
    public final AppCompatImageView iconPreview;

    @NonNull
    public final FrameLayout previewCell;

    @NonNull
    public final AppCompatSeekBar iconSizeSeekBar;

    @NonNull
    public final TextViewCustomFont bodyText;

    @NonNull
    public final CardView workspaceTransitionItem;

    @NonNull
    public final SwitchView flexibleTextSizeSwitch;

    @NonNull
    public final SwitchView blurEffectSwitch;

    /**
     * hintText is declared as a plain TextView, so the view under hint_text need only be a
     * TextView; the other text fields must be TextViewCustomFont, or their assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextViewCustomFont footerText;

    @NonNull
    public final TextViewCustomFont captionText;

    /**
     * Takes twenty-one arguments in the same order as the fields. Several share a type (eight
     * TextViewCustomFont, four SwitchView), so swapping two of the same type still compiles but
     * stores the wrong views.
     */
    private SettingsPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewCustomFont titleText, @NonNull FrameLayout adContainer,
            @NonNull TextViewCustomFont subtitleText, @NonNull TextViewCustomFont previewLabel,
            @NonNull View divider1, @NonNull View divider2, @NonNull SwitchView fullScreenSwitch,
            @NonNull TextViewCustomFont summaryText, @NonNull SwitchView autoArrangeSwitch,
            @NonNull TextViewCustomFont iconSizeLabel, @NonNull AppCompatImageView iconPreview,
            @NonNull FrameLayout previewCell, @NonNull AppCompatSeekBar iconSizeSeekBar,
            @NonNull TextViewCustomFont bodyText, @NonNull CardView workspaceTransitionItem,
            @NonNull SwitchView flexibleTextSizeSwitch, @NonNull SwitchView blurEffectSwitch, @NonNull TextView hintText,
            @NonNull TextViewCustomFont footerText, @NonNull TextViewCustomFont captionText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.adContainer = adContainer;
        this.subtitleText = subtitleText;
        this.previewLabel = previewLabel;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.fullScreenSwitch = fullScreenSwitch;
        this.summaryText = summaryText;
        this.autoArrangeSwitch = autoArrangeSwitch;
        this.iconSizeLabel = iconSizeLabel;
        this.iconPreview = iconPreview;
        this.previewCell = previewCell;
        this.iconSizeSeekBar = iconSizeSeekBar;
        this.bodyText = bodyText;
        this.workspaceTransitionItem = workspaceTransitionItem;
        this.flexibleTextSizeSwitch = flexibleTextSizeSwitch;
        this.blurEffectSwitch = blurEffectSwitch;
        this.hintText = hintText;
        this.footerText = footerText;
        this.captionText = captionText;
    }

    @NonNull
    public static SettingsPanelBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        // The twenty lookups run in the order below, which matches the constructor arguments, and
        // the first one that fails decides the reported id.
        missingId: {
            id = R.id.panel_title_text;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.frameContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.panel_subtitle_text;
            TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.panel_label_text;
            TextViewCustomFont previewLabel = ViewBindings.findChildViewById(rootView, id);
            if (previewLabel == null) {
                break missingId;
            }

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

            id = R.id.swFullScreen;
            SwitchView fullScreenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenSwitch == null) {
                break missingId;
            }

            id = R.id.summary_text;
            TextViewCustomFont summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.swAutoArrange;
            SwitchView autoArrangeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (autoArrangeSwitch == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextViewCustomFont iconSizeLabel = ViewBindings.findChildViewById(rootView, id);
            if (iconSizeLabel == null) {
                break missingId;
            }

            id = R.id.panel_icon_image;
            AppCompatImageView iconPreview = ViewBindings.findChildViewById(rootView, id);
            if (iconPreview == null) {
                break missingId;
            }

            // previewCell is looked up by its own id. It is not a second match for
            // adContainer.
            id = R.id.frameContainer2;
            FrameLayout previewCell = ViewBindings.findChildViewById(rootView, id);
            if (previewCell == null) {
                break missingId;
            }

            // The seek bar is required like every other child; bind has no optional lookups, so a
            // layout without seek_bar cannot be bound at all.
            id = R.id.seek_bar;
            AppCompatSeekBar iconSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (iconSizeSeekBar == null) {
                break missingId;
            }

            id = R.id.body_text;
            TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            // The field is named workspaceTransitionItem, but the id read is card_container. Renaming one side
            // alone breaks the pairing.
            id = R.id.card_container;
            CardView workspaceTransitionItem = ViewBindings.findChildViewById(rootView, id);
            if (workspaceTransitionItem == null) {
                break missingId;
            }

            id = R.id.swFlexibleIconTextSize;
            SwitchView flexibleTextSizeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (flexibleTextSizeSwitch == null) {
                break missingId;
            }

            id = R.id.swBlur;
            SwitchView blurEffectSwitch = ViewBindings.findChildViewById(rootView, id);
            if (blurEffectSwitch == null) {
                break missingId;
            }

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

            // This cast runs only after all twenty views are found, so a root that is not a
            // ConstraintLayout gives ClassCastException instead of the missing-view message.
            return new SettingsPanelBinding((ConstraintLayout) rootView, titleText, adContainer,
                    subtitleText, previewLabel, divider1, divider2, fullScreenSwitch, summaryText, autoArrangeSwitch,
                    iconSizeLabel, iconPreview, previewCell, iconSizeSeekBar, bodyText, workspaceTransitionItem, flexibleTextSizeSwitch,
                    blurEffectSwitch, hintText, footerText, captionText);
        }
        // Example: if swBlur is missing but everything before it exists, sixteen lookups succeed,
        // id is left at swBlur, and the message ends with its resource name, even if hint_text or
        // caption_text are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
