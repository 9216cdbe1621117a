/*
 * Supplies ViewModel creation extras on demand, preferring the given initializer and otherwise the
 * host activity's defaults.
 */
package app.jalrovik.properties;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    final Function0 initializer;
    final Fragment fragment;

    public CreationExtrasProvider(Function0 actionCallback, Fragment fragment) {
        super(0);
        this.initializer = actionCallback;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras defaultViewModelCreationExtras;
        Function0 actionCallback = initializer;
        // A null initializer, or one that returns null, falls back to the activity.
        if (actionCallback != null && (defaultViewModelCreationExtras = (CreationExtras) actionCallback.invoke()) != null) {
            return defaultViewModelCreationExtras;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run only while it is.
        CreationExtras activityExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
        Intrinsics.checkNotNullExpressionValue(activityExtras, "requireActivity().defaultViewModelCreationExtras");
        return activityExtras;
    }
}
