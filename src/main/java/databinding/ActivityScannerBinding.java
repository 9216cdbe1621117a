/*
 * Binds the scanner layout. inflate builds it from its resource and can add it to a parent; bind
 * then finds the camera preview, the overlay, the back, flash and clear buttons and the result
 * views by id. bind needs every view and checks them in layout order, throwing for the first id it
 * cannot find. A caller therefore gets either a binding with all nine child fields non-null or no
 * binding at all. The root is cast to FrameLayout.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBindings;

import com.elsanor.launcherios.pro.R;
import com.norravo.searchmodel.scanner.QrOverlayView;

/** Views of the code scanner: the camera preview, the overlay boxes, the buttons and the result card. */
public final class ActivityScannerBinding {
    /**
     * Private, and reached through getRoot, unlike the child views, which are public fields.
     */
    @NonNull private final FrameLayout rootView;

    @NonNull public final PreviewView previewView;

    @NonNull public final QrOverlayView boxView;

    @NonNull public final ImageView btnClickBack;

    @NonNull public final ImageView btnFlashToggle;

    /**
     * bind finds tvTextResult, tvUrlResult and tvContents from the root rather than through this
     * view, so their position in the tree does not matter.
     */
    @NonNull public final LinearLayout tvResult;

    @NonNull public final TextView tvTextResult;

    @NonNull public final TextView tvUrlResult;

    @NonNull public final TextView tvContents;

    @NonNull public final ImageView btnCleanTv;

    private ActivityScannerBinding(@NonNull FrameLayout rootView, @NonNull PreviewView previewView,
            @NonNull QrOverlayView boxView, @NonNull ImageView btnClickBack, @NonNull ImageView btnFlashToggle,
            @NonNull LinearLayout tvResult, @NonNull TextView tvTextResult, @NonNull TextView tvUrlResult,
            @NonNull TextView tvContents, @NonNull ImageView btnCleanTv) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.boxView = boxView;
        this.btnClickBack = btnClickBack;
        this.btnFlashToggle = btnFlashToggle;
        this.tvResult = tvResult;
        this.tvTextResult = tvTextResult;
        this.tvUrlResult = tvUrlResult;
        this.tvContents = tvContents;
        this.btnCleanTv = btnCleanTv;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false always returns the layout's own root, which bind
        // needs; with true, the inflater would return the parent instead. The parent still
        // supplies the layout params.
        View root = inflater.inflate(R.layout.activity_scanner, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScannerBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the final message names the first view that was not
        // found.
        int id = R.id.preview_view;
        PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
        if (previewView != null) {
            id = R.id.box_view;
            QrOverlayView boxView = ViewBindings.findChildViewById(rootView, id);
            if (boxView != null) {
                id = R.id.btn_click_back;
                ImageView btnClickBack = ViewBindings.findChildViewById(rootView, id);
                if (btnClickBack != null) {
                    id = R.id.btn_flash_toggle;
                    ImageView btnFlashToggle = ViewBindings.findChildViewById(rootView, id);
                    if (btnFlashToggle != null) {
                        id = R.id.tv_result;
                        LinearLayout tvResult = ViewBindings.findChildViewById(rootView, id);
                        if (tvResult != null) {
                            id = R.id.tv_text_result;
                            TextView tvTextResult = ViewBindings.findChildViewById(rootView, id);
                            if (tvTextResult != null) {
                                id = R.id.tv_url_result;
                                TextView tvUrlResult = ViewBindings.findChildViewById(rootView, id);
                                if (tvUrlResult != null) {
                                    id = R.id.tv_contents;
                                    TextView tvContents = ViewBindings.findChildViewById(rootView, id);
                                    if (tvContents != null) {
                                        id = R.id.btn_clean_tv;
                                        ImageView btnCleanTv = ViewBindings.findChildViewById(rootView, id);
                                        if (btnCleanTv != null) {
                                            // All nine children were found at this point; the cast
                                            // assumes the layout's top element is a FrameLayout.
                                            return new ActivityScannerBinding((FrameLayout) rootView, previewView,
                                                    boxView, btnClickBack, btnFlashToggle, tvResult, tvTextResult,
                                                    tvUrlResult, tvContents, btnCleanTv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
