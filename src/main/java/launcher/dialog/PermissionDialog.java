/*
 * Template for bottom-anchored two-button dialogs. Subclasses supply the title, message and button
 * text resources, whether a "don't show again" checkbox appears, and what each button does.
 * onCreate inflates permission_layout, fills it from those hooks and sizes the window. onClick
 * logs the choice through ScreenAware, runs the subclass action and then dismisses. show logs a
 * screen view once the window is up.
 */
package launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

import screen.ScreenAware;

public abstract class PermissionDialog extends Dialog implements View.OnClickListener, ScreenAware {
    /**
     * Starts false and flips on each tap of the label or the checkbox; subclasses read it when
     * they dismiss.
     */
    public boolean notShowAgain = false;

    protected abstract boolean hasNotShowOption();
    protected abstract int getAllowTextRes();
    protected abstract int getLaterTextRes();
    protected abstract int getMessageRes();
    protected abstract int getTitleRes();
    protected abstract void onAllowClicked();
    protected abstract void onLaterClicked();

    protected final Context context;
    protected final DialogListener listener;
    private TextViewCustomFont laterButton;
    private TextViewCustomFont allowButton;
    private TextViewCustomFont notShowLabel;
    private RadioButton notShowCheckbox;
    private TextViewCustomFont titleView, messageView;

    public PermissionDialog(Context context, DialogListener listener) {
        super(context, R.style.PermissionDialog);

        this.context = context;
        this.listener = listener;
        // Back presses and outside taps do not close the dialog, so the user has to pick a button.
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener hears onDismiss after the window has closed. A subclass that writes state
        // before calling super, as AskLauncherDialog does, has already written it by then.
        if (listener != null) listener.onDismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.note:
            case R.id.rbSkip:
                // Toggles the "don't show again" choice; the dialog stays open
                if (hasNotShowOption()) {
                    // "not_show" is logged only when the tap clears a choice that was already set.
                    if (notShowAgain) logEvent("click", "not_show");
                    notShowAgain = !notShowAgain;
                    notShowCheckbox.setSelected(notShowAgain);
                    // Both the selected and the checked state are set, so the RadioButton mirrors
                    // the flag.
                    notShowCheckbox.setChecked(notShowAgain);
                }
                break;
            case R.id.btnLater:
                logEvent("click", "later");
                // The subclass action runs before dismiss, so its listener callback arrives before
                // onDismiss.
                onLaterClicked();
                dismiss();
                break;
            case R.id.btnAppend:
                logEvent("click", "allow");
                onAllowClicked();
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.permission_layout);

        laterButton = findViewById(R.id.btnLater);
        allowButton = findViewById(R.id.btnAppend);
        notShowLabel = findViewById(R.id.note);
        notShowCheckbox = findViewById(R.id.rbSkip);
        titleView = findViewById(R.id.titleNote);
        messageView = findViewById(R.id.messageNote);

        laterButton.setOnClickListener(this);
        allowButton.setOnClickListener(this);
        notShowLabel.setOnClickListener(this);
        notShowCheckbox.setOnClickListener(this);
        titleView.setText(getTitleRes());
        messageView.setText(getMessageRes());
        laterButton.setText(getLaterTextRes());
        allowButton.setText(getAllowTextRes());

        // Without the option, both views are GONE, and onClick ignores taps on them in any case.
        if (hasNotShowOption()) {
            notShowCheckbox.setVisibility(View.VISIBLE);
            notShowLabel.setVisibility(View.VISIBLE);
        } else {
            notShowCheckbox.setVisibility(View.GONE);
            notShowLabel.setVisibility(View.GONE);
        }

        BaseActivity appState = Launcher.fromContext(context);
        // The width is the smaller of dialog_default_width and 92% of the screen width. A 1080 px
        // screen gives 993.6, cast to 993, so a 900 px default would win.
        int desiredWidth = (int) Math.min(context.getResources().getDimensionPixelSize(R.dimen.dialog_default_width),
                appState.getDeviceProfile().widthPx * 0.92F);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The current attributes are copied first, so only width, height and gravity change.
        lp.copyFrom(getWindow().getAttributes());
        lp.width = desiredWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.5F);
    }

    @Override
    public void show() {
        super.show();
        logScreenView();
    }
}
