package app.credit;

import androidx.activity.h_2;
import androidx.fragment.app.t_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;

import core.ViewModelDelegate;
import functions.ActionCallback;
import kotlin.jvm.internal.Intrinsics;
import runtime.Reflection;
import viewmodel.CreationExtras;
import viewmodel.ViewModelFactoryBuilder;

public abstract class ViewModelDelegates {
    /**
     * Returns a delegate for BuyCreditViewModel scoped to the fragment's view model store.
     */
    public static final ViewModelDelegate fragmentViewModel(final t_2 fragment) {
        Intrinsics.checkNotNullParameter(fragment, "<this>");

        // Each time this runs, a new factory is built with ViewModelInitializer as its only
        // initializer.
        ActionCallback initializer = new ActionCallback() {
            @Override
            public final e0_2.b_2 invoke() {
                ViewModelFactoryBuilder builder = new ViewModelFactoryBuilder();
                ViewModelInitializer initializer = new ViewModelInitializer(fragment);
                builder.addInitializer(Reflection.getOrCreateKotlinClass(BuyCreditViewModel.class), initializer);
                return builder.build();
            }
        };

        return new d0_2(Reflection.getOrCreateKotlinClass(BuyCreditViewModel.class), new ActionCallback() {
            public final g0_2 invoke() {
                g0_2 store = ((h_2)fragment).A();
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

                extras = ((h_2)fragment).s();
                Intrinsics.checkNotNullExpressionValue(extras, "this.defaultViewModelCreationExtras");
                return extras;
            }
        });

    }
}
