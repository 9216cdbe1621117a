package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the launchable activities of the installed apps.
 */
public class LauncherModel {
    private final Context mContext;
    private final IconCache mIconCache;

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    /**
     * Every MAIN/LAUNCHER activity except the launcher's own entry, with label and icon, sorted
     * by label.
     */
    public List<ItemInfo> loadAllApps() {
        PackageManager pm = mContext.getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(query, 0);
        ArrayList<ItemInfo> apps = new ArrayList<>();
        for (ResolveInfo ri : infos) {
            ActivityInfo ai = ri.activityInfo;
            if (ai == null || mContext.getPackageName().equals(ai.packageName)) {
                continue;
            }
            ComponentName cn = new ComponentName(ai.packageName, ai.name);
            // Apps hidden by the user (icon_config.is_hided) stay off the home screen.
            AppItem custom = IconConfigRepository.Companion.obtain(mContext).getConfigSync(cn);
            if (custom != null && !custom.enabled) {
                continue;
            }
            ItemInfo info = new ItemInfo(cn);
            mIconCache.getTitleAndIcon(info, ai);
            apps.add(info);
        }
        Collator collator = Collator.getInstance();
        apps.sort((a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        return apps;
    }

    /** A package came (back) for the user, e.g. an app unhidden in settings: reload the app list. */
    public void onPackageAdded(String packageName, android.os.UserHandle user) {
        LauncherAppState.getInstance(mContext).getAllAppsStore().setApps(loadAllApps());
    }
}
