/*
 * Shows up to four promoted items from a JSON list stored in preferences, in a four-column grid,
 * choosing items whose package is not installed before those that are. The constructor inflates
 * the layout and loads at once; while attached, a broadcast with the reload action triggers
 * another load. Each load that finds items logs one impression event to Firebase Analytics.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.PrefsManager;
import com.alretra.launcherios.ads.AdsItem;
import com.alretra.launcherios.ads.AdsUtils;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;
import com.alretra.launcherios.zeropage.controller.GameViewAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GameView extends BlurConstraintLayoutWidget {
    /**
     * Broadcast action that triggers a reload; the receiver listens for it only between attach and
     * detach.
     */
    private final String ACTION_RELOAD = "com.alretra.launcherios.reloadgameitem";
    private List<AdsItem> mItems = new ArrayList<>();
    private GameViewAdapter gameViewAdapter;
    private Context mContext;
    private RecyclerView mRecycle;
    private PackageManager mManager;
    private BroadcastReceiver mReceiver;
    private TextView mTitle;

    public GameView(Context context) {
        this(context, null);
    }

    /**
     * Layout and the first load run inside the constructor, before the receiver exists; the
     * receiver is registered only later, on attach.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mManager = mContext.getPackageManager();
        setupType(1);
        initView();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadData();
            }
        };
    }

    /**
     * Treats any package the package manager cannot find as not installed.
     */
    private boolean isPackageInstalled(String uri, PackageManager pm) {
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Rebuilds mItems on every call. If parsing throws, it uses the default list. A null or empty
     * result returns early, leaving mItems cleared and without calling setData or logging
     * anything.
     */
    private void loadData() {
        mItems.clear();
        String savedJson = PrefsManager.getInstance().getString("ads_json", "");
        ArrayList<AdsItem> list;
        try {
            Gson gson = new Gson();
            list = gson.fromJson(savedJson, new TypeToken<ArrayList<AdsItem>>() {
            }.getType());
        } catch (Exception ex) {
            list = AdsUtils.getDefaultAdsItemList();
        }
        if (list == null || list.size() == 0) {
            return;
        }
        // First pass, in list order: keep up to four items whose get_link is not an installed
        // package.
        for (AdsItem adsItem : list) {
            if (mItems.size() >= 4) {
                break;
            }
            if (isPackageInstalled(adsItem.get_link, mManager)) {
                continue;
            }
            mItems.add(adsItem);
        }
        // Second pass tops up to four with the remaining items in list order. For example, a list
        // of six where only two packages are missing yields those two, then the first two
        // installed ones.
        if (mItems.size() < 4) {
            for (AdsItem adsItem : list) {
                if (mItems.contains(adsItem)) {
                    continue;
                }
                if (mItems.size() >= 4) {
                    break;
                }
                mItems.add(adsItem);
            }
        }
        gameViewAdapter.setData(mItems);

        String eventName = "Moregame_Impression";
        Bundle bundle = new Bundle();
        // Every item writes the same GameName key, so the event carries only the name of the last
        // chosen item.
        for (AdsItem adsItem : mItems) {
            bundle.putString("GameName", adsItem.name);
        }
        FirebaseAnalytics.getInstance(mContext).logEvent(eventName, bundle);
    }

    /**
     * Detaches from any parent, ignoring errors, then inflates the layout, sets up a four-column
     * grid and adapter, and loads data immediately.
     */
    public void initView() {
        try {
            removeAllViews();
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        } catch (Throwable t) {

        }
        LayoutInflater.from(mContext).inflate(R.layout.game_view_layout, this, true);
        mRecycle = findViewById(R.id.suggestion_one);
        mTitle = findViewById(R.id.title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRecycle.setLayoutManager(gridLayoutManager);
        gameViewAdapter = new GameViewAdapter(mContext);
        mRecycle.setAdapter(gameViewAdapter);
        loadData();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_RELOAD));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext.unregisterReceiver(mReceiver);
    }

    @Override
    public void updateBg() {
        super.updateBg();
        mTitle.setTextColor(isDark ? Color.WHITE : Color.BLACK);
        gameViewAdapter.updateTextColor(isDark);
    }

}
