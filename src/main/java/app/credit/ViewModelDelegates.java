/*
 * Gives an activity a lazily created BuyCreditViewModel through a ViewModelLazy built from three
 * functions: one returning the activity's ViewModelStore, one returning a factory, and one
 * returning creation extras. None of them runs until the lazy value is first read. The factory
 * registers a ViewModelInitializer for the BuyCreditViewModel class, so the first read on a store
 * builds the view model and later reads on that store return the one it already holds.
 */
package app.credit;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

public abstract class ViewModelDelegates {
    public static final Lazy fragmentViewModel(final FragmentActivity fragment) {
        // A null receiver activity throws here, before any function is created.
        Intrinsics.checkNotNullParameter(fragment, "<this>");

        // A new factory is built on each call; the initializer captures the activity so it can
        // reach its application context later.
        Function0 initializer = new Function0() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
                ViewModelInitializer initializer = new ViewModelInitializer(fragment);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(BuyCreditViewModel.class), initializer);
                return builder.build();
            }
        };

        return new ViewModelLazy(Reflection.getOrCreateKotlinClass(BuyCreditViewModel.class), new Function0() {
            public final ViewModelStore invoke() {
                // The cast always succeeds because FragmentActivity extends ComponentActivity.
                ViewModelStore store = ((ComponentActivity)fragment).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
        }, initializer, new Function0() {
            public final CreationExtras invoke() {
                // The override is always null, so the branch below never runs and the extras
                // always come from the activity's defaults.
                Function0 override = (Function0)null;
                CreationExtras extras;
                if (override != null) {
                    extras = (CreationExtras) override.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }

                extras = ((ComponentActivity)fragment).getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
                return extras;
            }
        });

    }
}
