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
        // Set by the dialog's onDestroyView, so OK clicks after that point run nothing.
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
