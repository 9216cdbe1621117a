/*
 * Do-nothing allow callback returning Unit; ThemeApplyDialog installs this singleton in onDestroy
 * to release the caller's function.
 */
package app.theme.apply;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ThemeApplyDialogResetAction extends Lambda implements Function0 {
    public static final ThemeApplyDialogResetAction INSTANCE = new ThemeApplyDialogResetAction();
    ThemeApplyDialogResetAction() { super(0); }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
        // no-op
    }
}
