/*
 * Binds one chat message layout. inflate builds it and can add it to a parent; bind then finds the
 * sender picture and name, the image frame and image, the pdf row and the text. The pdf row is
 * held as a nested ChatPdfPickerBinding, bound from its container so that its own children are
 * checked too. Lookups stop at the first missing id and throw with its name, so a binding always
 * has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;

/** Views of one chat message: sender picture and name, attached image or pdf, and the text. */
public final class MessageBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final ImageView pictureView;

    @NonNull public final TextView nameText;

    @NonNull public final FrameLayout imageWrap;

    @NonNull public final ImageView imageView;

    /**
     * This is a nested binding rather than a view; the row's root is reached through
     * pdfPicker.getRoot().
     */
    @NonNull public final ChatPdfPickerBinding pdfPicker;

    @NonNull public final TextView txtMessage;

    private MessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView pictureView, @NonNull TextView nameText,
            @NonNull FrameLayout imageWrap, @NonNull ImageView imageView, @NonNull ChatPdfPickerBinding pdfPicker,
            @NonNull TextView txtMessage) {
        this.rootView = rootView;
        this.pictureView = pictureView;
        this.nameText = nameText;
        this.imageWrap = imageWrap;
        this.imageView = imageView;
        this.pdfPicker = pdfPicker;
        this.txtMessage = txtMessage;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the message layout itself; it is added to the
        // parent only afterwards, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.chat_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageBinding bind(@NonNull View rootView) {
        int id = R.id.pictureView;
        ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
        if (pictureView != null) {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                id = R.id.imageWrap;
                FrameLayout imageWrap = ViewBindings.findChildViewById(rootView, id);
                if (imageWrap != null) {
                    id = R.id.imageView;
                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = R.id.pdfPicker;
                        // Looked up as a plain View, because ChatPdfPickerBinding.bind casts it to
                        // LinearLayout itself.
                        View pdfPicker = ViewBindings.findChildViewById(rootView, id);
                        if (pdfPicker != null) {
                            // If a child inside the pdf row is missing, ChatPdfPickerBinding.bind
                            // throws with that child's id before txtMessage is looked up.
                            ChatPdfPickerBinding pdfPickerBinding = ChatPdfPickerBinding.bind(pdfPicker);
                            id = R.id.txtMessage;
                            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
                            if (txtMessage != null) {
                                return new MessageBinding((LinearLayout) rootView, pictureView, nameText, imageWrap,
                                        imageView, pdfPickerBinding, txtMessage);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a direct lookup returns null. id then holds the first missing view's
        // id; for example, it is R.id.imageView when the picture, name and frame were all found.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
