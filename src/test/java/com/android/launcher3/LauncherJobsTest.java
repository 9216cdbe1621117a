/*
 * Drives the full launcher through home-screen folders and the zero page. Zero page tests seed
 * "pref_widget_lists_v2" with one entry and open the page through openZeroPage. They locate a
 * widget with find, wait through drawn for the bitmap it renders off the main thread, and check
 * its colours with count. Folder tests install apps, move icons with drag, and "restart" by
 * calling LauncherTest.startHome again to see what was stored. Before each test a widget provider
 * is installed in the shadow AppWidgetManager and the CustomWidgetRegistry cache is cleared; it is
 * cleared again after, so no test sees widgets cached by another.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.views.PlainImageView;
import com.android.launcher3.widget.WidgetListItems;
import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.android.launcher3.widget.calendar.MonthWidgetView;
import com.android.launcher3.widget.clock.ClockMediumWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import com.android.launcher3.zeropage.sheet.ZeroPageAppSheet;
import com.android.launcher3.zeropage.sheet.ZeroPageFullSheet;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Launcher surfaces: folders made by drag and drop, kept, renamed and closed by a tap beside them; the zero page's sheets and the bottom page beside it; zero page widgets kept across a restart and drawing what they show. */
@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {
    /**
     * The test application context, shared by the preference writes, broadcasts and colour
     * lookups.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The registry builds its widgets on an installed provider's info, as on a device. */
    @Before
    public void installAWidgetProvider() {
        // Only the provider's ComponentName is filled in. The registry needs at least one
        // installed provider to build its widgets on.
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        // The cache is cleared after the provider is added, so the registry's next lookup sees the
        // installed provider.
        CustomWidgetRegistry.clearCache();
    }

    @After
    public void clearRegistry() {
        CustomWidgetRegistry.clearCache();
    }

    /**
     * Depth-first collection of views of type T. A matching view is added and its children are not
     * searched, so a T nested inside another T is never collected. It returns out, so callers can
     * chain get(0), which throws IndexOutOfBoundsException when nothing matched.
     */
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
        // Passing false switches the state without animating.
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        // The saved list is read off the main thread and posted back.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && zeroPage.adapter.getItemCount() <= 1; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs anything posted along with the final batch.
        shadowOf(Looper.getMainLooper()).idle();
        return zeroPage;
    }

    /** The picture a widget drew for itself (off the main thread), once it is there. */
    private static Bitmap drawn(CustomWidgetView widget) throws InterruptedException {
        // The first PlainImageView in the widget is taken as the one its picture is set on. The
        // wait uses the same 20 s limit and 20 ms steps, and the assertion turns a timeout into a
        // named failure.
        PlainImageView image = find(widget, PlainImageView.class, new ArrayList<>()).get(0);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !(image.getDrawable() instanceof BitmapDrawable); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drawable d = image.getDrawable();
        assertTrue("widget drew nothing", d instanceof BitmapDrawable);
        return ((BitmapDrawable) d).getBitmap();
    }

    /**
     * Counts exact ARGB matches, so blended edge pixels in between colours are not counted. The
     * tests therefore compare against thresholds such as > 20 rather than exact totals.
     */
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
        // An empty saved list means the zero page starts with no widgets, so the one shown after
        // the restart can only be the one added here.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "").commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        // The add button opens the widget gallery; a group opens its sheet, whose add button adds it.
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View group = null;
        List<View> all = new ArrayList<>();
        // collectAll is used rather than find, because the gallery group is recognised by its
        // WidgetListItems tag, not by its view class.
        collectAll(zeroPage, all);
        for (View c : all) if (group == null && c.getTag() instanceof WidgetListItems) group = c;
        // The group's first widget is the one its sheet's add button adds. Its key is used after
        // the restart to look up the expected custom widget id.
        CustomWidgetInfo offered = (CustomWidgetInfo) ((WidgetListItems) group.getTag()).widgets.get(0);
        group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(zeroPage, ZeroPageAppSheet.class, new ArrayList<>()).get(0).findViewById(R.id.add_widget).performClick();
        // Half a second of looper time lets the add and the save of the widget list run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // A new launcher (the program restarted) shows the widget on its zero page.
        CustomWidgetRegistry.clearCache();
        ZeroPageContainerView again = openZeroPage(LauncherTest.startHome());
        List<CustomWidgetView> shown = find(again.recyclerView, CustomWidgetView.class, new ArrayList<>());
        assertEquals(1, shown.size());
        assertEquals(CustomWidgetRegistry.getCustomWidgetIdForKey(ctx, offered.key),
                ((WidgetItemInfo) shown.get(0).getTag()).customWidgetId);
    }

    /**
     * Unlike find, collects every view in the tree, parents before their children.
     */
    private static void collectAll(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void batteryWidgetDrawsALowLevelInItsWarningColour() throws Exception {
        // A sticky battery broadcast reporting 10 out of 100 (10 percent) is in place before the
        // widget starts, so it reads a low level when it registers.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // A fresh random UUID gives the widget instance a new id on every run.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "13|" + UUID.randomUUID()).commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        BatteryWidgetView battery = find(zeroPage.recyclerView, BatteryWidgetView.class, new ArrayList<>()).get(0);
        Bitmap low = drawn(battery);
        // The low level must be drawn with more than 20 pixels of batteryRed and none of
        // batteryCyan.
        assertTrue(count(low, ContextCompat.getColor(ctx, R.color.batteryRed)) > 20);
        assertEquals(0, count(low, ContextCompat.getColor(ctx, R.color.batteryCyan)));

        // The percentage, in the rows below the ring, reads at 4.5:1 on what most of those rows show: the widget's background.
        int text = ContextCompat.getColor(ctx, R.color.battery_icon_renderer_color);
        Map<Integer, Integer> rows = new HashMap<>();
        // Tallies every pixel in the bottom third of the bitmap by its ARGB value. For a height of
        // 300 that means rows 200 to 299.
        for (int y = low.getHeight() * 2 / 3; y < low.getHeight(); y++) {
            for (int x = 0; x < low.getWidth(); x++) rows.merge(low.getPixel(x, y), 1, Integer::sum);
        }
        rows.remove(Color.TRANSPARENT); // outside the rounded corners
        // The most frequent remaining colour is taken as the background. At least one
        // non-transparent pixel must remain, or Collections.max throws NoSuchElementException.
        int background = Collections.max(rows.entrySet(), Map.Entry.comparingByValue()).getKey();
        // The text colour must itself appear more than 20 times in those rows, so the contrast
        // check compares colours that were actually drawn.
        assertTrue(rows.getOrDefault(text, 0) > 20);
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(background), ColorUtils.calculateContrast(text, background) >= 4.5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoWidgetShowsItsPhotoAndATapOpensIt() throws Exception {
        // Both the media-image permission and the storage permission are granted, covering either
        // check the code may make.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(ctx.getCacheDir(), "blue.png");
        Bitmap blue = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the decoded centre pixel can
            // equal Color.BLUE exactly.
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
        // The tap must start PhotoDetailsActivity with the photo file's URI as its data.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PhotoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), started.getData());
    }

    /** Long-press, then the finger moves from one view to the other through the drag layer and lets go. */
    private static void drag(Launcher launcher, View from, View to) {
        // getViewRect gives each view's bounds in drag-layer coordinates, so their centres can be
        // used as touch points on the layer.
        DragLayer layer = launcher.getDragLayer();
        Rect a = new Rect();
        Rect b = new Rect();
        layer.getViewRect(from, a);
        layer.getViewRect(to, b);
        long t = SystemClock.uptimeMillis();
        // Down at the source centre, then a long click starts the drag. Two moves at the same
        // point (600 and 610 ms) follow, then a move to the target centre at 700 ms and the
        // release there at 800 ms.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY(), 0));
        from.performLongClick();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, a.centerX(), a.centerY(), 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 610, MotionEvent.ACTION_MOVE, a.centerX(), a.centerY(), 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, b.centerX(), b.centerY(), 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, b.centerX(), b.centerY(), 0));
        // Idling runs the drop handling the up event posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the workspace icon by content description rather than text. It returns null when no
     * icon matches, which the tests use to show an app went into a folder.
     */
    private static BubbleTextView icon(Launcher launcher, String label) {
        for (BubbleTextView icon : LauncherTest.icons(launcher.getWorkspace())) {
            if (label.contentEquals(icon.getContentDescription())) return icon;
        }
        return null;
    }

    /**
     * The titles of the folder's items, in the order the folder stores them.
     */
    private static List<String> titles(FolderInfo folder) {
        List<String> titles = new ArrayList<>();
        for (ItemInfo item : folder.contents) titles.add(item.title.toString());
        return titles;
    }

    @Test
    public void folderMadeByDragAndDropIsKeptAndRenamedAcrossARestart() {
        LauncherTest.installApp("com.example.kettle", "Kettle", null, null);
        LauncherTest.installApp("com.example.lune", "Lune Sleep", null, null);
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        Launcher launcher = LauncherTest.startHome();
        drag(launcher, icon(launcher, "Kettle"), icon(launcher, "Lune Sleep"));

        // Kettle is no longer a separate icon, and the drop left no floating view open.
        assertNull(icon(launcher, "Kettle"));
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
        FolderIcon made = find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0);
        // The app that was dropped onto comes first, and the dragged app second.
        assertEquals(List.of("Lune Sleep", "Kettle"), titles(made.getFolderInfo()));

        // The program restarted: the folder is there, in the cell "Lune Sleep" had (the second).
        launcher = LauncherTest.startHome();
        FolderIcon icon = find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0);
        // cellX counts from zero, so 1 is the second cell, where Lune Sleep was.
        assertEquals(1, icon.getFolderInfo().cellX);
        assertEquals(List.of("Lune Sleep", "Kettle"), titles(icon.getFolderInfo()));
        icon.performClick();
        // One second of looper time lets the folder open before the top open view is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Folder folder = (Folder) AbstractFloatingView.getTopOpenView(launcher);
        assertEquals("Lune Sleep", folder.getItemsOnPage(0).get(0).getText().toString());

        // The name is set on the header directly, then a click on the folder view itself (beside
        // its items) closes it. The icon's content description must then carry the new name.
        folder.headerView.setText("Night");
        folder.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(folder.getParent());
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
        assertEquals("Night", icon.getContentDescription().toString());

        launcher = LauncherTest.startHome();
        icon = find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0);
        // After another restart the name still reads "Night", so the rename was stored.
        assertEquals("Night", icon.getContentDescription().toString());
    }

    @Test
    public void appDroppedOnAFolderJoinsItAndAnAppDraggedOutOrRemovedLeavesIt() {
        ComponentName kettle = LauncherTest.installApp("com.example.kettle", "Kettle", null, null);
        LauncherTest.installApp("com.example.lune", "Lune Sleep", null, null);
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        Launcher launcher = LauncherTest.startHome();
        drag(launcher, icon(launcher, "Kettle"), icon(launcher, "Lune Sleep"));
        // Maps dropped on the folder icon joins it as the third item. After that, no separate app
        // icons remain on the workspace.
        drag(launcher, icon(launcher, "Maps"), find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0));
        FolderIcon icon = find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0);
        assertEquals(List.of("Lune Sleep", "Kettle", "Maps"), titles(icon.getFolderInfo()));
        assertEquals(0, LauncherTest.icons(launcher.getWorkspace()).size());

        // Maps long-pressed in the open folder and let go on an empty cell is back on the home page.
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Folder open = (Folder) AbstractFloatingView.getTopOpenView(launcher);
        // The icon's grandparent is taken as the page. The first child of the page's fourth child
        // serves as the empty cell to drop on.
        ViewGroup page = (ViewGroup) icon.getParent().getParent();
        // Index 2 is Maps, the third item in the folder.
        drag(launcher, open.getItemsOnPage(0).get(2), ((ViewGroup) page.getChildAt(3)).getChildAt(0));
        assertNotNull(icon(launcher, "Maps"));

        // Kettle's activity is removed from the package manager and PACKAGE_REMOVED is broadcast.
        // That must drop Kettle from the folder, leaving only Lune Sleep, and the folder keeps
        // that one item both now and after a restart.
        shadowOf(ctx.getPackageManager()).removeActivity(kettle);
        ctx.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.kettle", null)));
        shadowOf(Looper.getMainLooper()).idle();
        icon = find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0);
        assertEquals(List.of("Lune Sleep"), titles(icon.getFolderInfo()));
        launcher = LauncherTest.startHome();
        icon = find(launcher.getWorkspace(), FolderIcon.class, new ArrayList<>()).get(0);
        assertEquals(List.of("Lune Sleep"), titles(icon.getFolderInfo()));
        assertNotNull(icon(launcher, "Maps"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mediumClockWidgetDrawsItsFourClocksOnTheZeroPage() throws Exception {
        // A fresh random UUID gives this clock widget a new instance id on every run.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "2|" + UUID.randomUUID()).commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        ClockMediumWidgetView clocks = find(zeroPage.recyclerView, ClockMediumWidgetView.class, new ArrayList<>()).get(0);
        Bitmap shown = drawn(clocks);
        // Each clock is drawn on the tile picture.
        assertTrue(count(shown, 0xFF468465) > 100);
        // Each clock's hands fill its frame, which stands over its own tile.
        View frame = clocks.findViewById(R.id.clock_medium_widget_view_id_16);
        ImageView hand = clocks.findViewById(R.id.clock_medium_widget_view_id_4);
        assertTrue(hand.getParent() == frame && hand.getDrawable() != null && hand.getWidth() > 0);
        // The hand must be exactly as wide as its frame. The frame's left edge must sit more than
        // three frame widths from its parent's left: with a 60 px frame, past 180 px.
        assertTrue(hand.getWidth() == frame.getWidth() && frame.getLeft() > 3 * frame.getWidth());
    }

    @Test
    public void addButtonAndGalleryShowBelowTheStatusBarAndTheGalleryOpensOnceAndClosesOnBack() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        // A phone's status bar over the edge-to-edge launcher.
        ViewCompat.dispatchApplyWindowInsets(launcher.getDragLayer(), new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 48, 0, 0)).build());
        ZeroPageContainerView zeroPage = openZeroPage(launcher);
        // Edit mode, as a long press beside the widgets starts it, shows the add button.
        zeroPage.canScrollToZeroPage();
        // Half a second of looper time lets edit mode show the add button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(zeroPage.addButton.isShown());
        assertTrue(zeroPage.addButton.getTop() >= 48);
        // The add button must fit between the 48 px inset and the list's top padding.
        assertTrue(zeroPage.addButton.getBottom() <= zeroPage.recyclerView.getPaddingTop());
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button is pressed a second time after idling. Only one gallery sheet may exist
        // afterwards.
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, find(zeroPage, ZeroPageFullSheet.class, new ArrayList<>()).size());
        // The gallery's first group starts below the status bar.
        List<View> all = new ArrayList<>();
        collectAll(zeroPage, all);
        int[] at = new int[2];
        all.stream().filter(v -> v.getTag() instanceof WidgetListItems).findFirst().get().getLocationInWindow(at);
        // The first group's top, in window coordinates, must not be above the 48 px inset.
        assertTrue(at[1] >= 48);

        // Back closes the gallery (it fills the screen: there is no beside to tap), not the launcher.
        launcher.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, find(zeroPage, ZeroPageFullSheet.class, new ArrayList<>()).size());
        // Back must have been consumed by the gallery, so the launcher is not finishing.
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void bottomPagePanelStaysHiddenOnTheZeroPage() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        openZeroPage(launcher);
        // On the zero page the bottom page panel is not shown. Moving to BOTTOM_PAGE without
        // animation shows it at once.
        assertFalse(launcher.findViewById(R.id.launcher_bottom_page).isShown());
        launcher.getStateManager().goToState(LauncherState.BOTTOM_PAGE, false);
        assertTrue(launcher.findViewById(R.id.launcher_bottom_page).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void monthWidgetDrawsTheMonthOnTheZeroPage() throws Exception {
        // A fresh random UUID gives this month widget a new instance id on every run.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "6|" + UUID.randomUUID()).commit();
        ZeroPageContainerView zeroPage = openZeroPage(LauncherTest.startHome());

        MonthWidgetView month = find(zeroPage.recyclerView, MonthWidgetView.class, new ArrayList<>()).get(0);
        Bitmap shown = drawn(month);
        // The month's name and the circle round today are drawn in the header colour.
        assertTrue(count(shown, ContextCompat.getColor(ctx, R.color.widget_month_header)) > 100);
    }
}
