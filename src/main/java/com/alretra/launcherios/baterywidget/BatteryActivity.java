/*
 * Sets up a battery widget instance and finishes without waiting for its image. It takes the app
 * widget id from the launching intent and wraps it in an `ItemWidget` typed `BATTERY`. It queues
 * bitmap rendering on the executor's local IO thread, then sends an update broadcast for that id,
 * reports `RESULT_OK`, records the widget through `Utilities.addWidget` and finishes. The rendered
 * bitmap is handed back to the executor's main thread and pushed to the widget through
 * `AppWidgetManager`.
 */
package com.alretra.launcherios.baterywidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;
import com.alretra.launcherios.basewidget.WidgetUtils;
import com.alretra.launcherios.picturewidget.PictureWidgetProvider;
import com.alretra.launcherios.weather.data.ExecutorImpl;
import com.alretra.launcherios.weather.data.IExecutor;
import com.alretra.launcherios.weather.data.MainThreadImpl;

public class BatteryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemWidget itemWidget = new ItemWidget(1);
        // If the intent carries no id, `INVALID_APPWIDGET_ID` is stored and flows unchanged into
        // the broadcast and the recorded widget.
        itemWidget.setIdWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
        itemWidget.setType(WidgetType.BATTERY);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        // Rendering runs off the main thread, and the rest of `onCreate`, including `finish()`,
        // proceeds without waiting for it.
        executor.getLocalIO().execute(() -> loadAndPushWidget(itemWidget, executor, appWidgetManager));

        // The explicit intent is delivered to `PictureWidgetProvider` with a one-element id array
        // holding only this widget's id.
        Intent resultValue = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, getApplicationContext(), PictureWidgetProvider.class);
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{itemWidget.getIdWidget()});
        sendBroadcast(resultValue);
        setResult(RESULT_OK);
        Utilities.addWidget(BatteryActivity.this, itemWidget);
        finish();
    }

    /**
     * Replaces the widget's whole view with `base_widget_layout`, whose image view shows the given
     * bitmap.
     */
    private void pushBitmapToWidget(Bitmap bitmap, AppWidgetManager appWidgetManager, ItemWidget itemWidget) {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.base_widget_layout);
        views.setImageViewBitmap(R.id.picture_widget, bitmap);
        appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), views);
    }

    /**
     * Runs on the IO thread, so the bitmap is built there and only the `RemoteViews` update is
     * posted back to the main thread.
     */
    private void loadAndPushWidget(ItemWidget itemWidget, IExecutor executor, AppWidgetManager appWidgetManager) {
        Bitmap bitmap = WidgetUtils.getWidgetBitmap(getApplicationContext(), itemWidget);
        executor.getMainThread().execute(() -> pushBitmapToWidget(bitmap, appWidgetManager, itemWidget));
    }
}
