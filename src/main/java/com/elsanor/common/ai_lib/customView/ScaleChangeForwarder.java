package com.elsanor.common.ai_lib.customView;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Function1 to ScaleChangeListener by passing each scale to it.
 */
public final class ScaleChangeForwarder implements ZoomableImageView.ScaleChangeListener {
    final Function1 listener;

    ScaleChangeForwarder(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public void onScaleChanged(float scale) {
        this.listener.invoke(scale);
    }
}
