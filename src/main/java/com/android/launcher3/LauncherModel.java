/*
 * Loads the app list the launcher shows. It asks the package manager for every launcher activity,
 * drops this app's own activities and those the icon config marks disabled, fills label and icon
 * through the shared icon cache, and sorts by label. As a side effect, each load also ranks the
 * loaded apps by last week's foreground time and stores that list in the app store under the
 * suggestion key, so the suggestions always follow the latest load.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.format.DateUtils;

import com.android.launcher3.allapps.AllAppsStore;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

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
            // Comparing the package name skips every activity of this app, not just one entry.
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
        // Collator sorts by the device locale's rules rather than by char codes. A null title
        // becomes the string "null" and sorts as that.
        apps.sort((a, b) -> collator.compare(String.valueOf(a.title), String.valueOf(b.title)));
        // Goes through getInstance rather than a field because this model is built inside
        // LauncherAppState's constructor.
        LauncherAppState.getInstance(mContext).getAllAppsStore().getAppLists()
                .put(AllAppsStore.SUGGESTION_APPS_KEY, loadSuggestedApps(apps));
        return apps;
    }

    /** A package came (back) for the user, e.g. an app unhidden in settings: reload the app list. */
    public void onPackageAdded(String packageName, android.os.UserHandle user) {
        // Both arguments are ignored: any added package reloads and replaces the whole list.
        LauncherAppState.getInstance(mContext).getAllAppsStore().setApps(loadAllApps());
    }

    /**
     * The apps used in the last week, most foreground time first, one per package. Without usage
     * access the system reports no usage, and the list is empty.
     */
    private List<ItemInfo> loadSuggestedApps(List<ItemInfo> apps) {
        UsageStatsManager usm = mContext.getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        Map<String, Long> usedTime = new HashMap<>();
        // INTERVAL_BEST can return several buckets for one package, so merge sums them; for
        // example, 2000 ms and 3000 ms for one package give 5000 ms.
        List<UsageStats> stats = usm == null ? null
                : usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - DateUtils.WEEK_IN_MILLIS, now);
        if (stats != null) {
            for (UsageStats s : stats) {
                usedTime.merge(s.getPackageName(), s.getTotalTimeInForeground(), Long::sum);
            }
        }
        ArrayList<ItemInfo> suggested = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        for (ItemInfo info : apps) {
            String pkg = info.getTargetComponent().getPackageName();
            // seen keeps the first activity of a package, in label order, and drops the package's
            // other activities. Packages with zero time never enter.
            if (usedTime.getOrDefault(pkg, 0L) > 0 && seen.add(pkg)) {
                suggested.add(info);
            }
        }
        // Sorts by time, highest first; get cannot return null here because only packages with
        // time above 0 were added. For example, A at 3000 ms and B at 5000 ms give B, A. List.sort
        // is stable, so ties keep label order.
        suggested.sort((a, b) -> Long.compare(usedTime.get(b.getTargetComponent().getPackageName()),
                usedTime.get(a.getTargetComponent().getPackageName())));
        return suggested;
    }
}
