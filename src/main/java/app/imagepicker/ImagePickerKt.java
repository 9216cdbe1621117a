/*
 * Provides two fragment helpers: a dp-to-pixel conversion and an image-picking result hook.
 * registerImagePicker registers a StartActivityForResult launcher on the fragment and returns it;
 * the caller launches it with its own Intent. When the launched activity replies,
 * handleImageResult passes the returned Uri to resultImage. It does so only when the result is OK,
 * the fragment still has a context, and both the Intent and its Uri are present. Registration goes
 * through AndroidX registerForActivityResult, which has to be called while the fragment is being
 * set up, not later when the picker is needed.
 */
package app.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import kotlin.jvm.functions.Function1;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.internal.Intrinsics;

public abstract class ImagePickerKt {
    /**
     * Scales by display density and truncates toward zero; for example, 10 dp at density 2.75 is
     * 27.5 px and is returned as 27.
     */
    public static final int dpToPx(int value, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // unit 1 is TypedValue.COMPLEX_UNIT_DIP
        return (int) TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }

    public static final ActivityResultLauncher registerImagePicker(final Fragment fragment, final Function1 resultImage) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(resultImage, "resultImage");
        // The lambda keeps the fragment and the callback, so every later result is routed to the
        // same resultImage.
        ActivityResultLauncher launcher = fragment.registerForActivityResult(new StartActivityForResult(), output -> ImagePickerKt.handleImageResult(fragment, resultImage, (ActivityResult) output));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026        }\n        }\n    }");
        return launcher;
    }

    private static final void handleImageResult(Fragment fragment, Function1 resultImage, ActivityResult activityResult) {
        Intent intent;
        Intrinsics.checkNotNullParameter(fragment, "$this_resultImage");
        Intrinsics.checkNotNullParameter(resultImage, "$resultImage");
        // -1 is Activity.RESULT_OK
        if (activityResult.getResultCode() != -1 || fragment.getContext() == null || (intent = activityResult.getData()) == null) {
            // A null context means the fragment is no longer attached, so the result is dropped
            // without calling back.
            return;
        }
        Uri data = intent.getData();
        // A reply Intent without a Uri is ignored, so resultImage is only ever invoked with a
        // non-null Uri.
        if (data != null) {
            resultImage.invoke(data);
        }
    }
}
