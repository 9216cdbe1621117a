/*
 * Shows a title and message in the dialog_message_2 layout, anchored to the bottom of the screen
 * with a zoom animation. The cancel button is wired here to close the dialog. The confirm button
 * does nothing until setConfirmListener supplies a listener, and that listener must call dismiss
 * itself if the dialog should close.
 */
package launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.launcher3.R;

public class MessageDialog {
    private androidx.appcompat.app.AlertDialog dialog;
    private TextView titleView;
    private TextView messageView;
    private Button cancelButton;
    private Button confirmButton;

    public MessageDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_message_2, null);

        titleView = dialogView.findViewById(R.id.title);
        messageView = dialogView.findViewById(R.id.message);
        confirmButton = dialogView.findViewById(R.id.button_okay);
        cancelButton = dialogView.findViewById(R.id.button_cancel);
        // Cancel is bound in the constructor, so it closes the dialog even if the caller sets
        // nothing else.
        cancelButton.setOnClickListener(this::onCancelClicked);

        dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation style and the bottom gravity are written straight into the window's
        // attributes object after create and before show.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoomAnim;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
    }

    /**
     * Used as a method reference for the cancel button, so a cancel tap has the same effect as
     * calling dismiss.
     */
    private void onCancelClicked(View v) {
        dismiss();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }
}
