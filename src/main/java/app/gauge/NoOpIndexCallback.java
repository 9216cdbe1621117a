/*
 * A one-argument function that ignores its index and returns Unit, shared through INSTANCE as a
 * default callback.
 */
package app.gauge;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

final class NoOpIndexCallback extends Lambda implements kotlin.jvm.functions.Function1 {

    public static final NoOpIndexCallback INSTANCE = new NoOpIndexCallback();

    NoOpIndexCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object index) {
        // The argument must be a Number; anything else throws ClassCastException before the empty
        // handler runs.
        onIndexChanged(((Number) index).intValue());
        return Unit.INSTANCE;
    }

    public final void onIndexChanged(int index) {
    }
}
