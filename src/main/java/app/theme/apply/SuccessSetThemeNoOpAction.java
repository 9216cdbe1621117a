/*
 * Do-nothing go-home callback returning Unit; SuccessSetThemeDialog starts with this singleton
 * until setOnGoHome supplies the caller's function.
 */
package app.theme.apply;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SuccessSetThemeNoOpAction extends Lambda implements Function0 {
    public static final SuccessSetThemeNoOpAction INSTANCE = new SuccessSetThemeNoOpAction();
    SuccessSetThemeNoOpAction() { super(0); }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
        // no-op
    }
}
