/*
 * Gathers the views of a layout whose root is a ScannerView: a LottieAnimationView, three
 * ImageViews, two FrameLayouts and four text views. bind looks each one up by id in a fixed order
 * and throws a NullPointerException naming the first id that is missing. Only when all ten are
 * found does it cast the root and build the instance. Two of the ids also appear in other bindings
 * in this package. Lookups are made within the given root, so the same number picks whichever view
 * carries it in this layout.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.launcher3.scaning.ScannerView;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class ScannerLayoutBinding {
    private final ScannerView rootView;
    
    /**
     * A LottieAnimationView from the Lottie library; this class only holds the reference.
     */
    public final LottieAnimationView animationView;
    
    public final ImageView previewImage;
    
    public final TextViewCustomFont titleView;
    
    public final FrameLayout bannerLayout;
    
    public final ImageView closeIcon;
    
    public final ImageView iconView;
    
    public final FrameLayout contentLayout;
    
    public final TextViewCustomFont subtitleView;
    
    public final TextViewCustomFont messageView;
    
    public final TextViewCustomFont footerView;
    
    /**
     * The order of parameters equals the order of lookups in bind. Most of them share ImageView,
     * FrameLayout or text view types, so a swapped argument would compile and silently bind the
     * wrong view.
     */
    private ScannerLayoutBinding(@androidx.annotation.NonNull ScannerView rootView,
            @androidx.annotation.NonNull LottieAnimationView animationView,
            @androidx.annotation.NonNull ImageView previewImage,
            @androidx.annotation.NonNull TextViewCustomFont titleView,
            @androidx.annotation.NonNull FrameLayout bannerLayout,
            @androidx.annotation.NonNull ImageView closeIcon,
            @androidx.annotation.NonNull ImageView iconView,
            @androidx.annotation.NonNull FrameLayout contentLayout,
            @androidx.annotation.NonNull TextViewCustomFont subtitleView,
            @androidx.annotation.NonNull TextViewCustomFont messageView,
            @androidx.annotation.NonNull TextViewCustomFont footerView) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.previewImage = previewImage;
        this.titleView = titleView;
        this.bannerLayout = bannerLayout;
        this.closeIcon = closeIcon;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.subtitleView = subtitleView;
        this.messageView = messageView;
        this.footerView = footerView;
    }
    
    @androidx.annotation.NonNull
    public static ScannerLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        // A null lookup exits this block with id set to the id just tried. For example, if
        // closeIcon is missing, id is 2131428119, and that resource's name appears in the thrown
        // message.
        missingId: {
            id = 2131427468;
            LottieAnimationView animationView = ViewBindings.<LottieAnimationView>findChildViewById(rootView, 2131427468);
            if (animationView == null) {
                break missingId;
            }
            id = 2131427477;
            ImageView previewImage = ViewBindings.<ImageView>findChildViewById(rootView, 2131427477);
            if (previewImage == null) {
                break missingId;
            }
            id = 2131427484;
            TextViewCustomFont titleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131427484);
            if (titleView == null) {
                break missingId;
            }
            id = 2131427526;
            // Id 2131427526 is also RecyclerScreenBinding's frameLayout id. The lookup searches
            // only under this root, so it returns this layout's view.
            FrameLayout bannerLayout = ViewBindings.<FrameLayout>findChildViewById(rootView, 2131427526);
            if (bannerLayout == null) {
                break missingId;
            }
            id = 2131428119;
            ImageView closeIcon = ViewBindings.<ImageView>findChildViewById(rootView, 2131428119);
            if (closeIcon == null) {
                break missingId;
            }
            id = 2131428125;
            ImageView iconView = ViewBindings.<ImageView>findChildViewById(rootView, 2131428125);
            if (iconView == null) {
                break missingId;
            }
            id = 2131428408;
            // Id 2131428408 is also CheckedSettingsBinding's frameLayout id, and here too only
            // views under this root are searched.
            FrameLayout contentLayout = ViewBindings.<FrameLayout>findChildViewById(rootView, 2131428408);
            if (contentLayout == null) {
                break missingId;
            }
            id = 2131428459;
            TextViewCustomFont subtitleView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428459);
            if (subtitleView == null) {
                break missingId;
            }
            id = 2131428558;
            TextViewCustomFont messageView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428558);
            if (messageView == null) {
                break missingId;
            }
            id = 2131428841;
            TextViewCustomFont footerView = ViewBindings.<TextViewCustomFont>findChildViewById(rootView, 2131428841);
            if (footerView == null) {
                break missingId;
            }
            // The cast to ScannerView runs last, after all ten children are found. A root of
            // another type therefore throws ClassCastException, not the missing-view exception.
            return new ScannerLayoutBinding((ScannerView) rootView, animationView, previewImage,
                titleView, bannerLayout, closeIcon, iconView, contentLayout, subtitleView,
                messageView, footerView);
        }
        // The message pairs a fixed prefix with the full resource name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
