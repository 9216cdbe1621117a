/*
 * A vertical list view that shows banner items, one inflated row each, with the item's name in a
 * text view and its image loaded by Glide from appLink. The row layout and the ids of the views
 * inside each row come from XML attributes at construction, with defaults. loadData parses a JSON
 * array into items and hands it to setItems, which rebuilds every row. Tapping a row logs an
 * event, then opens the package or shows a dialog, and then tells the callback set through
 * setItemCallback.
 */
package com.calranix.banner.views;

import res.BannerStyleable;
import res.LayoutIds;
import res.ViewIds;

import analytics.EventTracker;

import app.banner.BannerDialog;
import app.packages.PackageActionListener;
import app.packages.PackageLauncher;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calranix.banner.models.BannerItem;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CustomBanner extends LinearLayout {
    /**
     * The four resource ids set in initAttributes name the row layout to inflate and the image,
     * title and hideable views found inside each row.
     */
    private int layoutResId;
    private int imageViewResId;
    private int titleViewResId;
    private int hiddenViewResId;
    /**
     * When true, the hideable view in the last added row is set to GONE.
     */
    private boolean hideLastView;
    private PackageActionListener itemCallback;

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Each attribute falls back to its default when absent. The TypedArray is recycled once all
     * reads are done, as Android requires. Orientation is set to vertical in both branches.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, BannerStyleable.attrs);

            int layoutIndex = BannerStyleable.layoutAttr;
            layoutResId = array.hasValue(layoutIndex) ? array.getResourceId(layoutIndex, LayoutIds.defaultLayout) : LayoutIds.defaultLayout;

            int imageViewIndex = BannerStyleable.imageViewAttr;
            imageViewResId = array.hasValue(imageViewIndex) ? array.getResourceId(imageViewIndex, ViewIds.defaultImageView) : ViewIds.defaultImageView;

            int titleViewIndex = BannerStyleable.titleViewAttr;
            titleViewResId = array.hasValue(titleViewIndex) ? array.getResourceId(titleViewIndex, ViewIds.defaultTitleView) : ViewIds.defaultTitleView;

            int hiddenViewIndex = BannerStyleable.hiddenViewAttr;
            hiddenViewResId = array.hasValue(hiddenViewIndex) ? array.getResourceId(hiddenViewIndex, ViewIds.defaultHiddenView) : ViewIds.defaultHiddenView;

            int hideLastIndex = BannerStyleable.hideLastAttr;
            hideLastView = array.hasValue(hideLastIndex) ? array.getBoolean(hideLastIndex, false) : false;

            array.recycle();
        } else {
            // Default values
            layoutResId = LayoutIds.defaultLayout;
            imageViewResId = ViewIds.defaultImageView;
            titleViewResId = ViewIds.defaultTitleView;
            hiddenViewResId = ViewIds.defaultHiddenView;
            hideLastView = false;
        }
        setOrientation(VERTICAL);
    }

    /**
     * Items with an empty package name do nothing. Otherwise the click is logged, then an
     * installed package is opened through PackageLauncher, and a missing one gets a dialog that
     * also receives the callback. In either branch, the callback's onPackageRemoved then gets the
     * package name if a callback is set.
     */
    private void onItemClicked(BannerItem data, View view) {
        String pkgName = data.packageName;
        if (!TextUtils.isEmpty(pkgName)) {
            EventTracker.logEvent(getContext(), "banner_click", pkgName);
            if (PackageLauncher.isPackageInstalled(getContext(), data.packageName)) {
                PackageLauncher.openPackageOrStore(getContext(), data.packageName);
            } else {
                new BannerDialog(getContext()).showBanner(data, itemCallback);
            }
            if (itemCallback != null) {
                itemCallback.onPackageRemoved(data.packageName);
            }
        }
    }

    /**
     * Removes every existing row first, so each call replaces the list; null or empty input leaves
     * the view empty. Items missing any of appLink, appName or packageName are skipped. Because
     * lastView tracks the last row actually added, the hiding step applies to the last valid item
     * even when later items were skipped.
     */
    public void setItems(ArrayList<BannerItem> items) {
        this.removeAllViews();
        if (items != null && !items.isEmpty()) {
            View lastView = null;
            for (BannerItem data : items) {
                if (data == null || data.appLink == null || data.appName == null || data.packageName == null) {
                    continue;
                }
                // Inflates without attaching, so addView below can attach the row with full width
                // and wrapped height.
                lastView = LayoutInflater.from(getContext()).inflate(this.layoutResId, this, false);
                TextView textView = lastView.findViewById(this.titleViewResId);
                ImageView imageView = lastView.findViewById(this.imageViewResId);

                textView.setText(data.appName);
                Glide.with(getContext()).load(data.appLink).into(imageView);

                lastView.setOnClickListener(view -> onItemClicked(data, view));
                this.addView(lastView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
            }

            if (hideLastView && lastView != null) {
                lastView.findViewById(this.hiddenViewResId).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when the parsed list has entries. It checks the parsed list, not the rows
     * added, so a list whose items were all skipped still returns true. A parse error is logged
     * and returns false, and setItems is never reached, so rows from an earlier call stay on
     * screen.
     */
    public boolean loadData(String raw) {
        if (raw != null && !raw.isEmpty()) {
            try {
                ArrayList<BannerItem> items = new Gson().fromJson(
                        raw,
                        new TypeToken<ArrayList<BannerItem>>(){}.getType()
                );
                setItems(items);
                return !items.isEmpty();
            } catch (Exception e) {
                Log.e("CustomBanner", "loadData: ", e);
            }
        }
        return false;
    }

    /**
     * May be null; onItemClicked checks before calling it.
     */
    public void setItemCallback(PackageActionListener itemCallback) {
        this.itemCallback = itemCallback;
    }
}
