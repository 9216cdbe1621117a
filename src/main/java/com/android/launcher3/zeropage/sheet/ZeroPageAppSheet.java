/*
 * Shows the app-level widget picker sheet inside the launcher's zero page container and passes the
 * chosen widget to an Observer. create fills in the inherited fields before calling setup, then
 * adds the sheet to the container and opens it. When a widget is added, the sheet closes, runs
 * onDismiss, and delivers the choice 300 ms later.
 */
package com.android.launcher3.zeropage.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.widget.WidgetsAppSheet;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.WidgetListItems;

public class ZeroPageAppSheet extends WidgetsAppSheet {

    private Observer listener;

    public ZeroPageAppSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onAppSelected(CustomWidgetInfo widgetInfo) {
        listener.onChanged(widgetInfo);
    }

    public static ZeroPageAppSheet create(Launcher launcher, boolean shouldAnimate,
                                          WidgetListItems widgetItems,Runnable onDismiss,
                                          Runnable onDismissed,
                                          WidgetsAppSheet.Callbacks callbacks,
                                          Observer addWidgetListener) {
        // All fields must be assigned before setup(), and setup() must run before the sheet is
        // added and opened.
        ZeroPageAppSheet sheet = (ZeroPageAppSheet) launcher.getLayoutInflater().inflate(
                R.layout.zero_page_widgets_app_sheet,
                launcher.getZeroPageContainer(), false);
        sheet.isZeroPage = true;
        sheet.widgetItems = widgetItems;
        sheet.onDismiss = onDismiss;
        sheet.onDismissed = onDismissed;
        sheet.callbacks = callbacks;
        sheet.listener = addWidgetListener;
        sheet.setup();

        launcher.getZeroPageContainer().addView(sheet);
        sheet.open(shouldAnimate);
        return sheet;
    }

    @Override
    public String getScreen() {
        return "widget_sheet_2_z";
    }

    @Override
    protected void onAddClick(CustomWidgetInfo customWidgetInfo) {
        logEvent("click", "add");
        // Without a listener the click is logged but the sheet stays open.
        if (listener == null) {
            return;
        }

        close(true);
        if (onDismiss != null) {
            onDismiss.run();
        }
        // The selection is delivered 300 ms after close(true) has started, not at once.
        this.postDelayed(() -> onAppSelected(customWidgetInfo), 300);
    }

    @Override
    public boolean onLongClick(View view) {
        logEvent("long_click", "add");
        // Returns false so the long press is only logged and not consumed.
        return false;
    }
}
