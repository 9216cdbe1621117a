/*
 * Do-nothing go-home callback returning Unit; SuccessSetThemeDialog installs this singleton in
 * onDestroy to release the caller's function.
 */
package app.theme.apply;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SuccessSetThemeResetAction extends Lambda implements Function0 {
    public static final SuccessSetThemeResetAction INSTANCE = new SuccessSetThemeResetAction();
    SuccessSetThemeResetAction() { super(0); }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
        // no-op
    }
}
