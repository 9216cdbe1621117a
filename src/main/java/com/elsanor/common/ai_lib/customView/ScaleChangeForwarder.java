package com.elsanor.common.ai_lib.customView;

import Ed.l_2;

/**
 * Adapts an l_2 to ScaleChangeListener by passing each scale to its b method.
 */
public final class ScaleChangeForwarder implements ZoomableImageView.ScaleChangeListener {
    final l_2 listener;

    ScaleChangeForwarder(l_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onScaleChanged(float scale) {
        this.listener.b(scale);
    }
}
