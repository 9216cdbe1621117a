/*
 * Do-nothing deny callback installed by ThemeApplyDialog in onDestroy; it unboxes its argument, so
 * null or a non-Boolean throws.
 */
package app.theme.apply;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ThemeApplyDialogResetToggle extends Lambda implements Function1 {
    public static final ThemeApplyDialogResetToggle INSTANCE = new ThemeApplyDialogResetToggle();
    ThemeApplyDialogResetToggle() { super(1); }

    public final void onToggle(boolean enabled) {
        // no-op
    }

    @Override
    public Object invoke(Object enabled) {
        onToggle(((Boolean) enabled).booleanValue());
        return Unit.INSTANCE;
    }
}
