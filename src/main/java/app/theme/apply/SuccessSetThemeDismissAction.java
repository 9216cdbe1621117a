/*
 * Do-nothing go-home callback returning Unit; SuccessSetThemeDialog installs this singleton in
 * onDismiss so later taps have no effect.
 */
package app.theme.apply;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SuccessSetThemeDismissAction extends Lambda implements Function0 {
    public static final SuccessSetThemeDismissAction INSTANCE = new SuccessSetThemeDismissAction();
    SuccessSetThemeDismissAction() { super(0); }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
        // no-op
    }
}
