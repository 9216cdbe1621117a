package com.android.launcher3.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A list row whose first child is its content; the other children are the menu behind it.
 */
open class SwipeMenuLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    var mContentView: View? = null
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        mContentView = getChildAt(0)
    }
}
