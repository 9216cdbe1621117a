/*
 * Builds a launcher-owned options dialog: a title, a subtitle and an optional icon above buttons
 * that are added one at a time. The constructor wires the AlertDialog and its listeners. show
 * closes the launcher's floating views, shows the window, sizes it from the device profile and
 * reports it to the launcher. The cancel and dismiss listeners both call onDialogDismissed while
 * notifyLauncherOnShow is set. Configure the title, orientation and options before show; each
 * addOption call appends to the layout, so two calls add two buttons.
 */
package launcher.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;

public class OptionsDialog {
    private Launcher launcher;
    private androidx.appcompat.app.AlertDialog dialog;
    private TextView titleView, subtitleView;
    private LinearLayout optionsLayout;
    private ImageView iconView;

    /**
     * When true, show calls launcher.onDialogShown, and both the cancel and dismiss listeners call
     * launcher.onDialogDismissed.
     */
    public boolean notifyLauncherOnShow = true;
    /**
     * When true, show first calls launcher.closeFloatingViews.
     */
    public boolean hideLauncherOnShow = true;

    public enum IconPosition {
        TOP, LEFT, RIGHT, BOTTOM
    }

    public OptionsDialog(Launcher launcher) {
        this.launcher = launcher;

        LayoutInflater inflater = LayoutInflater.from(launcher);
        View dialogView = inflater.inflate(R.layout.dialog_options, null);

        titleView = dialogView.findViewById(R.id.title);
        subtitleView = dialogView.findViewById(R.id.message);
        optionsLayout = dialogView.findViewById(R.id.options_layout);
        iconView = dialogView.findViewById(R.id.icon_view);

        dialog = new androidx.appcompat.app.AlertDialog.Builder(launcher, R.style.OptionsDialog)
                .setView(dialogView)
                .setOnCancelListener(this::onPositiveDismiss)
                .setOnDismissListener(this::onNegativeDismiss)
                .create();
        // Back presses and outside taps do not close the dialog unless setCancelable(true) is
        // called later.
        dialog.setCancelable(false);
        dialog.setOnShowListener(this::onShowRelayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0.2F);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTransformAnim;
        }

        // Tapping the icon dismisses the dialog, which fires the dismiss listener and the launcher
        // notification.
        iconView.setOnClickListener(this::onIconClicked);
    }

    private void onPositiveDismiss(DialogInterface dialog) {
        if (notifyLauncherOnShow) {
            launcher.onDialogDismissed(this);
        }
    }

    private void onNegativeDismiss(DialogInterface dialog) {
        if (notifyLauncherOnShow) {
            launcher.onDialogDismissed(this);
        }
    }

    private void onShowRelayout(DialogInterface dialog) {
        optionsLayout.requestLayout();
    }

    private void onIconClicked(View view) {
        dialog.dismiss();
    }

    /**
     * Each call adds a separator and then a button, so a separator comes before every option,
     * including the first. In a vertical layout the separator is full width and one pixel tall. In
     * a horizontal layout it is one pixel wide and dialog_separator_margin tall. The button is
     * full width, dialog_separator_margin tall and has weight 1.
     */
    public void addOption(String text, int textColor, Typeface textTypeface, View.OnClickListener clickListener) {
        int separatorMargin = launcher.getResources().getDimensionPixelSize(R.dimen.dialog_separator_margin);
        View separator = new View(launcher);
        LinearLayout.LayoutParams separatorParameters = optionsLayout.getOrientation() == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(1, separatorMargin);
        separator.setLayoutParams(separatorParameters);
        separator.setBackgroundColor(launcher.getResources().getColor(R.color.dialog_separator_color));
        optionsLayout.addView(separator);

        Button optionButton = new Button(launcher);
        optionButton.setText(text);
        optionButton.setTextColor(textColor);
        optionButton.setTypeface(textTypeface);
        optionButton.setOnClickListener(clickListener);
        optionButton.setAllCaps(false);
        optionButton.setBackgroundColor(Color.TRANSPARENT);
        optionButton.setPadding(0, 0, 0, 0);
        LinearLayout.LayoutParams buttonParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, separatorMargin);
        buttonParameters.weight = 1;
        optionButton.setLayoutParams(buttonParameters);
        optionsLayout.addView(optionButton);
    }

    /**
     * This path hands the dialog to LauncherPrefs.showDialog and skips this class's show. The
     * launcher's floating views are not closed, the width is not set and the launcher is not
     * notified.
     */
    public void showDialogSafely() {
        LauncherPrefs.showDialog(dialog);
    }

    /**
     * Takes a LinearLayout orientation constant. Call it before addOption, because each
     * separator's shape is chosen from the orientation at the moment it is added.
     */
    public void setOrientation(int orientation) {
        optionsLayout.setOrientation(orientation);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setIconVisible(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleWithIcon(String title, Drawable icon, IconPosition iconPosition) {
        titleView.setText(title);
        // Only the slot that matches iconPosition gets the icon; the other three are cleared.
        // Because the call is relative, LEFT and RIGHT become start and end in right-to-left
        // layouts.
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(iconPosition == IconPosition.LEFT ? icon : null,
                iconPosition == IconPosition.TOP ? icon : null,
                iconPosition == IconPosition.RIGHT ? icon : null,
                iconPosition == IconPosition.BOTTOM ? icon : null);
    }

    public void show() {
        if (hideLauncherOnShow) {
            launcher.closeFloatingViews();
        }

        dialog.show();
        // Sizing runs after dialog.show and keeps the window's current height attribute.
        updateLayoutSize();
        if (notifyLauncherOnShow) {
            launcher.onDialogShown(this);
        }
    }

    public void updateLayoutSize() {
        if (dialog == null || dialog.getWindow() == null) return;

        DeviceProfile deviceProfile = launcher.getDeviceProfile();
        // The recommended width spans four cells minus two cell paddings. The margin is half the
        // leftover screen width minus one more padding. The dialog width is the screen width minus
        // both margins minus one cell width. For example, widthPx 1080, cellWidthPx 240 and
        // padding 10 give 940, then a margin of (1080-940)/2-10 = 60, then a width of 1080-120-240
        // = 720.
        int recommendedWorkspaceWidth = deviceProfile.cellWidthPx * 4 - deviceProfile.getCellPaddingPx() * 2;
        int recommendedHorizontalMargin = (deviceProfile.widthPx - recommendedWorkspaceWidth) / 2 - deviceProfile.getCellPaddingPx();

        dialog.getWindow().setLayout(
                deviceProfile.widthPx - recommendedHorizontalMargin * 2 - deviceProfile.cellWidthPx,
                dialog.getWindow().getAttributes().height);
    }
}
