package com.elsanor.common.ai_lib.customView;

import Ed.a_2;

/**
 * Adapts an a_2 to SingleTapListener by calling its invoke method on each tap.
 */
public final class SingleTapForwarder implements ZoomableImageView.SingleTapListener {
    final a_2 listener;

    SingleTapForwarder(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSingleTap() {
        this.listener.invoke();
    }
}
