/*
 * Do-nothing deny callback; it unboxes its argument as Boolean, so a null or non-Boolean argument
 * throws before the empty body runs.
 */
package app.theme.apply;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class ThemeApplyDialogNoOpToggle extends Lambda implements Function1 {
    public static final ThemeApplyDialogNoOpToggle INSTANCE = new ThemeApplyDialogNoOpToggle();
    ThemeApplyDialogNoOpToggle() { super(1); }

    public final void onToggle(boolean enabled) {
        // no-op
    }

    @Override
    public Object invoke(Object enabled) {
        onToggle(((Boolean) enabled).booleanValue());
        return Unit.INSTANCE;
    }
}
