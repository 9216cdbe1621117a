/*
 * Draws the app's home-screen widgets as bitmaps and pushes them through AppWidgetManager. Each
 * redraw renders a stored ItemWidget with WidgetUtils.getWidgetBitmap off the main thread. Then,
 * on the main thread, it builds the base layout with buildRemoteViews, sets the bitmap on
 * picture_widget and calls updateAppWidget. The shared state is the map from app widget id to
 * ItemWidget, read and written with Utilities.getWidgets and putWidgets. onDeleted prunes that map
 * and cancels WidgetBroadcast's refresh alarm once the map is empty.
 */
package com.alretra.launcherios.basewidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.util.Pair;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.weather.data.ExecutorImpl;
import com.alretra.launcherios.weather.data.IExecutor;
import com.alretra.launcherios.weather.data.MainThreadImpl;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class BaseProvider extends AppWidgetProvider {

    @SuppressLint("WrongConstant")
    public static RemoteViews buildRemoteViews(Context context, ItemWidget itemWidget) {
        // Every widget uses the same base layout whatever its type. The image is set later by the
        // caller on picture_widget, so the views returned here carry no bitmap yet.
        RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                R.layout.base_widget_layout);
        // Only weather widgets get a click action. Other types get the bare layout, so tapping
        // them starts nothing from this provider.
        if (itemWidget.getType() == WidgetType.WEATHER) {
            PendingIntent configPendingIntent;
            Intent clickIntent = new Intent();
            // The whole ItemWidget travels as Gson JSON, so the receiving activity must decode it
            // with the JSON keys fixed by ItemWidget's @SerializedName values.
            String jsonWidget = new Gson().toJson(itemWidget);
            clickIntent.putExtra(BundleKey.DATA_ITEM_WIDGET, jsonWidget);
            clickIntent.putExtra(BundleKey.DATA_FLAG_CHANGE, true);
            // The target activity is named only by a class string, so nothing checks it at compile
            // time. Moving or renaming that activity means changing this string too.
            clickIntent.setClassName(context, "com.android.launcher3.feature.weather.WeatherActivityDetail");
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Using the widget id as request code gives each widget its own PendingIntent. With
            // FLAG_UPDATE_CURRENT, a redraw of the same widget replaces the stored extras rather
            // than keeping the first JSON. So two weather widgets with ids 7 and 9 each open the
            // detail screen with their own data.
            configPendingIntent = PendingIntent.getActivity(context, itemWidget
                                    .getIdWidget(), clickIntent,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            remoteView.setOnClickPendingIntent(R.id.picture_widget, configPendingIntent);
        }
        return remoteView;
    }

    /**
     * Redraws every stored widget except PHOTO_WIDGET ones in one stream. Reading the store and
     * rendering each bitmap run on the io scheduler, and only building and pushing the RemoteViews
     * runs on the main thread.
     */
    @SuppressLint("CheckResult")
    public static void updateAllWidgets(Context context) {
        // The returned Disposable is dropped, so a started pass cannot be cancelled. It runs until
        // it completes, errors or times out.
        Observable.fromCallable(() -> Utilities.getWidgets(context).values())
                .flatMapIterable(widgets -> widgets)
                .filter(item -> item.getType() != WidgetType.PHOTO_WIDGET)
                .map(item -> new Pair<>(item, WidgetUtils.getWidgetBitmap(context, item)))
                .timeout(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filtration -> {
                    ItemWidget itemWidget = filtration.first;
                    Bitmap bitmap = filtration.second;
                    RemoteViews remoteViews = BaseProvider.buildRemoteViews(context, itemWidget);
                    remoteViews.setImageViewBitmap(R.id.picture_widget, bitmap);
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    // updateAppWidget replaces the widget's whole view state with these
                    // RemoteViews. That is why the click intent from buildRemoteViews is rebuilt
                    // on every push.
                    appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), remoteViews);
                }, throwable -> AppLogger.log("BaseProvider",
                        "update all widgets error " + throwable));
    }

    /**
     * Redraws one widget of any type, photo widgets included. The bitmap is rendered on the
     * executor's getLocalIO() runner, and the RemoteViews are built and pushed through
     * getMainThread(). A new executor is created on every call.
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    ItemWidget itemWidget) {
        IExecutor executor = new ExecutorImpl(new MainThreadImpl());
        executor.getLocalIO().execute(() -> {
            Bitmap bitmap = WidgetUtils.getWidgetBitmap(context, itemWidget);
            executor.getMainThread().execute(() -> {
                RemoteViews remoteViews = buildRemoteViews(context, itemWidget);
                remoteViews.setImageViewBitmap(R.id.picture_widget, bitmap);
                appWidgetManager.updateAppWidget(itemWidget.getIdWidget(), remoteViews);
            });
        });
    }

    /**
     * Runs when a placed widget's size options change, and redraws the stored item for that id.
     * Ids with no stored ItemWidget are ignored.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        HashMap<Integer, ItemWidget> mapItems = Utilities.getWidgets(context);
        ItemWidget itemWidget = mapItems.get(appWidgetId);
        if (itemWidget == null) {
            return;
        }
        updateWidget(context, appWidgetManager, itemWidget);
    }

    /**
     * Removes the deleted ids from the stored map and writes the map back; ids that were never
     * stored change nothing. Once no widgets remain, the refresh alarm is cancelled.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        HashMap<Integer, ItemWidget> widgets = Utilities.getWidgets(context);
        for (int id : appWidgetIds) {
            widgets.remove(id);
        }
        Utilities.putWidgets(context, widgets);
        if (widgets.isEmpty()) {
            WidgetBroadcast.cancelAlarm(context);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every broadcast this provider gets, after super has dispatched it to onUpdate,
        // onDeleted and the rest. Each one redraws all widgets and restarts the alarm, except a
        // removal broadcast that leaves no stored widgets.
        super.onReceive(context, intent);
        String action = intent.getAction();
        boolean removal = AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
                || AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action);
        // The store is read after super.onReceive, so onDeleted has already saved the pruned map.
        // Reading it earlier would still see the deleted ids and re-arm the alarm that onDeleted
        // just cancelled.
        if (!removal || !Utilities.getWidgets(context).isEmpty()) {
            WidgetBroadcast.scheduleAlarm(context);
        }
        // This also runs on removal broadcasts. With an empty store, the stream emits nothing and
        // completes.
        updateAllWidgets(context);
    }

}
