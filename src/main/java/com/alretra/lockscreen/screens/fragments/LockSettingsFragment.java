/*
 * Edits the lock screen layout shown over a wallpaper preview: a clock and a row of widgets, both
 * rendered from the current ClockStyle. The fragment gets WallpaperViewModel through its host
 * activity and observes four streams: the preview bitmap, the clock style, an updated flag and a
 * loading flag. A tap on the clock opens ClockSettingsDialog and a tap on the widget area opens
 * WidgetPickerDialog, each with this fragment as its LockSettingsListener. The listener callbacks
 * pass font, color and widget choices on to the view model. The confirm button calls confirm(),
 * and a true updated value is logged as an analytics event.
 */
package com.alretra.lockscreen.screens.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.model.analytics.AnalyticConstants;
import com.alretra.lockscreen.common.ClockWidget;
import com.alretra.lockscreen.screens.customize.LockSettingsListener;
import com.alretra.lockscreen.screens.customize.WidgetViewFactory;
import com.alretra.lockscreen.screens.customize.clock.ClockSettingsDialog;
import com.alretra.lockscreen.screens.customize.widget.WidgetPickerDialog;
import com.alretra.lockscreen.screens.customize.widget.WidgetView;

import lock.wallpaper.core.model.ClockStyle;
import app.lockscreen.shared.util.AppUtils;
import lock.wallpaper.core.viewmodel.WallpaperViewModel;

import java.util.List;

public final class LockSettingsFragment extends Fragment implements LockSettingsListener {
    public static final Companion companion = new Companion();
    private ImageView previewImage;
    private ClockWidget clockWidget;
    private LinearLayout widgetContainer;
    private View confirmButton;
    private WallpaperViewModel viewModel;

    private final void setupViewModel() {
        FragmentActivity activity = s();
        if (activity != null) {
            // The view model is obtained with the activity rather than the fragment, just as
            // WallpaperSettingsActivity does, so both pass the same owner to of().
            this.viewModel = WallpaperViewModel.Companion.of(activity);
            this.viewModel.getPreviewBitmap().f(f0(), bitmap -> onPreviewChanged(this, bitmap));
            this.viewModel.getClockStyle().f(f0(), clockStyle -> onClockStyleChanged(this, clockStyle));
            this.viewModel.getUpdated().f(f0(), updated -> onUpdatedChanged(this, updated));
            this.viewModel.getLoading().f(f0(), isLoading -> onLoadingChanged(this, isLoading));
        }
    }

    private static final void onPreviewChanged(LockSettingsFragment lockSettingsFragment, Bitmap bitmap) {
        lockSettingsFragment.previewImage.setImageBitmap(bitmap);
    }

    private static final void onClockStyleChanged(LockSettingsFragment lockSettingsFragment, ClockStyle clockStyle) {
        // A null style is ignored, so the previous clock and widgets stay in place.
        if (clockStyle != null) {
            lockSettingsFragment.clockWidget.setupFont(clockStyle);
            lockSettingsFragment.clockWidget.setupColor(clockStyle);
            // Font and color are applied to the clock first, then populateWidgets rebuilds the
            // whole widget row from the same style.
            lockSettingsFragment.populateWidgets(clockStyle);
        }
    }

    private static final void onUpdatedChanged(LockSettingsFragment lockSettingsFragment, Boolean bool) {
        // Only a true value is reported, and false does nothing.
        if (bool.booleanValue()) {
            FragmentAnalytics.onSettingsUpdated(lockSettingsFragment);
        }
    }

    private static final void onLoadingChanged(LockSettingsFragment lockSettingsFragment, Boolean bool) {
        // controls stay disabled while loading
        boolean enabled = !bool.booleanValue();
        lockSettingsFragment.confirmButton.setEnabled(enabled);
        lockSettingsFragment.clockWidget.setEnabled(enabled);
        lockSettingsFragment.widgetContainer.setEnabled(enabled);
    }

    private final void bindViews(View view) {
        this.previewImage = (ImageView) view.findViewById(R.id.preview_image);
        this.clockWidget = (ClockWidget) view.findViewById(R.id.clock_widget);
        this.widgetContainer = (LinearLayout) view.findViewById(R.id.widget_container);
        this.confirmButton = view.findViewById(R.id.confirm_button);
        this.clockWidget.setOnClickListener(v -> onClockWidgetClicked(this, v));
        this.widgetContainer.setOnClickListener(v -> onWidgetContainerClicked(this, v));
        this.confirmButton.setOnClickListener(v -> onConfirmClicked(this, v));
    }

