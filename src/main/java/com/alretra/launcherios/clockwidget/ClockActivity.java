/*
 * Configures a newly placed world-clock widget and closes at once. onCreate builds the widget item
 * from the launching intent's id and starts rendering its bitmap on a background executor. It then
 * broadcasts an update for that id to the picture widget provider, reports success, stores the
 * item through Utilities.addWidget and finishes. The bitmap is applied later on the main thread,
 * so it can arrive after the activity has finished.
 */
package com.alretra.launcherios.clockwidget;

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

public class ClockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ItemWidget item = new ItemWidget(1);
        // A missing id falls back to INVALID_APPWIDGET_ID, and that value is then used for the
        // render, the broadcast and the stored item.
        item.setIdWidget(getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID));
        item.setType(WidgetType.WORLD_CLOCK);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        // onCreate does not wait for this task. renderWidgetAsync hands the finished bitmap back
        // to the main thread itself.
        executor.getLocalIO().execute(() -> renderWidgetAsync(item, executor, appWidgetManager));
        Intent updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null,
                getApplicationContext(), PictureWidgetProvider.class);
        int[] ids = {item.getIdWidget()};
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(updateIntent);
        setResult(RESULT_OK);
        Utilities.addWidget(this, item);
        finish();
    }

    private void renderWidgetAsync(ItemWidget item, IExecutor executor, AppWidgetManager appWidgetManager) {
        Bitmap bitmap = WidgetUtils.getWidgetBitmap(getApplicationContext(), item);
        executor.getMainThread().execute(() -> updateWidgetBitmap(bitmap, appWidgetManager, item));
    }

    private void updateWidgetBitmap(Bitmap bitmap, AppWidgetManager appWidgetManager, ItemWidget item) {
        // The bitmap goes into the picture_widget image view of the shared base layout, and the
        // result replaces the widget's whole view.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.base_widget_layout);
        remoteViews.setImageViewBitmap(R.id.picture_widget, bitmap);
        appWidgetManager.updateAppWidget(item.getIdWidget(), remoteViews);
    }
}
