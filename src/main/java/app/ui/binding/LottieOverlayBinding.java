/*
 * Binds a view tree that holds a LottieAnimationView and two TextViewCustomFont views. bind finds
 * the three by ID in order: animation, title, subtitle. The root is kept as a plain View with no
 * cast, so any root class works as long as the children are found below it. getRoot returns that
 * root, and there is no inflate method.
 */
package app.ui.binding;

import res.ResourceIds;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

public final class LottieOverlayBinding {
    private final View rootView;

    public final LottieAnimationView animationView;

    public final TextViewCustomFont titleText;

    public final TextViewCustomFont subtitleText;

    private LottieOverlayBinding(View rootView,
                                 LottieAnimationView animationView,
                                 TextViewCustomFont titleText,
                                 TextViewCustomFont subtitleText) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * A null from any lookup ends the chain. For example, with the animation and title present but
     * no subtitle, id equals ResourceIds.lottieSubtitle when the NullPointerException is built.
     */
    public static LottieOverlayBinding bind(View rootView) {
        int id = ResourceIds.lottieAnimation;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = ResourceIds.lottieTitle;
            TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.lottieSubtitle;
                TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    return new LottieOverlayBinding(rootView, animationView, titleText, subtitleText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
