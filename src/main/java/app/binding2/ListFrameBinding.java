/*
 * Gives typed access to six required views under an existing ConstraintLayout root. Only bind
 * creates an instance, so the caller passes a view tree that was already inflated. bind checks
 * each child in order and constructs the binding only when all six are present; otherwise it
 * throws, naming the first missing id.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class ListFrameBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextViewCustomFont titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextViewCustomFont priceText;

    @NonNull
    public final TextViewCustomFont actionText;

    private ListFrameBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout frameContainer, @NonNull TextViewCustomFont titleText,
            @NonNull RecyclerView itemList, @NonNull CardView cardView,
            @NonNull TextViewCustomFont priceText, @NonNull TextViewCustomFont actionText) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.titleText = titleText;
        this.itemList = itemList;
        this.cardView = cardView;
        this.priceText = priceText;
        this.actionText = actionText;
    }

    @NonNull
    public static ListFrameBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        missingId: {
            // The ids frameContainer and card_container are also read by other bindings in this
            // package; there is no mix-up, because each lookup searches only under the rootView
            // given here.
            id = R.id.frameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.frame_title_text;
            // If the view found under frame_title_text is not a TextViewCustomFont, this
            // assignment throws ClassCastException rather than the missing-view message.
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.frame_item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.card_container;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextViewCustomFont priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextViewCustomFont actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // Because rootView is stored as a ConstraintLayout, a root of any other class fails
            // this cast after every lookup has already succeeded.
            return new ListFrameBinding((ConstraintLayout) rootView, frameContainer, titleText,
                    itemList, cardView, priceText, actionText);
        }
        // For example, if price_text is absent, the message names price_text even when action_text
        // is also absent, since lookups stop at the first miss.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
