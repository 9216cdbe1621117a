package com.norravo.ralvetra.purchase;

import Xa.y_2;

import jb.a_2;

import kb.q_2;

// No-op used as the dialog's initial next action.
final class EmptyAction extends q_2 implements a_2 {
    public static final EmptyAction instance = new EmptyAction();

    EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Does nothing and returns y_2.a as its result.
        invoke2();
        return y_2.a;
    }

    public final void invoke2() {
    }
}
