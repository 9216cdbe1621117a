package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.views.PlainImageView;
import com.android.launcher3.widget.WidgetListItems;
import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.android.launcher3.widget.calendar.MonthWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import com.android.launcher3.zeropage.sheet.ZeroPageAppSheet;
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Launcher surfaces: a folder closed by a tap beside it; zero page widgets kept across a restart and drawing what they show. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The registry builds its widgets on an installed provider's info, as on a device. */
    @Before
    public void installAWidgetProvider() {
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        CustomWidgetRegistry.clearCache();
    }

    @After
    public void clearRegistry() {
        CustomWidgetRegistry.clearCache();
    }

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Starts the launcher and goes to its zero page once the saved widgets are listed there. */
    private static ZeroPageContainerView openZeroPage(Launcher launcher) throws InterruptedException {
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        // The saved list is read off the main thread and posted back.
        for (int i = 0; i < 100 && zeroPage.adapter.getItemCount() <= 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return zeroPage;
    }

    /** The picture a widget drew for itself (off the main thread), once it is there. */
    private static Bitmap drawn(CustomWidgetView widget) throws InterruptedException {
        PlainImageView image = find(widget, PlainImageView.class, new ArrayList<>()).get(0);
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable d = image.getDrawable();
        assertTrue("widget drew nothing", d instanceof BitmapDrawable);
        return ((BitmapDrawable) d).getBitmap();
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (b.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void widgetAddedOnTheZeroPageIsThereAfterARestart() throws Exception {
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "").commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        // The add button opens the widget gallery; a group opens its sheet, whose add button adds it.
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View group = null;
        List<View> all = new ArrayList<>();
        collectAll(zeroPage, all);
        for (View c : all) if (group == null && c.getTag() instanceof WidgetListItems) group = c;
        CustomWidgetInfo offered = (CustomWidgetInfo) ((WidgetListItems) group.getTag()).widgets.get(0);
        group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(zeroPage, ZeroPageAppSheet.class, new ArrayList<>()).get(0).findViewById(R.id.add_widget).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // A new launcher (the program restarted) shows the widget on its zero page.
        CustomWidgetRegistry.clearCache();
        ZeroPageContainerView again = openZeroPage(LauncherTest.startHome());
        List<CustomWidgetView> shown = find(again.recyclerView, CustomWidgetView.class, new ArrayList<>());
        assertEquals(1, shown.size());
        assertEquals(CustomWidgetRegistry.getCustomWidgetIdForKey(ctx, offered.key),
                ((WidgetItemInfo) shown.get(0).getTag()).customWidgetId);
    }

    private static void collectAll(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batteryWidgetDrawsALowLevelInItsWarningColour() throws Exception {
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "13|" + UUID.randomUUID()).commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        BatteryWidgetView battery = find(zeroPage.recyclerView, BatteryWidgetView.class, new ArrayList<>()).get(0);
        Bitmap low = drawn(battery);
        assertTrue(count(low, ContextCompat.getColor(ctx, R.color.batteryRed)) > 20);
        assertEquals(0, count(low, ContextCompat.getColor(ctx, R.color.batteryCyan)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoWidgetShowsItsPhotoAndATapOpensIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(ctx.getCacheDir(), "blue.png");
        Bitmap blue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String id = UUID.randomUUID().toString();
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "10|" + id).commit();
        // As the photo picker stores the zero page widget's photo.
        LauncherPrefs.get(ctx).edit().putString("zero_page_item_config_" + id, Uri.fromFile(file).toString()).commit();
        Launcher launcher = LauncherTest.startHome();
        ZeroPageContainerView zeroPage = openZeroPage(launcher);

        BasePhotoWidgetView photo = find(zeroPage.recyclerView, BasePhotoWidgetView.class, new ArrayList<>()).get(0);
        Bitmap shown = drawn(photo);
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));

        photo.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PhotoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), started.getData());
    }

    @Test
    public void folderRenamedThenClosedByATapBesideItKeepsTheName() {
        LauncherTest.installApp("com.example.mail", "Mail", null, null);
        Launcher launcher = LauncherTest.startHome();
        FolderInfo info = new FolderInfo("Work");
        info.add(launcher.getAllAppsStore().getApps().get(0));
        FolderIcon icon = FolderIcon.create(launcher, info);
        launcher.getDragLayer().addView(icon);
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Folder folder = (Folder) AbstractFloatingView.getTopOpenView(launcher);
        assertEquals("Mail", folder.getItemsOnPage(0).get(0).getText().toString());

        folder.headerView.setText("Post");
        folder.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(folder.getParent());
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
        assertEquals("Post", icon.getContentDescription().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void monthWidgetDrawsTheMonthOnTheZeroPage() throws Exception {
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "6|" + UUID.randomUUID()).commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        MonthWidgetView month = find(zeroPage.recyclerView, MonthWidgetView.class, new ArrayList<>()).get(0);
        Bitmap shown = drawn(month);
        // The month's name and the circle round today are drawn in the header colour.
        assertTrue(count(shown, ContextCompat.getColor(ctx, R.color.widget_month_header)) > 100);
    }
}
