/*
 * Wraps an AppCompat AlertDialog built around the dialog_input layout and keeps references to its
 * title, message, text field and two buttons. Callers set texts and click listeners through the
 * setters, then call show. The buttons are plain views in the layout, so they do not close the
 * dialog by themselves; their listeners must call dismissDialog.
 */
package launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.R;

public class InputDialog {
    private androidx.appcompat.app.AlertDialog dialog;
    private TextView titleView;
    private TextView messageView;
    private EditText inputField;
    private Button positiveButton;
    private Button negativeButton;

    public InputDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_input, null);

        titleView = dialogView.findViewById(R.id.title);
        messageView = dialogView.findViewById(R.id.message);
        inputField = dialogView.findViewById(R.id.edit_text);
        // In this layout the positive button is found under the id button_restart.
        positiveButton = dialogView.findViewById(R.id.button_restart);
        negativeButton = dialogView.findViewById(R.id.button_negative);

        dialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        // The transparent window background hides the default dialog frame, so only the inflated
        // view's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void dismissDialog() {
        // Focus leaves the text field before the dialog closes, so the field no longer holds input
        // focus when the window goes away.
        inputField.clearFocus();
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public EditText getInputField() {
        return inputField;
    }

    public Button getNegativeButton() {
        return negativeButton;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void show() {
        dialog.show();
    }
}
