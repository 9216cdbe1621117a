package com.norravo.ralvetra.purchase;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// No-op that replaces the next action once the dialog's view is destroyed.
final class ResetAction extends Lambda implements Function0 {
    public static final ResetAction instance = new ResetAction();

    ResetAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Set by the dialog's Q0, so OK clicks after that point run nothing.
        invoke2();
        return Unit.INSTANCE;
    }

    public final void invoke2() {
    }
}
