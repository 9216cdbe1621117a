package app.credit;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import core.ViewModelDelegate;
import functions.ActionCallback;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.viewmodel.CreationExtras;
import viewmodel.ViewModelFactoryBuilder;

public abstract class ViewModelDelegates {
    /**
     * Returns a delegate for BuyCreditViewModel scoped to the fragment's view model store.
     */
    public static final ViewModelDelegate fragmentViewModel(final FragmentActivity fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");

        // Each time this runs, a new factory is built with ViewModelInitializer as its only
        // initializer.
        ActionCallback initializer = new ActionCallback() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                ViewModelFactoryBuilder builder = new ViewModelFactoryBuilder();
                ViewModelInitializer initializer = new ViewModelInitializer(fragment);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(BuyCreditViewModel.class), initializer);
                return builder.build();
            }
        };

        return new ViewModelLazy(Reflection.getOrCreateKotlinClass(BuyCreditViewModel.class), new ActionCallback() {
            public final ViewModelStore invoke() {
                ViewModelStore store = ((ComponentActivity)fragment).getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
            }
        }, initializer, new ActionCallback() {
            public final CreationExtras invoke() {
                // No override is supplied, so the extras always come from the fragment's default
                // creation extras.
                ActionCallback override = (ActionCallback)null;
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
