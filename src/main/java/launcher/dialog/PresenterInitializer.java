/*
 * Kotlin lambda that ProgressDialog passes to a lazy value. On first use it binds the four-icons
 * layout onto the dialog's dividerView and wraps it in a LoadingIndicator.
 */
package launcher.dialog;

import android.content.Context;

import app.iconpack.LoadingIndicator;
import app.ui.binding2.FourIconsBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PresenterInitializer extends Lambda implements Function0 {
    final Context context;
    final ProgressDialog dialog;

    PresenterInitializer(Context context, ProgressDialog dialog) {
        super(0);
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final LoadingIndicator invoke() {
        // getBinding throws while the binding is unset, so this must only run after onCreate has
        // stored it.
        FourIconsBinding binding = FourIconsBinding.bind(dialog.getBinding().dividerView);
        Intrinsics.checkNotNullExpressionValue(binding, "bind(binding.progressItem)");
        return new LoadingIndicator(context, binding);
    }
}
