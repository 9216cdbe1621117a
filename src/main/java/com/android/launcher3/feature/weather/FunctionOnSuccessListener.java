/*
 * Adapts a Kotlin function to a Play services OnSuccessListener, passing it each successful
 * result.
 */
package com.android.launcher3.feature.weather;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to a Play services OnSuccessListener. The function must be non-null
 * when constructed.
 */
final class FunctionOnSuccessListener implements OnSuccessListener {
    private final Function1 function;

    FunctionOnSuccessListener(Function1 function) {
        // A null function throws at construction, not later when a task succeeds.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is forwarded unchanged, and the function's return value is discarded.
        this.function.invoke(result);
    }
}
