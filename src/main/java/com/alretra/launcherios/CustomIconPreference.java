/*
 * ListPreference that keeps all four standard constructors and overrides onPrepareDialogBuilder
 * only to call the superclass, so its dialog is the stock single-choice list.
 */
package com.alretra.launcherios;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class CustomIconPreference extends ListPreference {
    public CustomIconPreference(Context context) {
        super(context);
    }

    public CustomIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomIconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomIconPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The superclass fills the builder with the entries and the current selection, and nothing
        // is added after it.
        super.onPrepareDialogBuilder(builder);

    }
}