    private static final void onClockWidgetClicked(LockSettingsFragment lockSettingsFragment, View view) {
        // Without a context no dialog opens. The dialog reports its choices back through the
        // LockSettingsListener methods below.
        Context context = lockSettingsFragment.B();
        if (context != null) {
            AnalyticConstants.pushActionEvent(context, "wallpaper_lock_settings", "clock_widget");
            ClockSettingsDialog clockSettingsDialog = new ClockSettingsDialog(context);
            clockSettingsDialog.setListener(lockSettingsFragment);
            clockSettingsDialog.show();
        }
    }

    private static final void onWidgetContainerClicked(LockSettingsFragment lockSettingsFragment, View view) {
        // Like the clock dialog, this needs a context, and its picks arrive in onWidgetSelected.
        Context context = lockSettingsFragment.B();
        if (context != null) {
            AnalyticConstants.pushActionEvent(context, "wallpaper_lock_settings", "widget_container");
            WidgetPickerDialog widgetPickerDialog = new WidgetPickerDialog(context);
            widgetPickerDialog.setListener(lockSettingsFragment);
            widgetPickerDialog.show();
        }
    }

    private static final void onConfirmClicked(LockSettingsFragment lockSettingsFragment, View view) {
        FragmentAnalytics.pushActionEvent(lockSettingsFragment, "wallpaper_lock_settings", "ok_btn");
        // Nothing here handles the outcome of confirming; this fragment only reacts through its
        // observers.
        lockSettingsFragment.viewModel.confirm();
    }

    private final void populateWidgets(ClockStyle clockStyle) {
        // Old views are removed first, so each style change rebuilds the row instead of appending
        // to it.
        this.widgetContainer.removeAllViews();
        List<String> widgets = clockStyle.getWidgets();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // Sizes are derived from the screen. On 1080x1920 pixels the container is 972 by 230
        // (1920*0.12 = 230.4, truncated), each of the four cells is 243 wide, and the helper
        // receives 223 and 210. The 20 subtracted from each equals the two 10-pixel margins set
        // below.
        int containerWidth = (int) (((double) screenWidth) * 0.9d);
        int containerHeight = (int) (((double) screenHeight) * 0.12d);
        int cellWidth = containerWidth / 4;
        int itemSize = g.u.d_2.c(cellWidth - 20, containerHeight - 20);
        for (String widget : widgets) {
            // each entry is "type|span"
            List parts = g.x.d_2.C(widget, new String[]{"|"}, false, 0, 6, (Object) null);
            // Each entry needs at least two parts, and both must parse as integers. Otherwise get
            // or parseInt throws, and only the widgets added so far remain in the row.
            int type = Integer.parseInt((String) parts.get(0));
            int span = Integer.parseInt((String) parts.get(1));
            WidgetView widgetView = WidgetViewFactory.create(B(), type);
            // Width grows with the span: with itemSize 210, a span of 2 gives a widget 420 wide
            // and 210 high.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(span * itemSize, itemSize);
            layoutParams.setMargins(10, 10, 10, 10);
            widgetView.initView();
            widgetView.setLayoutParams(layoutParams);
            widgetView.setState(true);
            // The raw entry string is kept as the tag and passed back to the view model when the
            // widget is tapped.
            widgetView.setTag(widget);
            widgetView.setOnClickListener(view -> onWidgetClicked(this, view));
            this.widgetContainer.addView(widgetView);
        }
    }

    private static final void onWidgetClicked(LockSettingsFragment lockSettingsFragment, View view) {
        lockSettingsFragment.viewModel.onWidgetClicked(view.getTag().toString());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_lock_settings, viewGroup, false);
        bindViews(inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after onCreateView has bound the views, because the preview, style and loading
        // observers write to those views.
        setupViewModel();
    }

    @Override
    public void onWidgetSelected(int widgetType, int widgetSize) {
        FragmentAnalytics.pushActionEvent(this, "wallpaper_lock_settings", "widget_item");
        // widget type 0 needs calendar access
        if (widgetType != 0 || AppUtils.hasCalendarPermission(B())) {
            this.viewModel.selectWidget(widgetType, widgetSize);
            return;
        }
        FragmentActivity activity = s();
        if (activity != null) {
            // The request is made through the activity with code 2, so the answer goes to the
            // activity's onRequestPermissionsResult. This selection is not kept.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CALENDAR"}, 2);
        }
    }

    @Override
    public void onColorSelected(int color) {
        // Color and font choices are logged and then passed on unchanged; the clock is redrawn
        // only through the clock style observer.
        FragmentAnalytics.pushActionEvent(this, "wallpaper_lock_settings", "color_item");
        this.viewModel.setColor(color);
    }

    @Override
    public void onFontSelected(int font) {
        FragmentAnalytics.pushActionEvent(this, "wallpaper_lock_settings", "font_item");
        this.viewModel.setFont(font);
    }

    @Override
    public void z0(Bundle bundle) {
        // Calls the base implementation before logging the impression event.
        super.z0(bundle);
        FragmentAnalytics.pushImpressionEvent(this, "wall_lock_settings_imp");
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
