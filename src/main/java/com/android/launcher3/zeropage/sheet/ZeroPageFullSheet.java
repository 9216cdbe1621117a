/*
 * Shows the zero page's full widget sheet in the launcher's zero page container, with callbacks
 * for when it is shown and hidden. System widgets are turned off in the constructor, so only
 * custom widgets appear. Choosing an app opens a ZeroPageAppSheet that shares this sheet's
 * Observer, so a widget chosen there reaches the same listener, and that sheet's dismiss and
 * progress callbacks close or update this sheet.
 */
package com.android.launcher3.zeropage.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.WidgetItem;
import com.android.launcher3.widget.WidgetCell;
import com.android.launcher3.widget.WidgetListItems;
import com.android.launcher3.widget.WidgetsFullSheet;
import com.android.launcher3.widget.custom.CustomWidgetInfo;

import app.resources2.ResourceKeys;

public class ZeroPageFullSheet extends WidgetsFullSheet {

    private Runnable onShown;
    private Runnable onHidden;
    private Observer listener;

    public ZeroPageFullSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZeroPageFullSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called in the constructor so the setting applies before the sheet is set up.
        setUseSystemWidget(false);
    }

    private void hideSheet() {
        close(true);
    }

    private void hideSheetAnimated() {
        // Used as the app sheet's onDismissed callback; it changes the open state instead of
        // calling close(true) as hideSheet does.
        setOpen(false);
    }

    private static void setSheetProgress(ZeroPageFullSheet sheet, float progress) {
        sheet.setProgress(progress);
    }

    public static ZeroPageFullSheet create(Launcher launcher, boolean animate,
                                           Observer listener, Runnable onShown, Runnable onHidden) {
        ZeroPageFullSheet sheet =
                (ZeroPageFullSheet) launcher.getLayoutInflater().inflate(R.layout.zero_page_widgets_full_sheet,
                        launcher.getZeroPageContainer(), false);

        sheet.isZeroPage = true;
        sheet.listener = listener;
        sheet.onShown = onShown;
        sheet.onHidden = onHidden;

        // Added to the container and opened only after the callbacks are set, so onShown can run
        // when the sheet opens.
        launcher.getZeroPageContainer().addView(sheet);
        sheet.open(animate);
        return sheet;
    }

    @Override
    protected void onOpen(boolean wasAnimated) {
        if (onShown != null) {
            onShown.run();
        }
        // onShown runs before the animation starts, whether or not the opening is animated.
        animateSheet(wasAnimated, 267);
    }

    @Override
    protected boolean tryOpen(boolean animated) {
        boolean isOpened = animateSheet(animated, 267);
        // Here onShown runs only when animateSheet reports that the sheet opened.
        if (isOpened && onShown != null) {
            onShown.run();
        }
        return isOpened;
    }

    @Override
    protected void onSheetClosed() {
        super.onSheetClosed();
        // onHidden runs after the base close handling has finished.
        if (onHidden != null) {
            onHidden.run();
        }
    }

    @Override
    public String getScreen() {
        return "widget_sheet_1_z";
    }

    @Override
    public boolean onLongClick(View view) {
        if (view.getTag() instanceof WidgetCell) {
            WidgetItem widgetItem = ((WidgetCell) view.getTag()).info;
            if (widgetItem instanceof CustomWidgetInfo) {
                // Only custom widgets are logged, using their key; other cells are ignored.
                logEvent("long_click", ResourceKeys.widgetKey(String.valueOf(((CustomWidgetInfo) widgetItem).key)));
            }
        }
        // Returns false so the long press is not consumed.
        return false;
    }

    @Override
    protected void createAppSheet(WidgetListItems widgetItems) {
        // The lambda serves as WidgetsAppSheet.Callbacks and forwards each value it receives to
        // this sheet's setProgress.
        ZeroPageAppSheet.create(launcher, true, widgetItems,
                this::hideSheet, this::hideSheetAnimated,
                value -> {setSheetProgress(this, value);}, listener);
    }
}
