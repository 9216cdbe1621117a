/*
 * A full-screen floating sheet that lists widget groups in a vertical scroll, each group a
 * tappable header over a horizontal row of previews. open pads the top by the drag layer's inset,
 * rebuilds the list in bindGroups and slides the sheet up. The shown flag lets the slide-up run
 * only once per showing, and handleClose clears the flag, slides the sheet down and removes it
 * from its parent. Groups come from the custom widget registry, one per WidgetCategory, and then,
 * unless turned off or on the zero page, one per installed provider. Subclasses supply
 * createAppSheet, which a header tap and a preview tap both call.
 */
package com.android.launcher3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Process;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherWidgetInfo;
import com.android.launcher3.WidgetItem;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.WidgetCategory;

import java.util.ArrayList;
import java.util.List;

import tracking.ScreenAware;
import widget.picker.PackageWidgetGroup;

/**
 * The widget gallery sheet: one row per group of widgets (each kind of the launcher's own
 * widgets, then installed apps' widgets when system widgets are used), with the group's title and
 * icon over the previews of its widgets. Tapping a group opens its app sheet (createAppSheet).
 */
public abstract class WidgetsFullSheet extends AbstractFloatingView implements ScreenAware,
        View.OnClickListener, View.OnLongClickListener {
    protected final Launcher launcher;
    /** Set for the zero page's sheets: the zero page holds only the launcher's own widgets. */
    public boolean isZeroPage;
    /**
     * Defaults to true. It must be set before open to take effect, because bindGroups reads it
     * there.
     */
    private boolean useSystemWidget = true;
    /**
     * True from the slide-up until a close starts; animateSheet reads it so the sheet slides up
     * once per showing.
     */
    private boolean shown;
    /**
     * The scroll view's single child; bindGroups clears it and fills it again on every open.
     */
    private final LinearLayout groupList;

    public WidgetsFullSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = Launcher.getLauncher(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        groupList = new LinearLayout(context);
        groupList.setOrientation(VERTICAL);
        // A ScrollView takes only one direct child, so the groups go into groupList inside it.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(groupList);
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUseSystemWidget(boolean useSystemWidget) {
        this.useSystemWidget = useSystemWidget;
    }

    public void open(boolean animate) {
        // The sheet is marked open first, so handleClose, which returns early otherwise, can close
        // it.
        mIsOpen = true;
        // The sheet fills the screen; its groups start below the status bar.
        setPadding(0, launcher.getDragLayer().getInsets().top, 0, 0);
        bindGroups();
        // onOpen is the hook a subclass can override; by default it slides the sheet up over 267
        // ms, or shows it in place.
        onOpen(animate);
    }

    protected void onOpen(boolean wasAnimated) {
        animateSheet(wasAnimated, 267);
    }

    /** Shows the sheet again if it is hidden; false when it already shows. */
    protected boolean tryOpen(boolean animated) {
        return animateSheet(animated, 267);
    }

    /** Slides the sheet up into view; false (and nothing moves) when it already shows. */
    protected boolean animateSheet(boolean animate, int duration) {
        if (shown) {
            return false;
        }
        shown = true;
        setVisibility(VISIBLE);
        if (animate) {
            // The sheet starts one full screen height down, so the slide covers the whole screen.
            setTranslationY(launcher.getDeviceProfile().heightPx);
            // setListener(null) clears the end listener that a close leaves on the view's shared
            // animator; otherwise the end of this slide would remove the sheet from its parent.
            animate().translationY(0f).setDuration(duration).setListener(null).start();
        } else {
            setTranslationY(0f);
        }
        return true;
    }

    /** True shows the sheet again, false lets it go (closes it, animated). */
    public void setOpen(boolean open) {
        if (open) {
            // tryOpen returns false while the sheet already shows, so setOpen(true) then changes
            // nothing.
            tryOpen(true);
        } else {
            close(true);
        }
    }

    /**
     * How far an app sheet has come up over this sheet, 0 to 1: this sheet shrinks back a little
     * under it.
     */
    public void setProgress(float progress) {
        // Example: progress 0 keeps full size, 0.5 gives 0.97 and 1 gives 0.94. The view scales
        // about its pivot, which is its centre by default.
        float scale = 1f - 0.06f * progress;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void handleClose(boolean animate) {
        if (!mIsOpen) {
            return;
        }
        // Clearing shown here lets animateSheet bring the sheet back up even before this
        // slide-down ends.
        shown = false;
        if (animate) {
            // Removal waits for the end of the slide; without animation the sheet leaves at once.
            animate().translationY(launcher.getDeviceProfile().heightPx).setDuration(267)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onSheetClosed();
                        }
                    }).start();
        } else {
            onSheetClosed();
        }
    }

    /** The sheet is out of sight: it leaves its parent. */
    protected void onSheetClosed() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected boolean isOfType(int type) {
        // Every floating-view type matches, as in WidgetsAppSheet.
        return true;
    }

    /** Opens the app sheet of a group: the same widgets, larger, with an add button. */
    protected abstract void createAppSheet(WidgetListItems widgetItems);

    @Override
    public void onClick(View view) {
        // Only group headers carry a WidgetListItems tag. Preview cells carry their WidgetCell and
        // have their own listener, so their taps never reach here.
        if (view.getTag() instanceof WidgetListItems) {
            createAppSheet((WidgetListItems) view.getTag());
        }
    }

    private void bindGroups() {
        groupList.removeAllViews();
        // Categories are visited in enum order, and within a category the type ids in their listed
        // order, so these orders decide the rows and previews. A category that matches no provider
        // gets no row.
        for (WidgetCategory category : WidgetCategory.values()) {
            List<WidgetItem> widgets = new ArrayList<>();
            for (int typeId : category.getTypeIds()) {
                // The provider list is fetched again for each type id. Example: for type ids 3 and
                // 5, the providers keyed 3 are collected first, then those keyed 5.
                for (CustomWidgetInfo info : (List<CustomWidgetInfo>) CustomWidgetRegistry.getProviders(getContext())) {
                    if (info.key == typeId) {
                        widgets.add(info);
                    }
                }
            }
            if (!widgets.isEmpty()) {
                addGroup(new WidgetListItems(category.buildWidgetItem(getContext(), 1f), widgets));
            }
        }
        // Only providers of the current user's profile are listed. Each becomes its own one-widget
        // group titled with its label, so an app with two providers gets two rows.
        if (useSystemWidget && !isZeroPage) {
            for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(getContext())
                    .getInstalledProvidersForProfile(Process.myUserHandle())) {
                PackageWidgetGroup group = new PackageWidgetGroup(provider.provider.getPackageName());
                group.title = provider.loadLabel(getContext().getPackageManager());
                group.user = provider.getProfile();
                List<WidgetItem> widgets = new ArrayList<>();
                widgets.add(toLauncherWidget(provider));
                addGroup(new WidgetListItems(group, widgets));
            }
        }
    }

    /** An installed provider sized in cells of the home grid (its minimum size, rounded up). */
    private LauncherWidgetInfo toLauncherWidget(AppWidgetProviderInfo provider) {
        // The provider is copied into a LauncherWidgetInfo by writing it to a Parcel and reading
        // it back. The data position must return to 0 first, or the read would start after the
        // written data. The parcel is recycled once it has been read.
        Parcel parcel = Parcel.obtain();
        provider.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LauncherWidgetInfo info = new LauncherWidgetInfo(parcel);
        parcel.recycle();
        // Spans round the minimum size up to whole cells, using the cell width for both axes, with
        // at least 1. Example: with cells 200 px wide, minWidth 250 gives (250 + 199) / 200 = 2
        // and minHeight 100 gives 1. A cell width below 1 is taken as 1, so there is never a
        // division by zero.
        int cell = Math.max(1, launcher.getDeviceProfile().cellWidthPx);
        info.spanX = info.minSpanX = Math.max(1, (provider.minWidth + cell - 1) / cell);
        info.spanY = info.minSpanY = Math.max(1, (provider.minHeight + cell - 1) / cell);
        return info;
    }

    private void addGroup(WidgetListItems items) {
        TextView header = new TextView(getContext());
        header.setText(items.group.title);
        header.setTextSize(18f);
        header.setPadding(32, 32, 32, 8);
        // The icon is optional. setCompoundDrawables draws only with explicit bounds, so the icon
        // gets a 72 px square.
        if (items.group.icon != null) {
            items.group.icon.setBounds(0, 0, 72, 72);
            header.setCompoundDrawables(items.group.icon, null, null, null);
            header.setCompoundDrawablePadding(16);
        }
        // onClick reads this tag to open the group's app sheet.
        header.setTag(items);
        header.setOnClickListener(this);
        groupList.addView(header);

        LinearLayout cells = new LinearLayout(getContext());
        for (WidgetItem widget : items.widgets) {
            WidgetCell cell = new WidgetCell(getContext(), widget);
            // A preview tap opens the whole group's app sheet, the same as a header tap.
            cell.view.setOnClickListener(v -> createAppSheet(items));
            cell.view.setOnLongClickListener(this);
            cells.addView(cell.view);
        }
        HorizontalScrollView row = new HorizontalScrollView(getContext());
        row.addView(cells);
        groupList.addView(row);
    }
}
