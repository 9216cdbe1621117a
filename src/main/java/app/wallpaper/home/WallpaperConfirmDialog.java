/*
 * Shows a dialog anchored at the bottom that cannot be cancelled. It previews the current
 * wallpaper bitmap in both a lock image and a home image, and lets the user save it or go on to
 * WallpaperHomeFragment. onViewCreated binds the views first and only then observes the
 * WallpaperViewModel built from the activity, because the data handler writes into the image
 * fields. Save calls saveWallpaper and dismisses; Home opens WallpaperHomeFragment with a lock id
 * of 0 and dismisses. onResume sizes the window from the display and a percent resource.
 */
package app.wallpaper.home;

import screen.ScreenAware;

import app.color.AppUtils;

import app.wallpaper.WallpaperViewModel;

import app.resources2.ResourceKeys;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperData;
import com.android.launcher3.views.DisplayUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WallpaperConfirmDialog extends DialogFragment implements ScreenAware {

    /**
     * Set by initViews and read by the data handler, which throws if they are still unset.
     */
    private ImageView lockImage;
    private ImageView homeImage;
    /**
     * Set only when observeWallpaper finds an activity; if it is unset, Save throws an
     * uninitialized-property exception.
     */
    private WallpaperViewModel viewModel;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreenView();
    }

    private final void observeWallpaper() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Built from the hosting activity rather than from this dialog.
            viewModel = WallpaperViewModel.Companion.create(activity);

            // Local function object that copies each emitted bitmap into both previews.
            final class DataHandler extends Lambda implements Function1 {
                DataHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object data) {
                    handle((WallpaperData) data);
                    return Unit.INSTANCE;
                }

                public final void handle(WallpaperData wallpaperData) {
                    ImageView lock = lockImage;
                    if (lock == null) {
                        // This call throws, so the null assignment after it never takes effect,
                        // and an unset field ends the handler here.
                        Intrinsics.throwUninitializedPropertyAccessException("lockImage");
                        lock = null;
                    }
                    lock.setImageBitmap(wallpaperData.getCurrentBitmap());

                    ImageView home = homeImage;
                    if (home == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("homeImage");
                        home = null;
                    }
                    // Both images show the same current bitmap.
                    home.setImageBitmap(wallpaperData.getCurrentBitmap());
                }
            }

            WallpaperViewModel localViewModel = viewModel;
            if (localViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                localViewModel = null;
            }

            // Bound to the view lifecycle, so updates stop once the dialog's view is destroyed.
            localViewModel.getWallpaperData().observe(
                this.getViewLifecycleOwner(),
                new ConfirmFunctionObserver(new DataHandler())
            );
        }
    }

    private final void initViews(View view) {
        View lockView = view.findViewById(R.id.bgLock);
        Intrinsics.checkNotNullExpressionValue(lockView, "view.findViewById(R.id.bgLock)");
        lockImage = (ImageView) lockView;

        View homeView = view.findViewById(R.id.bgHome);
        Intrinsics.checkNotNullExpressionValue(homeView, "view.findViewById(R.id.bgHome)");
        homeImage = (ImageView) homeView;

        view.findViewById(R.id.buttonSave).setOnClickListener(v ->
                onDoneClicked(WallpaperConfirmDialog.this, v));

        view.findViewById(R.id.buttonHome).setOnClickListener(v ->
                onHomeClicked(WallpaperConfirmDialog.this, v));
    }

    private static final void onDoneClicked(WallpaperConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.logEvent("click", "done");

        WallpaperViewModel viewModel = dialog.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            viewModel = null;
        }

        // Saving happens before dismiss, while the dialog still holds the model.
        viewModel.saveWallpaper();
        dialog.dismiss();
    }

    private static final void onHomeClicked(WallpaperConfirmDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.logEvent("click", ResourceKeys.editKey("home"));

        // Passes extra_lock_id as a Long 0 to WallpaperHomeFragment.
        Pair[] pairs = new Pair[]{TuplesKt.to("extra_lock_id", 0L)};
        Bundle args = BundleKt.bundleOf(pairs);
        // The replacement starts from the dialog before the dialog dismisses itself.
        AppUtils.replaceFragmentWithDefaults(dialog, WallpaperHomeFragment.class, 0, args, 2, null);
        dialog.dismiss();
    }

    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container; the returned view is the dialog's content.
        View view = inflater.inflate(R.layout.wallpaper_apply_dialog, container, false);
        Intrinsics.checkNotNullExpressionValue(view,
                "inflater.inflate(R.layou\u2026dialog, container, false)");
        return view;
    }

    public void onResume() {
        super.onResume();

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    Intrinsics.checkNotNullExpressionValue(params, "attributes");

                    int w = DisplayUtils.getDisplayWidth(getContext());
                    int h = DisplayUtils.getDisplayHeight(getContext());

                    Context ctx = this.getContext();
                    if (ctx != null) {
                        // Percent of the display the dialog takes; on a 1080px-wide display with a
                        // value of 90, the width becomes 1080 * 90 / 100 = 972px, and integer
                        // division drops any fraction.
                        int percent = ctx.getResources().getInteger(R.integer.popup_percent_size);

                        params.width = w * percent / 100;

                        // Tablets get a height from the same percent, while phones size to their
                        // content.
                        if (getResources().getBoolean(R.bool.isTablet)) {
                            params.height = h * percent / 100;
                        } else {
                            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        }
                    }

                    // Gravity and attributes are applied even when the context is null, and then
                    // width and height keep their previous values.
                    params.gravity = Gravity.BOTTOM;
                    window.setAttributes(params);
                }

                // A transparent window background lets the layout draw its own shape.
                // FLAG_DIM_BEHIND enables the 0.5 dim behind the dialog.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            }
        }
    }

    public String getScreen() {
        // Screen name reported through ScreenAware.
        return "wallpaper_confirm";
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Back presses and outside taps cannot close it, so in this code it closes through Save or
        // Home.
        this.setCancelable(false);

        // Must come before observeWallpaper so the image fields are set before any data reaches
        // the handler.
        this.initViews(view);
        this.observeWallpaper();
    }
}
