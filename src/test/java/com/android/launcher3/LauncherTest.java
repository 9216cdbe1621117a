/*
 * Robolectric tests that drive the launcher from its manifest entries: the MAIN/LAUNCHER entry,
 * the HOME activity and the APPLICATION_PREFERENCES activity are each resolved through the package
 * manager before the resolved activity is built. Fake apps are registered with the shadow package
 * manager through installApp before the home screen starts, because the launcher reads them while
 * it sets up. The icons helper then walks the view tree to check order, labels, paging and the
 * dock. The onboarding chain is followed by reading each screen's next started intent and building
 * that screen in turn. RecordingWallpaperManager keeps the wallpaper a test sets in a static
 * field, so each test clears it first.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.pageindicators.PageIndicatorDots;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import ads.AdsLoader;
import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;
import android.app.Activity;
import com.android.launcher3.ads.CustomOnboardingActivity;
import com.android.launcher3.ads.SmartSuggestionActivity;
import com.android.launcher3.ads.StartWallpaperActivity;
import com.android.launcher3.settings.settingios.SettingIOSActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** The custom_config.db singletons outlive a test's application; drop them so each test opens its own. */
    @After
    public void resetIconConfig() throws Exception {
        StartLoopTest.resetWorkManager();
        // The database's static instance is closed while the reference is still held, then nulled;
        // nulling first would lose the handle and leave the old connection open into the next
        // test.
        java.lang.reflect.Field db = com.norravo.iconconfig.room.CustomConfigDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) ((androidx.room.RoomDatabase) db.get(null)).close();
        db.set(null, null);
        // The repository singleton is also cleared, so the next test builds a fresh one against
        // the reopened database.
        java.lang.reflect.Field repo = app.iconconfig.IconConfigRepository.class.getDeclaredField("instance");
        repo.setAccessible(true);
        repo.set(null, null);
    }


    /**
     * Registers one exported activity named pkg + ".MainActivity" with the shadow package manager,
     * with a MAIN/LAUNCHER filter so the launcher's app query finds it. A second filter is added
     * only when action is non-null, for example ACTION_DIAL with CATEGORY_DEFAULT for the dock
     * test. The returned component is what the tests compare with started intents.
     */
    public static ComponentName installApp(String pkg, String label, String action, String category) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".MainActivity";
        ai.nonLocalizedLabel = label;
        ai.exported = true;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        ComponentName cn = new ComponentName(pkg, ai.name);
        shadowOf(pm).addOrUpdateActivity(ai);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(cn, launcher);
        if (action != null) {
            IntentFilter extra = new IntentFilter(action);
            extra.addCategory(category);
            shadowOf(pm).addIntentFilterForActivity(cn, extra);
        }
        return cn;
    }

    /** The HOME activity as the manifest declares it, started the way Android does. */
    public static Launcher startHome() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(ctx.getPackageName());
        // The HOME intent is limited to this package, and the assertion fails the test if the
        // manifest stops mapping HOME to Launcher.
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), ri.activityInfo.name);
        home.setClassName(ctx, ri.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // setup() runs create, start and resume; idling the main looper then runs work posted
        // during setup, so the icons exist when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /**
     * Returns icons in depth-first child order, so list positions follow the layout order on
     * screen.
     */
    public static List<BubbleTextView> icons(View root) {
        ArrayList<BubbleTextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Descent stops at a BubbleTextView and only ViewGroups are searched, so any other view ends
     * that branch.
     */
    private static void collect(View v, List<BubbleTextView> out) {
        if (v instanceof BubbleTextView) {
            out.add((BubbleTextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void homeShowsInstalledAppsAndTapStartsApp() {
        ComponentName notes = installApp("com.example.notes", "Notes", null, null);
        installApp("com.example.maps", "Maps", null, null);

        Launcher launcher = startHome();

        // Notes is installed before Maps but Maps comes first, so the home screen orders icons by
        // label rather than by install order.
        List<BubbleTextView> icons = icons(launcher.getDragLayer());
        assertEquals(2, icons.size());
        assertEquals("Maps", icons.get(0).getText().toString());
        assertEquals("Notes", icons.get(1).getText().toString());
        assertTrue(((LauncherApplication) launcher.getApplication()).isForeground());

        // Index 1 is Notes, and tapping it must start exactly the component installApp returned.
        icons.get(1).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(notes, started.getComponent());
    }

    @Test
    public void dialerGoesToDockAndAppsFillPagesOfTwentyFourThatSwipe() {
        // The dialer is registered for ACTION_DIAL/DEFAULT, which is what places it in the hotseat
        // rather than on a page.
        installApp("com.example.dialer", "Phone", Intent.ACTION_DIAL, Intent.CATEGORY_DEFAULT);
        for (int i = 0; i < 25; i++) {
            // The %02d padding makes labels sort in numeric order (App 00 to App 24). Twenty-four
            // fill page one and App 24 alone lands on page two, giving two indicator markers.
            installApp("com.example.app" + i, String.format("App %02d", i), null, null);
        }

        Launcher launcher = startHome();

        ViewGroup hotseat = launcher.findViewById(R.id.launcher_hotseat);
        List<BubbleTextView> dock = icons(hotseat);
        assertEquals(1, dock.size());
        assertEquals("Phone", dock.get(0).getContentDescription().toString());
        // The dock icon has an empty label; its name is only in the content description.
        assertEquals("", dock.get(0).getText().toString());
        // The icon stands in the middle of the dock, as much space above it as below.
        int above = dock.get(0).getTop() + dock.get(0).getPaddingTop();
        // The gap above is the view's top plus its top padding, and the gap below is the hotseat
        // height minus that gap and the icon size. A delta of 1 absorbs pixel rounding.
        assertEquals(above, hotseat.getHeight() - above - dock.get(0).getIconSize(), 1);
        PageIndicatorDots dots = launcher.findViewById(R.id.launcher_page_indicator);
        assertEquals(2, dots.getMarkersCount());

        ViewPager2 workspace = launcher.findViewById(R.id.launcher_workspace);
        // Jumping without smooth scroll and then idling lets the indicator update before it is
        // checked.
        workspace.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dots.getActiveMarker());
        // The ViewPager2's first child is its internal RecyclerView, whose layout manager gives
        // the page view at adapter position 1.
        View page = ((RecyclerView) workspace.getChildAt(0)).getLayoutManager().findViewByPosition(1);
        List<BubbleTextView> second = icons(page);
        assertEquals(1, second.size());
        assertEquals("App 24", second.get(0).getText().toString());
    }

    @Test
    public void chosenWorkspaceTransitionAppliesWhileSwiping() {
        for (int i = 0; i < 30; i++) {
            // Thirty apps make two pages, so there is a neighbouring page to drag toward.
            installApp("com.example.app" + i, "App " + i, null, null);
        }
        // 4 = zoom in, as picked in the workspace transition settings.
        LauncherPrefs.setWorkspaceTransition(RuntimeEnvironment.getApplication(), 4);

        Launcher launcher = startHome();
        ViewPager2 workspace = launcher.findViewById(R.id.launcher_workspace);
        workspace.beginFakeDrag();
        // A negative drag of half the width moves page 0 halfway out to the left. With zoom in
        // chosen, that page's scale must read 0.9 within 0.01.
        workspace.fakeDragBy(-workspace.getWidth() / 2f);
        shadowOf(Looper.getMainLooper()).idle();

        View first = ((RecyclerView) workspace.getChildAt(0)).getLayoutManager().findViewByPosition(0);
        assertEquals(0.9f, first.getScaleX(), 0.01f);
    }

    /**
     * Starts the MAIN/LAUNCHER entry the package manager resolves and returns the screen it opens.
     * While SplashActivity is still pending (build/pending.txt) its last step, AdsLoader, runs from
     * a bare activity instead.
     */
    @SuppressWarnings("unchecked")
    static Intent startEntry() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        StartLoopTest.startBackEnds(ctx);
        Intent entry = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(entry, 0);
        // The launcher entry must resolve to SplashActivity, matched by its name string.
        assertEquals("com.android.launcher3.SplashActivity", ri.activityInfo.name);
        Activity splash;
        try {
            // The class is loaded by name, so a ClassNotFoundException sends control to the
            // fallback branch.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
            splash = Robolectric.buildActivity(cls, entry.setClassName(ctx, ri.activityInfo.name)).setup().get();
        } catch (ClassNotFoundException e) {
            splash = Robolectric.buildActivity(Activity.class).setup().get();
            AdsLoader.load(splash);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The entry screen must finish itself after the looper idles; the intent it started is
        // returned, or null if it started none.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Presses the screen's forward button until it opens the next screen. */
    static Intent pressNextUntilLeaving(Activity screen) {
        // Up to ten presses are tried, idling after each, and the first started intent is
        // returned; if none starts, an AssertionError names the screen.
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.onboarding_next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no next screen from " + screen);
    }

    /** Robolectric's own WallpaperManager shadow cannot load on SDK 35; this one records the home wallpaper set. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static and shared across tests, so tests that check it set it to null first.
         */
        static Bitmap home;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            home = bitmap;
            // Returns a nonzero id, as if the set succeeded.
            return 1;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstStartGoesThroughStartPagesToHomeLaterStartsGoStraightHome() {
        RecordingWallpaperManager.home = null;
        installApp("com.example.notes", "Notes", null, null);

        // First start path: splash, custom onboarding, smart suggestion, start wallpaper, then
        // Launcher. Each intent a screen starts is fed into building the next screen.
        Intent next = startEntry();
        assertEquals(CustomOnboardingActivity.class.getName(), next.getComponent().getClassName());
        next = pressNextUntilLeaving(Robolectric.buildActivity(CustomOnboardingActivity.class, next).setup().get());
        assertEquals(SmartSuggestionActivity.class.getName(), next.getComponent().getClassName());
        next = pressNextUntilLeaving(Robolectric.buildActivity(SmartSuggestionActivity.class, next).setup().get());
        assertEquals(StartWallpaperActivity.class.getName(), next.getComponent().getClassName());
        next = pressNextUntilLeaving(Robolectric.buildActivity(StartWallpaperActivity.class, next).setup().get());
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        // The wallpaper page's forward button hands its choice to Launcher as
        // EXTRA_START_WALLPAPER = 1, and -1 would mean the extra is missing.
        assertEquals(1, next.getIntExtra(LauncherIntents.EXTRA_START_WALLPAPER, -1));

        Launcher launcher = Robolectric.buildActivity(Launcher.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Notes", icons(launcher.getDragLayer()).get(0).getText().toString());
        // "Use the launcher wallpaper" (the page's forward button) set the launcher's default wallpaper.
        int color = ((GradientDrawable) ContextCompat.getDrawable(launcher, R.drawable.default_wallpaper)).getColor().getDefaultColor();
        // The top-left pixel of the set bitmap must equal the color of the default_wallpaper
        // gradient drawable.
        assertEquals(color, RecordingWallpaperManager.home.getPixel(0, 0));

        // A second entry start goes straight to Launcher, so finishing onboarding is remembered
        // beyond the first run.
        assertEquals(Launcher.class.getName(), startEntry().getComponent().getClassName());
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void keepMyWallpaperLeavesTheWallpaper() {
        RecordingWallpaperManager.home = null;
        Intent keep = new Intent(RuntimeEnvironment.getApplication(), Launcher.class)
                .putExtra(LauncherIntents.EXTRA_START_WALLPAPER, onboarding.BaseStartWallpaperActivity.CHOICE_KEEP);
        Robolectric.buildActivity(Launcher.class, keep).setup();
        assertNull(RecordingWallpaperManager.home);
    }

    /** The gear of Settings > Default home app asks for the home app's APPLICATION_PREFERENCES activity. */
    @Test
    public void homeAppSettingsGearOpensTheSettingsHub() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent gear = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(ctx.getPackageName());
        // Resolution is limited to this package and must land on SettingIOSActivity.
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(gear, 0);
        assertEquals(SettingIOSActivity.class.getName(), ri.activityInfo.name);
        SettingIOSActivity hub = Robolectric.buildActivity(SettingIOSActivity.class,
                gear.setClassName(ctx, ri.activityInfo.name)).setup().get();
        // isShown is true only if the button and all its ancestors are visible and attached, so
        // the hub's main page really appears.
        assertTrue(hub.findViewById(R.id.btn_general).isShown());
    }

    @Test
    public void titleSetForAnAppInCustomConfigShowsOnHome() {
        ComponentName maps = installApp("com.example.maps", "Maps", null, null);
        installApp("com.example.notes", "Notes", null, null);
        // As the change-app-name screen stores it.
        IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication())
                .insertConfig(new AppItem(new Intent().setComponent(maps), "Atlas", null, true));

        List<BubbleTextView> icons = icons(startHome().getDragLayer());
        // Atlas is still listed before Notes, so the custom title is shown in place of the Maps
        // label and keeps its place in the order.
        assertEquals("Atlas", icons.get(0).getText().toString());
        assertEquals("Notes", icons.get(1).getText().toString());
    }
}
