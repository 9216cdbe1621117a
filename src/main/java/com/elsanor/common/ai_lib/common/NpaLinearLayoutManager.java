/*
 * A LinearLayoutManager that reports no support for predictive item animations, so RecyclerView
 * skips its predictive layout pass when items change; all other layout behaviour is inherited.
 */
package com.elsanor.common.ai_lib.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NpaLinearLayoutManager extends LinearLayoutManager {
    private float scrollThreshold = -1f;

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    public NpaLinearLayoutManager(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
