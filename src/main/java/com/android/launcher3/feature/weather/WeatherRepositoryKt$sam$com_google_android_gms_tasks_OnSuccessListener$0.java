package com.android.launcher3.feature.weather;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to a Play services OnSuccessListener. The function must be non-null
 * when constructed.
 */
final class WeatherRepositoryKt$sam$com_google_android_gms_tasks_OnSuccessListener$0 implements OnSuccessListener {
    private final Function1 function;

    WeatherRepositoryKt$sam$com_google_android_gms_tasks_OnSuccessListener$0(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result is forwarded unchanged, and the function's return value is discarded.
        this.function.invoke(result);
    }
}
