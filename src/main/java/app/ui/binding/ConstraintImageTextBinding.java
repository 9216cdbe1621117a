/*
 * Turns an already inflated view tree into typed references to two ImageViews and four
 * TextViewCustomFont views. The static bind method looks each child up by resource ID in a fixed
 * order and calls the private constructor only when every lookup has returned a view. If any
 * lookup fails, bind stops and throws a NullPointerException naming that ID. The class has no
 * inflate or getRoot method, so callers inflate the layout and keep the root themselves.
 */
package app.ui.binding;

import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

public final class ConstraintImageTextBinding {
    private final ConstraintLayout rootView;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public final TextViewCustomFont firstText;

    public final TextViewCustomFont secondText;

    public final TextViewCustomFont thirdText;

    public final TextViewCustomFont fourthText;

    /**
     * Only bind calls this, and only after all six lookups succeed, so every field of an instance
     * is non-null.
     */
    private ConstraintImageTextBinding(ConstraintLayout rootView,
                                       ImageView leftImage,
                                       ImageView rightImage,
                                       TextViewCustomFont firstText,
                                       TextViewCustomFont secondText,
                                       TextViewCustomFont thirdText,
                                       TextViewCustomFont fourthText) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    /**
     * The nested ifs make each lookup depend on the one before it. id is reassigned before every
     * lookup, so when the chain breaks it holds exactly the ID that was not found. For example, if
     * both images resolve but firstText does not, control falls out with id equal to
     * ResourceIds.firstText.
     */
    public static ConstraintImageTextBinding bind(View rootView) {
        int id = ResourceIds.leftImage;
        ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
        if (leftImage != null) {
            id = ResourceIds.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage != null) {
                id = ResourceIds.firstText;
                TextViewCustomFont firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ResourceIds.secondText;
                    TextViewCustomFont secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        id = ResourceIds.thirdText;
                        TextViewCustomFont thirdText = ViewBindings.findChildViewById(rootView, id);
                        if (thirdText != null) {
                            // The fourth text view is found under ResourceIds.valueText and stored
                            // as fourthText, so a change to either name must keep that pairing.
                            id = ResourceIds.valueText;
                            TextViewCustomFont fourthText = ViewBindings.findChildViewById(rootView, id);
                            if (fourthText != null) {
                                // The cast runs only after all lookups succeed. A root that is not
                                // a ConstraintLayout therefore fails here with a
                                // ClassCastException, not with the missing-view exception.
                                return new ConstraintImageTextBinding((ConstraintLayout) rootView, leftImage, rightImage, firstText, secondText, thirdText, fourthText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/entry name for the
        // message. If the ID is not a known resource, it throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
