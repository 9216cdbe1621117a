package com.norravo.ralvetra.purchase;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

// No-op that replaces the next action once the dialog is dismissed.
final class DismissAction extends Lambda implements Function0 {
    public static final DismissAction instance = new DismissAction();

    DismissAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Set by onDismiss, so the caller's action is no longer referenced afterwards.
        doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
