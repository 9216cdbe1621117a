/*
 * Loads widget providers and shortcut configuration activities on a worker thread and keeps them
 * grouped by package in widgetsByPackage. loadWidgets collects WidgetItems and hands them to
 * groupWidgetsByPackage, which rebuilds the whole map when no ComponentKey is given, or otherwise
 * replaces only the matching package's entries for the key's user. getSectionedWidgets later turns
 * the map into models labelled with alphabetic section names. The grouping and the read are
 * synchronized on the loader, so they never interleave on one instance.
 */
package widget.picker;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.b0_2;
import com.android.launcher3.compat.AlphabeticIndexCompat;
import com.android.launcher3.compat.AppWidgetManagerCompat;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.ShortcutConfigActivityInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.j0_2;
import com.android.launcher3.InvariantDeviceProfile;
import com.android.launcher3.s1_2;
import com.android.launcher3.widget.n_2;
import com.android.launcher3.widget.o_2;

import util.ComponentKey;
import util.ThreadAssertions;
import util.WidgetMultiMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WidgetListLoader {

    private final WidgetMultiMap widgetsByPackage = new WidgetMultiMap();
    /**
     * Created lazily on the first item that reaches the filter and reused by later loads.
     */
    private com.android.launcher3.e_2 previewCache;

    /**
     * Callers must pass a list already built for the same key; with a non-null key, the kept
     * entries and the new items are merged under one group.
     */
    private synchronized void groupWidgetsByPackage(ArrayList<WidgetItem> widgets, InvariantDeviceProfile iLauncher, ComponentKey key) {
        HashMap packageMap = new HashMap();
        // A null key means a full reload, so every group is dropped first.
        if (key == null) {
            widgetsByPackage.clear();
        } else {
            PackageWidgetGroup base;
            // Looks for the existing group whose package name matches the key; base stays null if
            // none does.
            Iterator<PackageWidgetGroup> it = widgetsByPackage.keySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    base = null;
                    break;
                }
                base = it.next();
                if (base.packageName.equals(key.packageName)) {
                    break;
                }
            }
            if (base != null) {
                // Seeding packageMap with the existing group makes new items of that package join
                // it and still triggers its callback below.
                packageMap.put(base.packageName, base);
                Iterator it2 = ((ArrayList) widgetsByPackage.get(base)).iterator();
                while (it2.hasNext()) {
                    WidgetItem widgetItem = (WidgetItem) it2.next();
                    // Only entries of that package for the key's user are removed; other users'
                    // entries stay in the list.
                    if (widgetItem.info.getPackageName().equals(key.packageName) && widgetItem.user.equals(key.user)) {
                        it2.remove();
                    }
                }
            }
        }
        j0_2 profile = iLauncher.g();
        UserHandle myUserHandle = Process.myUserHandle();
        for (WidgetItem item : widgets) {
            s1_2 spanInfo = item.spanInfo;
            if (spanInfo != null) {
                // Items with spanInfo are skipped when bit 2 of d() is set or when the smaller of
                // their a/c or b/d values exceeds the profile's f or e; for example min(a, c) = 2
                // with f = 4 passes. Items without spanInfo skip both checks.
                if ((spanInfo.d() & 2) != 0) {
                    continue;
                }
                s1_2 spanInfo2 = item.spanInfo;
                int minSpanX = Math.min(spanInfo2.a, spanInfo2.c);
                s1_2 spanInfo3 = item.spanInfo;
                int minSpanY = Math.min(spanInfo3.b, spanInfo3.d);
                if (minSpanX > profile.f || minSpanY > profile.e) {
                    continue;
                }
            }
            if (previewCache == null) {
                previewCache = com.android.launcher3.e_2.a(iLauncher.b());
            }
            // Only items for which previewCache.b returns true are grouped; the rest are dropped
            // silently.
            if (previewCache.b(item.info)) {
                String packageName = item.info.getPackageName();
                PackageWidgetGroup packageWidgetGroup = (PackageWidgetGroup) packageMap.get(packageName);
                // Rule for the group user: once a group holds this process's user, later items
                // leave it unchanged; otherwise each added item overwrites it with its own user.
                if (packageWidgetGroup == null) {
                    packageWidgetGroup = new PackageWidgetGroup(packageName);
                    packageWidgetGroup.user = item.user;
                    packageMap.put(packageName, packageWidgetGroup);
                } else if (!myUserHandle.equals(packageWidgetGroup.user)) {
                    packageWidgetGroup.user = item.user;
                }
                widgetsByPackage.addToList(packageWidgetGroup, item);
            }
        }
        // The callback fires once per group touched in this call, the seeded existing group
        // included, even if no new item joined it.
        b0_2 callbacks = iLauncher.d();
        for (PackageWidgetGroup packageWidget : (Collection<PackageWidgetGroup>) packageMap.values()) {
            callbacks.v(packageWidget, true);
        }
    }

    /**
     * Builds one o_2 per group, setting its c from the section name of the group title and sorting
     * its b list with n_2; each call returns a new outer list.
     */
    public synchronized ArrayList getSectionedWidgets(Context context) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        AlphabeticIndexCompat alphabeticIndexCompat = new AlphabeticIndexCompat(context);
        n_2 comparator = new n_2();

        for (Map.Entry entry : (Set<Map.Entry>) widgetsByPackage.entrySet()) {
            o_2 model = new o_2((PackageWidgetGroup) entry.getKey(), (ArrayList) entry.getValue());
            model.c = alphabeticIndexCompat.computeSectionName(model.a.title);
            Collections.sort(model.b, comparator);
            arrayList.add(model);
        }
        return arrayList;
    }

    /**
     * Must run on a worker thread; the assertion enforces it before any package lookup.
     */
    public void loadWidgets(InvariantDeviceProfile iLauncher, ComponentKey key) {
        ThreadAssertions.assertWorkerThread();
        Context context = iLauncher.b();
        ArrayList<WidgetItem> list = new ArrayList<>();
        // Providers are added first, then shortcut activities, and both go through the same
        // grouping.
        try {
            PackageManager pm = context.getPackageManager();
            j0_2 profile = iLauncher.g();
            for (AppWidgetProviderInfo appWidget : AppWidgetManagerCompat.getInstance(context).getAllProviders(key)) {
                list.add(new WidgetItem(s1_2.a(context, appWidget), pm, profile));
            }
            for (ShortcutConfigActivityInfo item : LauncherAppsCompat.getInstance(context).getCustomShortcutActivityList(key)) {
                list.add(new WidgetItem(item));
            }
            groupWidgetsByPackage(list, iLauncher, key);
        } catch (Exception e) {
            // Exceptions for which Utilities.g0 returns false are rethrown; the rest are swallowed
            // and the code continues.
            if (!Utilities.g0(e)) {
                throw e;
            }
        }
        // Runs even after a swallowed exception, passing whatever items had been collected by
        // then.
        iLauncher.j().j(list, key);
    }

}
