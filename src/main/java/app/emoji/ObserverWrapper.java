package app.emoji;

import Xa.c_2;

import androidx.lifecycle.Observer;

import jb.l_2;

import kb.j_2;
import kb.p_2;

/**
 * Adapts a one-argument function to a LiveData Observer.
 */
final class ObserverWrapper implements Observer, j_2 {
    private final l_2 function;

    ObserverWrapper(l_2 function) {
        p_2.f(function, "function");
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
        return (obj instanceof Observer) && (obj instanceof j_2) ? p_2.a(this.b(), ((j_2)obj).b()) : false;
    }

    @Override
    public final int hashCode() {
        return this.b().hashCode();
    }
}
