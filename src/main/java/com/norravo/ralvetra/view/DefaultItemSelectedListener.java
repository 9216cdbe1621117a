/*
 * Provides one shared, stateless callback that takes a position and a from-user flag. invoke
 * unboxes both arguments, forwards them to an empty method and returns Unit.
 */
package com.norravo.ralvetra.view;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

// Listener used until one is set; ignores all selections.
final class DefaultItemSelectedListener extends Lambda<Unit> implements Function2<Integer, Boolean, Unit> {
    public static final DefaultItemSelectedListener instance = new DefaultItemSelectedListener();

    DefaultItemSelectedListener() {
        super(2);
    }

    @Override
    public Unit invoke(Integer position, Boolean fromUser) {
        onItemSelected(position.intValue(), fromUser.booleanValue());
        return Unit.INSTANCE;
    }

    public final void onItemSelected(int position, boolean fromUser) {
    }
}
