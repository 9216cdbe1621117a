/*
 * A singleton do-nothing zero-argument callback that returns Unit, used as the default onClick of
 * DialogOptionItemWithDrawable.
 */
package app.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class NoOpDrawableClick extends Lambda implements Function0 {
    public static final NoOpDrawableClick INSTANCE = new NoOpDrawableClick();

    NoOpDrawableClick() {
        super(0);
    }

    @Override
    public Object invoke() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
    }
}
