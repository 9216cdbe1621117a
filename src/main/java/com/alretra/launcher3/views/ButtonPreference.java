/*
 * A settings preference whose row shows or hides the standard widget frame according to a flag.
 * The frame is hidden until setWidgetFrameVisible(true) is called, and the visibility is applied
 * each time the row is bound.
 */
package com.alretra.launcher3.views;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Settings preference with a button
 */
public class ButtonPreference extends Preference {

    private boolean mWidgetFrameVisible = false;

    public ButtonPreference(Context context) {
        super(context);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Layouts without a widget_frame view are left alone.
        ViewGroup widgetFrame = (ViewGroup) view.findViewById(android.R.id.widget_frame);
        if (widgetFrame != null) {
            widgetFrame.setVisibility(mWidgetFrameVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setWidgetFrameVisible(boolean visible) {
        // Only an actual change calls notifyChanged, which rebinds the row so onBindView applies
        // the new visibility. Setting the same value does nothing.
        if (mWidgetFrameVisible != visible) {
            mWidgetFrameVisible = visible;
            notifyChanged();
        }
    }
}
