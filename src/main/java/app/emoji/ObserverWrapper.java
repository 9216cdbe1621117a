package app.emoji;

import Xa.c_2;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import kb.j_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a one-argument function to a LiveData Observer.
 */
final class ObserverWrapper implements Observer, j_2 {
    private final Function1 function;

    ObserverWrapper(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        super();
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.b(obj);
    }

    @Override
    public final c_2 b() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Wrappers around equal functions compare equal, and hashCode uses the same function, so
        // the two stay consistent.
        return (obj instanceof Observer) && (obj instanceof j_2) ? Intrinsics.areEqual(this.b(), ((j_2)obj).b()) : false;
    }

    @Override
    public final int hashCode() {
        return this.b().hashCode();
    }
}
