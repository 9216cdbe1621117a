package com.norravo.ralvetra.purchase;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// No-op used as the dialog's initial next action.
final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction instance = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Does nothing and returns Unit.INSTANCE as its result.
        invoke2();
        return Unit.INSTANCE;
    }

    public final void invoke2() {
    }
}
