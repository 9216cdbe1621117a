/*
 * Feeds the ad widget's list through a factory that loads the ads_json items the same way
 * AdsProvider does. It builds one row per item with the app name, a click fill-in carrying the row
 * position, and an icon downloaded with Glide. Data is reloaded when the factory is constructed
 * and created, and whenever the widget's data is marked changed, which AdsProvider.onUpdate
 * requests.
 */
package com.alretra.launcherios.ads;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.PrefsManager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AdsWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new GridRemoteViewFactory(getApplicationContext(), intent);
    }

    public class GridRemoteViewFactory implements RemoteViewsFactory {
        private ArrayList<AdsItem> mItems = new ArrayList<>(0);
        private Context mContext;
        private int mAppWidgetId;

        public GridRemoteViewFactory(Context context, Intent intent) {
            mContext = context;
            mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            loadData();
        }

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
        public int getCount() {
            return mItems.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are simply positions, and hasStableIds reports them as stable.
            return position;
        }

        @SuppressLint("RemoteViewLayout")
        @Override
        public RemoteViews getLoadingView() {
            // Also serves as the fresh, unfilled row layout that getViewAt populates.
            return new RemoteViews(mContext.getPackageName(), R.layout.ads_widget_item);
        }

        @Override
        public RemoteViews getViewAt(int position) {
            final RemoteViews views = getLoadingView();
            AdsItem item = mItems.get(position);
            // Show the app name
            views.setTextViewText(R.id.ads_app_name, item.name);
            // Set the click intent to correspond to this grid item position

            Bundle extras = new Bundle();
            // The position merges into the provider's click template; AdsProvider reloads the same
            // list to map it back to an item.
            extras.putInt(AdsProvider.EXTRA_ITEM, position);
            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);
            views.setOnClickFillInIntent(R.id.widget_item, fillInIntent);
            try {
                // Blocks until the icon is fetched and decoded at a 512 by 512 target size,
                // bypassing Glide's memory cache. Any failure leaves the icon unset, and the row
                // is still returned.
                Bitmap bitmap = Glide.with(mContext).asBitmap()
                        .skipMemoryCache(true)
                        .load(item.icon_link).submit(512, 512).get();
                views.setImageViewBitmap(R.id.ads_app_icon, bitmap);
            } catch (Exception ignored) {

            }
            return views;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onCreate() {
            loadData();
        }

        @Override
        public void onDataSetChanged() {
            loadData();
        }

        @Override
        public void onDestroy() {
        }
    }
}
