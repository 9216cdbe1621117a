/*
 * Configures a new weather widget and closes straight away: it builds an ItemWidget for the app
 * widget id from the launching intent, tags it WEATHER and registers it with Utilities.addWidget.
 * Separately, the widget's bitmap is produced through the getLocalIO() executor and handed to the
 * getMainThread() executor, which puts it into RemoteViews for that id. The activity also
 * broadcasts ACTION_APPWIDGET_UPDATE for the same id to PictureWidgetProvider and reports
 * RESULT_OK before finishing.
 */
package com.alretra.launcherios.weatherwidget;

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

public class WeatherWidgetActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureAndFinish();
    }

    private void configureAndFinish() {
        ItemWidget itemWidget = new ItemWidget(1);
        // Falls back to id 0 when the intent carries no EXTRA_APPWIDGET_ID.
        int idWidget =
                this.getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        itemWidget.setIdWidget(idWidget);
        itemWidget.setType(WidgetType.WEATHER);
        AppWidgetManager appWidgetManager =
                AppWidgetManager.getInstance(getApplicationContext());
        // One executor pair serves both steps: the task given to getLocalIO() builds the bitmap,
        // then posts the drawing to getMainThread().
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        executor.getLocalIO().execute(() -> {
            loadWidgetBitmap(itemWidget, executor, appWidgetManager);
        });

        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                getApplicationContext(), PictureWidgetProvider.class);
        int[] ids = {itemWidget.getIdWidget()};
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
        // RESULT_OK tells the widget host that configuration succeeded, so the placed widget is
        // kept rather than removed.
        setResult(RESULT_OK);

        Utilities.addWidget(this, itemWidget);

        // The activity closes without waiting for the bitmap task started above; that task sends
        // its result straight to the AppWidgetManager.
        finish();
    }

    private void loadWidgetBitmap(
            ItemWidget itemWidget,
            IExecutor executor,
            AppWidgetManager appWidgetManager) {
        // Rendering is delegated to WidgetUtils with the application context, not the activity.
        Bitmap bitmap = WidgetUtils.getWidgetBitmap(getApplicationContext(), itemWidget);
        executor.getMainThread().execute(() -> {
            showWidgetBitmap(bitmap, appWidgetManager,
                    itemWidget);
        });
    }

    private void showWidgetBitmap(Bitmap bitmap, AppWidgetManager appWidgetManager,
                                  ItemWidget itemWidget) {
        // Each call builds a fresh RemoteViews from base_widget_layout, and updateAppWidget
        // replaces the widget's whole view with just this bitmap.
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.base_widget_layout);
        remoteViews.setImageViewBitmap(R.id.picture_widget, bitmap);
        appWidgetManager.updateAppWidget(itemWidget.getIdWidget(),
                remoteViews);
    }

}
