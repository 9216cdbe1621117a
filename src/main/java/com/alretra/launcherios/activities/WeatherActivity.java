/*
 * Weather settings screen where the user picks a temperature unit and a refresh interval, saved as
 * weather_unit and weather_refresh in shared preferences. onCreate reads both values and shows
 * matching summaries. Tapping a row opens a dialog whose radio buttons are preselected from
 * storage; its click handlers write the choice, update the summary and close the dialog. On pause
 * the screen broadcasts a weather refresh and renders the weather widget bitmap on a background
 * executor. It then pushes that bitmap to the weather widget provider on the main thread and sends
 * an update to the picture widget provider.
 */
package com.alretra.launcherios.activities;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;
import com.alretra.launcherios.basewidget.WidgetUtils;
import com.alretra.launcherios.picturewidget.PictureWidgetProvider;
import com.alretra.launcherios.weather.data.ExecutorImpl;
import com.alretra.launcherios.weather.data.IExecutor;
import com.alretra.launcherios.weather.data.MainThreadImpl;

public class WeatherActivity extends BaseActivity2 implements View.OnClickListener {

    private SharedPreferences weatherPrefs;
    private String unit;
    /**
     * Refresh period in milliseconds; the default of 1000 * 60 * 60 is one hour.
     */
    private long refreshInterval;
    private TextView unitDescription;
    private TextView refreshDescription;
    private ViewGroup rootLayout;
    private TextView actionBarLabel;
    private boolean darkMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);

        rootLayout = findViewById(R.id.root_layout);
        actionBarLabel = findViewById(R.id.action_bar_label);

        weatherPrefs = Utilities.getPrefs(this);
        findViewById(R.id.action_back).setOnClickListener(this);

        unitDescription = findViewById(R.id.unit_description);
        refreshDescription = findViewById(R.id.refresh_description);
        findViewById(R.id.refresh_item).setOnClickListener(this);
        findViewById(R.id.unit_item).setOnClickListener(this);
        // Unit codes are c and f; a missing value falls back to c.
        unit = weatherPrefs.getString("weather_unit", "c");
        refreshInterval = weatherPrefs.getLong("weather_refresh", 1000 * 60 * 60);
        unitDescription.setText(getString(R.string.Celcius) + unit);
        // The summary is chosen by exact match against the intervals the dialog can store, and any
        // other stored value leaves the layout's default text. The int products stay within int
        // range (12 hours is 43,200,000 ms) before widening to long for the comparison.
        if (refreshInterval == (60 * 1000 * 60)) {
            refreshDescription.setText(getString(R.string.one_selected));
        } else if (refreshInterval == (3 * 60 * 60 * 1000)) {
            refreshDescription.setText(getString(R.string.two_selected));
        } else if (refreshInterval == (9 * 60 * 60 * 1000)) {
            refreshDescription.setText(getString(R.string.four_selected));
        } else if (refreshInterval == (12 * 60 * 60 * 1000)) {
            refreshDescription.setText(getString(R.string.five_selected));
        } else if (refreshInterval == 84600000L) {
            refreshDescription.setText(getString(R.string.six_selected));
        }

        darkMode = weatherPrefs.getBoolean("dark_mode", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unit_item: {
                showUnitDialog();
                break;
            }
            case R.id.refresh_item: {
                showRefreshDialog();
                break;
            }
            case R.id.action_back: {
                // Being the last case, this needs no break.
                super.onBackPressed();
            }
        }
    }

    /**
     * Builds a new dialog on each call; the single editor created here is shared by all five
     * option handlers, and each handler writes one long, applies it and dismisses the dialog.
     */
    private void showRefreshDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.weather_refresh_dialog);
        SharedPreferences.Editor editor = weatherPrefs.edit();
        RadioButton one = dialog.findViewById(R.id.one);
        RadioButton two = dialog.findViewById(R.id.two);
        RadioButton four = dialog.findViewById(R.id.four);
        RadioButton five = dialog.findViewById(R.id.five);
        RadioButton six = dialog.findViewById(R.id.six);
        TextView cancel = dialog.findViewById(R.id.refresh_cancel);

        // Re-read from storage so the preselected radio matches the latest saved choice rather
        // than the value cached in onCreate.
        refreshInterval = weatherPrefs.getLong("weather_refresh", 1000 * 60 * 60);
        if (refreshInterval == (60 * 1000 * 60)) {
            one.setChecked(true);
        } else if (refreshInterval == (3 * 60 * 60 * 1000)) {
            two.setChecked(true);
        } else if (refreshInterval == (9 * 60 * 60 * 1000)) {
            four.setChecked(true);
        } else if (refreshInterval == (12 * 60 * 60 * 1000)) {
            five.setChecked(true);
        } else if (refreshInterval == 84600000L) {
            six.setChecked(true);
        }

        one.setOnClickListener(view -> setRefresh1Hour(editor, dialog, view));
        two.setOnClickListener(view -> setRefresh3Hours(editor, dialog, view));
        four.setOnClickListener(view -> setRefresh9Hours(editor, dialog, view));
        five.setOnClickListener(view -> setRefresh12Hours(editor, dialog, view));
        six.setOnClickListener(view -> setRefresh23Hours(editor, dialog, view));
        // Cancel only closes the dialog; nothing is written.
        cancel.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Same pattern as showRefreshDialog, applied to the two units.
     */
    private void showUnitDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.weather_unit_dialog);
        SharedPreferences.Editor editor = weatherPrefs.edit();
        RadioButton cencius = dialog.findViewById(R.id.cencius);
        RadioButton fencius = dialog.findViewById(R.id.fencius);
        TextView cancel = dialog.findViewById(R.id.unit_cancel);

        unit = weatherPrefs.getString("weather_unit", "c");
        // A stored value other than c or f leaves both radios unchecked.
        switch (unit) {
            case "c": {
                cencius.setChecked(true);
                break;
            }
            case "f": {
                fencius.setChecked(true);
                break;
            }
        }

        cencius.setOnClickListener(view -> setCelsiusUnit(editor, dialog, view));
        fencius.setOnClickListener(view -> setFahrenheitUnit(editor, dialog, view));
        cancel.setOnClickListener(view -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Writes f, applies it through the editor and switches the summary to the Fahrenheit label;
     * the view argument is not used.
     */
    private void setFahrenheitUnit(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putString("weather_unit", "f");
        editor.apply();
        unitDescription.setText(getString(R.string.felcius));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setCelsiusUnit(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putString("weather_unit", "c");
        editor.apply();
        unitDescription.setText(getString(R.string.celcius));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Stores 84600000L, the same literal that onCreate and showRefreshDialog compare against for
     * the six radio.
     */
    private void setRefresh23Hours(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putLong("weather_refresh", 84600000L);
        editor.apply();

        refreshDescription.setText(getString(R.string.six_selected));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setRefresh12Hours(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putLong("weather_refresh", 12 * 60 * 60 * 1000);
        editor.apply();

        refreshDescription.setText(getString(R.string.five_selected));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setRefresh9Hours(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putLong("weather_refresh", 9 * 60 * 60 * 1000);
        editor.apply();

        refreshDescription.setText(getString(R.string.four_selected));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setRefresh3Hours(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putLong("weather_refresh", 3 * 60 * 60 * 1000);
        editor.apply();

        refreshDescription.setText(getString(R.string.two_selected));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setRefresh1Hour(SharedPreferences.Editor editor, Dialog dialog, View view) {
        editor.putLong("weather_refresh", 60 * 1000 * 60);
        editor.apply();

        refreshDescription.setText(getString(R.string.one_selected));
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // All the work below sits in one try block, so a failure to broadcast or to build the
        // widget does not interrupt pausing; exceptions are dropped silently.
        super.onPause();
        try {
            // Uses the same refresh action that WeatherActivityDetail sends after rendering,
            // asking listeners to reload weather.
            Intent firstIntent = new Intent("com.alretra.launcherios.refresh_weather");
            sendBroadcast(firstIntent);

            // The widget id comes from the launching intent and is 0 when the extra is absent.
            ItemWidget itemWidget = new ItemWidget(1);
            itemWidget.setIdWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
            itemWidget.setType(WidgetType.WEATHER);
            AppWidgetManager instance = AppWidgetManager.getInstance(getApplicationContext());
            IExecutor executor = new ExecutorImpl(new MainThreadImpl());
            // Bitmap rendering runs on the executor's local IO thread, and updateWidgetAsync posts
            // the result back to the main thread. This call returns at once, so the broadcast
            // below goes out before the bitmap is pushed.
            executor.getLocalIO().execute(() -> updateWidgetAsync(itemWidget, executor, instance));
            // An explicit ACTION_APPWIDGET_UPDATE to PictureWidgetProvider, carrying only this one
            // widget id.
            Intent secondIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, getApplicationContext(),
                    PictureWidgetProvider.class);
            secondIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    new int[]{itemWidget.getIdWidget()}
            );
            sendBroadcast(secondIntent);
        } catch (Exception ignore) {
        }
    }

    private void updateWidgetAsync(ItemWidget itemWidget, IExecutor executor,
                                   AppWidgetManager appWidgetManager) {
        // Rendered off the main thread; only the RemoteViews push is posted back.
        Bitmap bitmap = WidgetUtils.getWidgetBitmap(getApplicationContext(), itemWidget);
        executor.getMainThread().execute(() -> {
            pushWidgetUpdate(bitmap, appWidgetManager);
        });
    }

    /**
     * Targets the provider by a fixed component name, so updateAppWidget replaces the views of
     * every instance of that provider with this one bitmap.
     */
    private void pushWidgetUpdate(Bitmap bitmap, AppWidgetManager appWidgetManager) {
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.base_widget_layout);
        remoteViews.setImageViewBitmap(R.id.picture_widget, bitmap);
        ComponentName widget = new ComponentName("com.elsanor.launcherios.pro",
                "com.elsanor.launcherios.pro.weatherwidget.WeatherWidgetProvider");
        appWidgetManager.updateAppWidget(widget, remoteViews);
    }
}
