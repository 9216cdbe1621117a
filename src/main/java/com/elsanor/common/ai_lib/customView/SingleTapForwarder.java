package com.elsanor.common.ai_lib.customView;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a Function0 to SingleTapListener by calling its invoke method on each tap.
 */
public final class SingleTapForwarder implements ZoomableImageView.SingleTapListener {
    final Function0 listener;

    SingleTapForwarder(Function0 listener) {
        this.listener = listener;
    }

    @Override
    public void onSingleTap() {
        this.listener.invoke();
    }
}
