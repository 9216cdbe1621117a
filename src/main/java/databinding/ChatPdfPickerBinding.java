/*
 * Offers only bind, for a pdf row already inflated inside another layout, as MessageBinding does
 * with its pdfPicker. bind finds the icon, the name and the clear button in order and throws
 * naming the first id it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Views of the attached pdf row: its icon, its file name and the clear button. */
public final class ChatPdfPickerBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView pdfIcon;

    @NonNull public final TextView pdfNameText;

    @NonNull public final ImageView btnClearPdfPicked;

    private ChatPdfPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView pdfIcon,
            @NonNull TextView pdfNameText, @NonNull ImageView btnClearPdfPicked) {
        this.rootView = rootView;
        this.pdfIcon = pdfIcon;
        this.pdfNameText = pdfNameText;
        this.btnClearPdfPicked = btnClearPdfPicked;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatPdfPickerBinding bind(@NonNull View rootView) {
        int id = R.id.pdfIcon;
        ImageView pdfIcon = ViewBindings.findChildViewById(rootView, id);
        if (pdfIcon != null) {
            id = R.id.pdfNameText;
            TextView pdfNameText = ViewBindings.findChildViewById(rootView, id);
            if (pdfNameText != null) {
                id = R.id.btnClearPdfPicked;
                ImageView btnClearPdfPicked = ViewBindings.findChildViewById(rootView, id);
                if (btnClearPdfPicked != null) {
                    // The root passed to bind must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return new ChatPdfPickerBinding((LinearLayout) rootView, pdfIcon, pdfNameText, btnClearPdfPicked);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
