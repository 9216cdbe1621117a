/*
 * A Dialog whose content comes from fields the caller sets beforehand. Each setter only stores a
 * value, and onCreate copies all of them into the permission_dialog layout when the dialog is
 * first shown. Setters called after that first show do not change the views. show(View) defers
 * showing to the anchor's message queue and then makes the ScreenAware logging call under the name
 * returned by getScreen.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.R;

import screen.ScreenAware;

/**
 * Asks the user to grant a permission: an icon, a title, a message and two buttons. The texts and
 * button handlers are set before show; the name is the screen its clicks are logged under.
 */
public class PermissionDialog extends Dialog implements ScreenAware {
    /**
     * The screen name returned by getScreen; it stays permission_dialog unless setName is called.
     */
    private String name = "permission_dialog";
    /** Kind of permission asked for, as the caller numbers them. */
    private int type;
    private CharSequence title;
    private CharSequence message;
    private Drawable icon;
    private CharSequence negativeText;
    private int negativeTextColor;
    private Typeface negativeTypeface;
    private View.OnClickListener negativeListener;
    private CharSequence positiveText;
    private int positiveBackgroundColor;
    private int positiveTextColor;
    private Typeface positiveTypeface;
    private View.OnClickListener positiveListener;

    public PermissionDialog(Context context) {
        super(context);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so the text
     * goes to the layout's title view when onCreate runs.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * A null typeface leaves the button's own typeface in place. The listener is attached as
     * given, so null leaves the button without a click handler.
     */
    public void setNegativeButton(String text, int textColor, Typeface typeface, View.OnClickListener listener) {
        negativeText = text;
        negativeTextColor = textColor;
        negativeTypeface = typeface;
        negativeListener = listener;
    }

    public void setPositiveButton(String text, int backgroundColor, int textColor, Typeface typeface, View.OnClickListener listener) {
        positiveText = text;
        positiveBackgroundColor = backgroundColor;
        positiveTextColor = textColor;
        positiveTypeface = typeface;
        positiveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the findViewById calls below, because they search this
        // layout.
        setContentView(R.layout.permission_dialog);
        ((ImageView) findViewById(R.id.permission_dialog_icon)).setImageDrawable(icon);
        ((TextView) findViewById(R.id.permission_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.permission_dialog_message)).setText(message);
        TextView negative = findViewById(R.id.permission_dialog_negative);
        negative.setText(negativeText);
        negative.setTextColor(negativeTextColor);
        // The typeface is applied only when one was given, but the colors are always set. If a
        // button's setter was never called, its int colors stay 0, which is a fully transparent
        // color.
        if (negativeTypeface != null) {
            negative.setTypeface(negativeTypeface);
        }
        negative.setOnClickListener(negativeListener);
        TextView positive = findViewById(R.id.permission_dialog_positive);
        positive.setText(positiveText);
        positive.setBackgroundColor(positiveBackgroundColor);
        positive.setTextColor(positiveTextColor);
        if (positiveTypeface != null) {
            positive.setTypeface(positiveTypeface);
        }
        positive.setOnClickListener(positiveListener);
    }

    /** Shows the dialog once the given view of the screen behind it has been laid out. */
    public void show(View anchor) {
        // post queues the block on the anchor's thread, so showing and logging happen after the
        // current pass, and logScreenView runs only after show returns.
        anchor.post(() -> {
            show();
            logScreenView();
        });
    }

    /**
     * Returns name as the screen this dialog reports under.
     */
    @Override
    public String getScreen() {
        return name;
    }
}
