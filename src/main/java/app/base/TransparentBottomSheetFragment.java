/*
 * Shows a bottom sheet dialog with no dimming and a see-through area around the sheet.
 * onCreateDialog builds the dialog with the transparent theme, clears the host activity's window
 * background and then calls applyWindowStyle on the dialog. That method gives the window a
 * two-layer background whose colored layer starts at the screen's bottom edge. show tries the
 * normal fragment show and, if that throws, adds the fragment with a commit that tolerates saved
 * state.
 */
package app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.android.launcher3.R;

public class TransparentBottomSheetFragment extends BottomSheetDialogFragment {

    private BottomSheetDialog bottomSheetDialog;

    protected void applyWindowStyle(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics dm = new DisplayMetrics();
            // The display height is read so that the colored layer's top inset equals the full
            // screen height.
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = new GradientDrawable();

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColor(ContextCompat.getColor(getContext(), R.color.dp_transparent));

            drawables[1] = gd;

            // Layer 0 is an empty GradientDrawable and layer 1 is the colored rectangle; only
            // layer 1 is inset below.
            LayerDrawable layerDrawable = new LayerDrawable(drawables);

            // push the colored layer below the visible screen area
            layerDrawable.setLayerInsetTop(1, dm.heightPixels);

            // Example: on a 2400 px tall display layer 1 begins at y=2400, so none of it is drawn
            // on screen.
            window.setBackgroundDrawable(layerDrawable);

            // A dim of 0 leaves the content behind the sheet at full brightness.
            window.setDimAmount(0);
        }
    }

    @Override
    public int getTheme() {
        return R.style.TransparentBottomSheetDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        // The theme passed here is the same style that getTheme returns.
        bottomSheetDialog = new BottomSheetDialog(requireContext(), R.style.TransparentBottomSheetDialog);
        // This changes the host activity's window, not the dialog's, and nothing here restores it
        // on dismiss.
        getActivity().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        applyWindowStyle(bottomSheetDialog);
        return bottomSheetDialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // The normal show commits a transaction that throws if the manager's state is already
            // saved.
            super.show(manager, tag);
        } catch (Exception e) {
            // fall back to adding the fragment through a plain transaction
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss does not throw after state is saved, but the added fragment
            // can be lost if that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

}
