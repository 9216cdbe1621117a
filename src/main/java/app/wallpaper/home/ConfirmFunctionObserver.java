/*
 * Adapts a Kotlin one-argument function to a LiveData Observer and forwards every value to it. Two
 * adapters that wrap the same function are equal and hash alike, so lookups by equality treat them
 * as one observer.
 */
package app.wallpaper.home;

import kotlin.Function;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ConfirmFunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    ConfirmFunctionObserver(Function1 functionRef) {
        Intrinsics.checkNotNullParameter(functionRef, "function");
        function = functionRef;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another object that is both an Observer and a FunctionAdapter can be equal, and
        // only when its delegate matches.
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
