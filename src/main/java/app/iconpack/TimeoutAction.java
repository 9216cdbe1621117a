/*
 * Provides a shared no-op action that the load timeout installs, so an ad finishing its load after
 * the timeout is not shown automatically.
 */
package app.iconpack;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class TimeoutAction extends Lambda implements Function0 {
    public static final TimeoutAction INSTANCE = new TimeoutAction();

    TimeoutAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {}
}
