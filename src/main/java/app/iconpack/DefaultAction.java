/*
 * Provides a shared no-op action returning Unit; RewardHelper starts with it as the pending
 * action, so a load finishing before any dialog request runs nothing.
 */
package app.iconpack;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class DefaultAction extends Lambda implements Function0 {
    public static final DefaultAction INSTANCE = new DefaultAction();

    DefaultAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {}
}
