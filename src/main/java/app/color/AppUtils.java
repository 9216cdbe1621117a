/*
 * Static helpers shared by screens: showing a dialog, and replacing or popping fragments through
 * the host activity's support FragmentManager while swallowing any exception. Others pick a date
 * pattern by numeric type, merge two LiveData streams through a combining function, tint a color
 * over white and choose the image-read permission for the running SDK. replaceFragmentWithDefaults
 * only rewrites its arguments from a bit mask and then delegates to replaceFragment, and
 * popBackStackSafely pops the back-stack entry that replaceFragment adds.
 */
package app.color;

import kotlin.Unit;

import com.android.launcher3.R;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppUtils {

    /**
     * Skips the call when isStateSaved() or isAdded() is true. Any exception from show is swallowed, so a failed
     * show does nothing.
     */
    public static final void showDialogSafely(DialogFragment dialog, FragmentManager fragmentManager, String tag) {
        Intrinsics.checkNotNullParameter(dialog, "<this>");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(tag, "tag");
        // Showing a dialog that is already added, or after its state is saved, would make the
        // underlying transaction throw, so the guard returns first.
        if (dialog.isStateSaved() || dialog.isAdded()) {
            return;
        }
        try {
            dialog.show(fragmentManager, tag);
        } catch (Exception unused) {
        }
    }

    /**
     * Types 2 to 7 select the patterns below, and every other value, including 0, 1 and negatives,
     * gets the full weekday, day, month and year pattern. Each call builds a new formatter in the
     * default locale, so no instance is shared between callers.
     */
    public static final DateFormat getDateFormat(int formatType) {
        switch (formatType) {
            case 2:
                return new SimpleDateFormat("MM/dd/yyyy");
            case 3:
                return new SimpleDateFormat("dd-MM-yyyy");
            case 4:
                return new SimpleDateFormat("dd/MM/yyyy");
            case 5:
                return new SimpleDateFormat("EEEE, d MMMM");
            case 6:
                return new SimpleDateFormat("EEEE, MM/dd/yyyy");
            case 7:
                return new SimpleDateFormat("EEEE, dd/MM/yyyy");
            default:
                return new SimpleDateFormat("EEEE, d MMMM yyyy");
        }
    }

    /**
     * The result is block(sourceValue, liveDataValue), recomputed whenever either input changes
     * while the mediator is observed. A value not yet set reaches block as null, so if source
     * emits 3 first, block is called with (3, null).
     */
    public static final LiveData combineLiveData(LiveData source, LiveData liveData, Function2 block) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(liveData, "liveData");
        Intrinsics.checkNotNullParameter(block, "block");
        MediatorLiveData mediator = new MediatorLiveData();
        // Either source changing recomputes the result from both current values
        mediator.addSource(source, new FunctionObserver(value -> {
            mediator.setValue(block.invoke(source.getValue(), liveData.getValue()));
            return Unit.INSTANCE;
        }));
        mediator.addSource(liveData, new FunctionObserver(value -> {
            mediator.setValue(block.invoke(source.getValue(), liveData.getValue()));
            return Unit.INSTANCE;
        }));
        return mediator;
    }

    /**
     * Sets the color's alpha, which must be 0 to 255, then composites it over opaque white, so the
     * result is always opaque: red 0xFFFF0000 with alpha 128 gives 0xFFFF7F7F.
     */
    public static final int blendColors(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha), Color.WHITE);
    }

    /**
     * API 33 and up asks for READ_MEDIA_IMAGES, and older versions ask for READ_EXTERNAL_STORAGE.
     */
    public static final String getMediaPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
    }

    /**
     * Replaces the content of containerId with a new fragmentClass instance that takes bundle as
     * its arguments. It does nothing if the fragment has no activity, and it swallows any failure.
     */
    public static final void replaceFragment(Fragment fragment, Class<? extends Fragment> fragmentClass, int containerId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        Intrinsics.checkNotNullParameter(fragmentClass, "fragment");
        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (transaction != null) {
                        // The four ids are passed in enter, exit, pop-enter and pop-exit order.
                        FragmentTransaction animatedTransaction = transaction.setCustomAnimations(2130772014, 2130772015, 2130772013, 2130772016);
                        if (animatedTransaction != null) {
                            FragmentTransaction replaceTransaction = animatedTransaction.replace(containerId, fragmentClass, bundle);
                            if (replaceTransaction != null) {
                                // The back-stack entry is named by the class's full name.
                                // Committing with state loss lets the call go through even after
                                // the activity has saved its state, but then the change is not
                                // restored.
                                FragmentTransaction backStackTransaction = replaceTransaction.addToBackStack(fragmentClass.getName());
                                if (backStackTransaction != null) {
                                    backStackTransaction.commitAllowingStateLoss();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Bit 2 of defaultsMask swaps in R.id.contentContainer as the container, and bit 4 swaps in a null
     * bundle. For example, mask 6 applies both. Other bits are ignored.
     */
    public static void replaceFragmentWithDefaults(Fragment fragment, Class fragmentClass, int containerId, Bundle bundle, int defaultsMask, Object marker) {
        if ((defaultsMask & 2) != 0) {
            containerId = R.id.contentContainer;
        }
        if ((defaultsMask & 4) != 0) {
            bundle = null;
        }
        replaceFragment(fragment, fragmentClass, containerId, bundle);
    }

    public static final void popBackStackSafely(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        try {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager != null) {
                    // Pops the top entry asynchronously, and an empty back stack is left as it is.
                    fragmentManager.popBackStack();
                }
            }
        } catch (Exception unused) {
        }
    }
}
