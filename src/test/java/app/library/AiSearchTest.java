/*
 * Exercises the app library screen and the install scanner under Robolectric. installApp registers
 * a launcher activity with the shadow LauncherApps, so AppLibraryActivity has one app to list.
 * Folders and app-to-folder links are written through LauncherPrefs before the activity is built.
 * idle alternates real sleeps with main-looper drains so work posted back from other threads runs,
 * and row forces layout so a RecyclerView binds holder views. Assertions read both the stored
 * preferences and the bound row text.
 */
package app.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.settings.applibs.AppLibraryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** App library settings, search page and scanner. */
@RunWith(RobolectricTestRunner.class)
public class AiSearchTest {

    /**
     * LauncherActivityInfo is built by reflection from a LauncherActivityInfoInternal. Its
     * component is pkg + ".Main" under the current user, which gives each app one entry in the
     * shadow LauncherApps.
     */
    private static void installApp(Context context, String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        android.content.pm.LauncherActivityInfoInternal internal = new android.content.pm.LauncherActivityInfoInternal(
                activity, new android.content.pm.IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(android.content.pm.LauncherActivityInfoInternal.class, internal));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    /**
     * Fifty rounds of a 10 ms sleep plus a looper drain give background work about half a second
     * of wall time to post results, and each drain runs what was posted.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lays out at 1080x1920 first, because findViewHolderForAdapterPosition returns null for a
     * position that is not yet bound, and the dereference here would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when the tree has
     * none.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = firstList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void appLibraryAssignsAnAppToAFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installApp(context, "com.example.notes", "Notes");
        SharedPreferences prefs = LauncherPrefs.getPrefs(context);
        // The folder is stored before the activity is built, so it is the first entry of the
        // folder choice dialog.
        LauncherPrefs.addFolder(context, new FolderLibraryItem("f1", "Work", false, false));

        AppLibraryActivity activity = Robolectric.buildActivity(AppLibraryActivity.class).setup().get();
        idle();
        RecyclerView apps = activity.binding.recyclerView;
        View appRow = row(apps, 0);
        // Tapping the app row opens the folder choice dialog, and the idle lets that dialog show.
        appRow.performClick();
        idle();

        Dialog select = ShadowDialog.getLatestDialog();
        // The folder list is found by walking the dialog window's decor view rather than by id.
        RecyclerView folders = firstList(select.getWindow().getDecorView());
        row(folders, 0).performClick();
        idle();

        // The assignment is stored under a per-package key holding the folder id. The app row is
        // rebound afterwards and shows the folder's name as its subtitle.
        assertEquals("f1", prefs.getString("category_id_of_package_com.example.notes", null));
        assertEquals("Work", app.binding2.ConstraintItemBinding.bind(row(apps, 0)).subtitleText.getText().toString());
    }

    @Test
    public void installScanShowsTheNewAppThenItsResult() {
        Context context = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo pkg = new android.content.pm.PackageInfo();
        pkg.packageName = "com.example.maps";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.nonLocalizedLabel = "Maps";
        shadowOf(context.getPackageManager()).installPackage(pkg);

        // The scanner is started as for a package-added event, with the new package in the extra.
        // Its title comes from the label of the PackageInfo installed above.
        android.content.Intent intent = new android.content.Intent("action_package_added")
                .putExtra("extra_package_added", "com.example.maps");
        com.android.launcher3.scaning.ScannerActivity activity =
                Robolectric.buildActivity(com.android.launcher3.scaning.ScannerActivity.class, intent).setup().get();
        app.binding2.AnimatedHeaderBinding screen = app.binding2.AnimatedHeaderBinding.bind(
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Maps", screen.titleText.getText().toString());
        // Right after start the result text is hidden while the scan runs.
        assertEquals(View.GONE, screen.textOne.getVisibility());

        // idleFor advances the paused main looper's clock by 7 seconds, so the scanner's delayed
        // posts run without real waiting; the result then shows and the animation hides.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, screen.textOne.getVisibility());
        assertEquals(View.GONE, screen.animationView.getVisibility());
    }

    @Test
    public void appInADeletedFolderFallsBackToItsSystemCategory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installApp(context, "com.example.notes", "Notes");
        FolderLibraryItem work = new FolderLibraryItem("f1", "Work", false, false);
        LauncherPrefs.addFolder(context, work);
        LauncherPrefs.setAppFolder(context, "com.example.notes", work);
        // The folder is deleted while the app is still linked to it, so the stored link names a
        // folder that no longer exists.
        LauncherPrefs.deleteFolder(context, work);

        AppLibraryActivity activity = Robolectric.buildActivity(AppLibraryActivity.class).setup().get();
        idle();
        String category = app.binding2.ConstraintItemBinding.bind(row(activity.binding.recyclerView, 0))
                .subtitleText.getText().toString();
        // Only the text up to and including the first "(" is compared, which is the override title
        // followed by " ("; the rest of the subtitle is not checked.
        assertEquals(context.getString(com.android.launcher3.R.string.title_override) + " (", category.substring(0, category.indexOf('(') + 1));
        // After the fallback, all_category_id holds an empty string rather than being absent.
        assertEquals("", LauncherPrefs.getPrefs(context).getString("all_category_id", null));
    }
}
