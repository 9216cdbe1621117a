/*
 * Home-screen widget provider that shows a list of advertised apps and opens the store page of the
 * tapped one. onUpdate installs RemoteViews whose list AdsWidgetService fills, plus a broadcast
 * click template aimed back at this provider, into which each row fills its position as
 * EXTRA_ITEM. onReceive handles that broadcast by reloading the items from the ads_json
 * preference, the same source the service reads. It then starts a market details intent for the
 * package id in get_link.
 */
package com.alretra.launcherios.ads;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.PrefsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AdsProvider extends AppWidgetProvider {

    /**
     * Used as the click broadcast's action, while EXTRA_ITEM carries the row position;
     * AdsWidgetService uses EXTRA_ITEM too.
     */
    public static final String EXTRA_ACTION = "extra_item";
    public static final String EXTRA_ITEM = "extra_item_pos";
    private ArrayList<AdsItem> mItems = new ArrayList<>(0);

    public static RemoteViews buildUpdate(Context context) {
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.ads_widget_layout);
        Intent intent = new Intent(context, AdsWidgetService.class);
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        updateViews.setRemoteAdapter(R.id.ads_list_item, intent);
        return updateViews;
    }

    private Intent getIntent(int pos) {
        loadData();
        AdsItem item = mItems.get(pos);
        String id = item.get_link;
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
    }

    /**
     * A parsing exception falls back to the built-in default list; a null or empty parse result
     * leaves mItems empty.
     */
    private void loadData() {
        mItems.clear();
        ArrayList<AdsItem> data;
        try {
            String aJson = PrefsManager.getInstance().getString("ads_json", "");
            data = new Gson().fromJson(aJson, new TypeToken<ArrayList<AdsItem>>() {
            }.getType());
        } catch (Exception e) {
            data = AdsUtils.getDefaultAdsItemList();
        }
        if ((data != null) && (data.size() != 0)) {
            mItems.addAll(data);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EXTRA_ACTION.equals(intent.getAction())) {
            try {
                // A missing position defaults to 0. Any failure, such as a position past the end
                // of the list, is printed, and the broadcast still reaches super.
                Intent startIntent = getIntent(intent.getIntExtra(EXTRA_ITEM, 0));
                // Needed because the activity is started from a receiver's context rather than
                // from an activity.
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = buildUpdate(context);

        ComponentName component = new ComponentName(context, AdsProvider.class);

        // Click template for the list items; each item fills in its position as EXTRA_ITEM
        Class<AdsProvider> gridRemoteViewIntentClass = AdsProvider.class;
        Intent intent = new Intent(context, gridRemoteViewIntentClass);
        intent.setAction(EXTRA_ACTION);
        // FLAG_MUTABLE lets each row's fill-in intent merge its EXTRA_ITEM into this template.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        views.setPendingIntentTemplate(R.id.ads_list_item, pendingIntent);

        // Updating by component applies these views to every instance of this widget, not only to
        // appWidgetIds.
        appWidgetManager.updateAppWidget(component, views);

        // Notify changes were made to widgets
        int[] ids = appWidgetManager.getAppWidgetIds(component);
        // Makes each instance's factory run onDataSetChanged, which reloads ads_json.
        appWidgetManager.notifyAppWidgetViewDataChanged(ids, R.id.ads_list_item);
        super.onUpdate(context, appWidgetManager, appWidgetIds);

    }
}
