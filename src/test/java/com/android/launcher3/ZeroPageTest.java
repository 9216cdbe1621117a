/*
 * Checks the zero page (the screen left of home) by driving real Robolectric launchers and reading
 * back what ZeroPagePreferences saved under "pref_widget_lists_v2". Each saved entry is a widget
 * key and an item id joined by "|", with entries separated by commas. Tests either write that
 * preference directly or build it through edit mode, the widget gallery and its sheets, then clear
 * the CustomWidgetRegistry cache before reading it back so the widgets are rebuilt from what was
 * stored. The photo-widget tests also carry a photo through PhotoSelectActivity and the crop
 * screen, and check the placeholder that waits for the images permission.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.feature.photo.PhotoRepository;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.android.launcher3.views.PlainImageView;
import com.android.launcher3.widget.WidgetListItems;
import com.android.launcher3.widget.battery.BatteryWidgetView;
import com.android.launcher3.widget.clock.ClockSmallWidgetView;
import com.android.launcher3.widget.custom.CustomWidgetInfo;
import com.android.launcher3.widget.custom.CustomWidgetRegistry;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;
import com.android.launcher3.zeropage.ZeroPageContainerView;
import com.android.launcher3.zeropage.sheet.ZeroPageAppSheet;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.zeropage.ZeroPagePreferences;
import items.list.Item;

/** The zero page (left of home): its widgets, edited and kept in ZeroPagePreferences; the photo widget's photo. */
@RunWith(RobolectricTestRunner.class)
public class ZeroPageTest {
    /**
     * The one application context every launcher, preference and registry in a test shares, so
     * values saved in one step are seen by the next.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** The registry builds its widgets on an installed provider's info, as on a device. */
    @Before
    public void installAWidgetProvider() {
        // A bare provider info is enough; only its component name is set before it is listed for
        // the current user.
        AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
        installed.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        // The provider is registered for the current process's user handle, since the registry
        // reads the providers of that profile.
        shadowOf(AppWidgetManager.getInstance(ctx)).addInstalledProvidersForProfile(android.os.Process.myUserHandle(), installed);
        // Launchers of other tests may have read the registry without this provider.
        CustomWidgetRegistry.clearCache();
    }

    @After
    public void clearRegistry() throws Exception {
        // Clearing after each test keeps widget infos built against this test's provider out of
        // the next test.
        CustomWidgetRegistry.clearCache();
        // The photo picker's image source keeps the test's application.
        java.lang.reflect.Field photos = PhotoRepository.class.getDeclaredField("INSTANCE");
        photos.setAccessible(true);
        // Nulling the static field makes the next use create a new repository bound to the next
        // test's application.
        photos.set(null, null);
    }

    /**
     * Keeps only rows that carry widget info, in list order. Rows with null info, such as the add
     * button at the end, are dropped, so positions here are widget positions.
     */
    private static List<Item> widgets(List<Item> items) {
        List<Item> widgets = new ArrayList<>();
        for (Item item : items) {
            if (item.info != null) {
                widgets.add(item);
            }
        }
        return widgets;
    }

    /**
     * Reduces the list to the widgets' registry keys, which is how every test compares a saved
     * layout.
     */
    private static List<Integer> widgetKeys(List<Item> items) {
        List<Integer> keys = new ArrayList<>();
        for (Item item : widgets(items)) {
            keys.add(item.info.key);
        }
        return keys;
    }

    @Test
    public void editedWidgetsAreKeptInTheirOrderAcrossARestart() {
        // Without a saved list the preferences still return the default page, whose only widget
        // has key 14.
        List<Item> items = new ZeroPagePreferences(ctx).getWidgetItems();
        // A fresh zero page shows the suggestions widget.
        assertEquals(List.of(14), widgetKeys(items));
        Item suggestions = widgets(items).get(0);
        assertEquals("Suggestions", suggestions.info.label);

        // Edit mode: add a clock and a photo widget before the add button, remove the suggestions.
        Item clock = new Item(ctx, 1);
        // Inserting at size() - 1 keeps the add button last: [suggestions, add] becomes
        // [suggestions, clock, add], then [suggestions, clock, photo, add].
        items.add(items.size() - 1, clock);
        items.add(items.size() - 1, new Item(ctx, 10));
        // Removing the suggestions leaves [clock, photo, add], so the saved keys are expected to
        // be 1 and 10 in that order.
        items.remove(suggestions);
        new ZeroPagePreferences(ctx).saveWidgetItems(items);

        // Without this, the second read could reuse cached infos instead of rebuilding them from
        // the stored keys.
        CustomWidgetRegistry.clearCache();
        List<Item> again = new ZeroPagePreferences(ctx).getWidgetItems();
        assertEquals(List.of(1, 10), widgetKeys(again));
        // The item id is stored beside the key, so the reloaded clock keeps the id it was given
        // when created.
        assertEquals(clock.id, widgets(again).get(0).id);
        // spanX is not stored; it comes back from the registry info for key 1, which gives the
        // clock two columns.
        assertEquals(2, widgets(again).get(0).info.spanX);
    }

    @Test
    public void unknownAndBrokenEntriesAreSkipped() {
        // Of the five entries only "7|a" has a numeric key, a known widget and an id. "x" is not a
        // number, 99 and 0 yield no widget, and "13" has no "|id" part, so all four are skipped
        // without failing the rest.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "7|a,x|b,99|c,0|d,13").commit();
        List<Item> items = new ZeroPagePreferences(ctx).getWidgetItems();
        assertEquals(List.of(7), widgetKeys(items));
    }

    /**
     * Depth-first, so widgets are returned in the order the recycler lays out its rows. It does
     * not descend into a CustomWidgetView, so widgets nested inside one are not listed.
     */
    private static List<CustomWidgetView> widgetViews(View v, List<CustomWidgetView> out) {
        if (v instanceof CustomWidgetView) {
            out.add((CustomWidgetView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                widgetViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    private static ZeroPageContainerView openZeroPage(Launcher launcher) throws InterruptedException {
        // The state change is immediate (no animation) so the container is laid out before the
        // polling starts.
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();
        // The saved list is read off the main thread and posted back.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && zeroPage.adapter.getItemCount() == 0; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle lets the rows bound after the last poll finish laying out.
        shadowOf(Looper.getMainLooper()).idle();
        return zeroPage;
    }

    @Test
    public void launcherZeroPageShowsSavedWidgetsAndARemovedOneStaysRemoved() throws Exception {
        // The saved page holds a clock (key 1) and a battery widget (key 13), each with a fresh
        // random id.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2",
                "1|" + UUID.randomUUID() + ",13|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        ZeroPageContainerView zeroPage = openZeroPage(launcher);
        assertEquals(View.VISIBLE, zeroPage.getVisibility());
        List<CustomWidgetView> shown = widgetViews(zeroPage.recyclerView, new ArrayList<>());
        assertEquals(2, shown.size());
        assertTrue(shown.get(0) instanceof ClockSmallWidgetView);
        assertTrue(shown.get(1) instanceof BatteryWidgetView);

        // Edit mode (a finger held on the widget), then the clock's remove button, confirmed.
        RecyclerView.ViewHolder clockRow = zeroPage.recyclerView.findContainingViewHolder(shown.get(0));
        // Touches go 40 px right and down from the widget's top-left in window coordinates, so
        // they land inside the widget and not on a margin.
        int[] at = new int[2];
        shown.get(0).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View window = launcher.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 40, 0));
        // Advancing the main looper's clock by a second while the finger is down lets the
        // long-press timeout fire before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, at[0] + 40, at[1] + 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(zeroPage.isEditing());
        // A finger on the badge's centre, which overlaps the widget's corner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View badge = clockRow.itemView.findViewById(R.id.edit_icon);
        badge.getLocationInWindow(at);
        // The badge's centre in window coordinates, e.g. a badge at (100, 200) that is 48×48 is
        // touched at (124, 224).
        float x = at[0] + badge.getWidth() / 2f, y = at[1] + badge.getHeight() / 2f;
        t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Removing a widget first asks for confirmation; the dialog names the widget by its label.
        assertEquals("Remove the Clock widget?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_okay).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CustomWidgetRegistry.clearCache();
        // Only the battery entry is left in the saved list, read fresh after clearing the cache.
        assertEquals(List.of(13), widgetKeys(new ZeroPagePreferences(ctx).getWidgetItems()));

        // Back leaves edit mode, not the launcher.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(zeroPage.isEditing());
        // The launcher must still be running after Back, since the press only closed edit mode.
        assertFalse(launcher.isFinishing());
    }

    /**
     * Depth-first pre-order search that returns the first view, the root included, that is of the
     * given type. When tagOf is not null, the view's tag must also be an instance of exactly that
     * class; a subclass tag does not match. Returns null when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type, Object tagOf) {
        if (type.isInstance(v) && (tagOf == null || tagOf.equals(v.getTag() == null ? null : v.getTag().getClass()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, tagOf);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void widgetAddedFromTheSheetsIsKept() {
        // Unlike the other launcher tests, this one does not wait for the saved list to load
        // before opening the gallery.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "").commit();
        Launcher launcher = LauncherTest.startHome();
        launcher.getStateManager().goToState(LauncherState.ZERO_PAGE, false);
        ZeroPageContainerView zeroPage = launcher.getZeroPageContainer();

        // The add button opens the widget gallery; its first group (the clocks) opens the group's
        // sheet, whose add button adds the first clock.
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first view tagged with a WidgetListItems is the gallery's first group, and its
        // widgets list is what the group's sheet offers.
        View group = find(zeroPage, View.class, WidgetListItems.class);
        List<?> offered = ((WidgetListItems) group.getTag()).widgets;
        group.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZeroPageAppSheet appSheet = find(zeroPage, ZeroPageAppSheet.class, null);
        appSheet.findViewById(R.id.add_widget).performClick();
        // Half a second of main-looper time lets the sheet's add finish, including writing the
        // preferences.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        CustomWidgetRegistry.clearCache();
        // The saved page is expected to hold exactly one widget, the first one the group offered.
        assertEquals(List.of(((CustomWidgetInfo) offered.get(0)).key),
                widgetKeys(new ZeroPagePreferences(ctx).getWidgetItems()));
    }

    /** Whether the photo widget's picture (drawn off the main thread) comes to be blue in its centre, a JPEG's near blue. */
    private static boolean photoShowsBlue(ZeroPageContainerView zeroPage) throws InterruptedException {
        // Finds the first photo widget in the page, then the PlainImageView inside it. This throws
        // if the page has no photo widget.
        ImageView image = find(find(zeroPage.recyclerView, BasePhotoWidgetView.class, null), PlainImageView.class, null);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (image.getDrawable() instanceof BitmapDrawable) {
                Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
                int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
                // Thresholds rather than exact equality, e.g. a centre of (8, 4, 250) passes,
                // since lossy compression does not return pure blue.
                if (Color.blue(centre) > 240 && Color.red(centre) < 16 && Color.green(centre) < 16) return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAddedPhotoWidgetShowsThePhotoPickedAndCroppedForItAlsoAfterARestart() throws Exception {
        // Granted up front so the photo widget is not left waiting on the permission placeholder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(ctx.getCacheDir(), "blue.png");
        // A 60×40 image filled with pure blue, saved losslessly, so any colour shift in the check
        // comes from the widget's own handling.
        Bitmap blue = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "").commit();
        Launcher launcher = LauncherTest.startHome();
        ZeroPageContainerView zeroPage = openZeroPage(launcher);

        // Add > the Photo group > its sheet's add button opens the photo picker for the new item.
        zeroPage.addButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> all = new ArrayList<>();
        collectAll(zeroPage, all);
        // Picks the gallery group whose first widget has key 10, the photo widget, rather than
        // relying on the group's position.
        all.stream().filter(v -> v.getTag() instanceof WidgetListItems
                && ((CustomWidgetInfo) ((WidgetListItems) v.getTag()).widgets.get(0)).key == 10).findFirst().get().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(zeroPage, ZeroPageAppSheet.class, null).findViewById(R.id.add_widget).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        // Adding the photo widget starts the picker for a result instead of saving at once; 2000
        // is the request code the launcher later matches the result against.
        assertEquals(2000, pick.requestCode);

        // The picker takes the photo tapped to the crop screen, which writes the crop target.
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, pick.intent).setup().get();
        // The crop target is a file: uri passed in the intent; its path is where the cropped image
        // is written.
        File target = new File(Uri.parse(pick.intent.getStringExtra(PhotoSelectActivity.EXTRA_CROP_TARGET)).getPath());
        // Robolectric's resolver does not open file: uris; hand it the files the crop reads and writes.
        shadowOf(ctx.getContentResolver()).registerInputStream(Uri.fromFile(photo), new FileInputStream(photo));
        shadowOf(ctx.getContentResolver()).registerOutputStream(Uri.fromFile(target), new FileOutputStream(target));
        // Selecting the photo makes the picker start the crop activity for a result rather than
        // return directly.
        picker.onImageSelected(Uri.fromFile(photo));
        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Only create() is run on the crop activity, and whatever result it has set by then is
        // handed back to the picker.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(picker).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The picker's own result code and intent are forwarded to the launcher under the original
        // pick intent, closing the chain launcher → picker → crop → picker → launcher.
        shadowOf(launcher).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertTrue(photoShowsBlue(zeroPage));
        CustomWidgetRegistry.clearCache();
        // A new launcher started after clearing the cache must show the same blue, so the cropped
        // photo was kept with the widget item and not only in the first launcher's views.
        assertTrue(photoShowsBlue(openZeroPage(LauncherTest.startHome())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void grantingTheImagesPermissionRedrawsThePhotoWidgetWaitingForIt() throws Exception {
        // A single photo widget is saved, and READ_MEDIA_IMAGES is not granted, so the widget
        // shows its placeholder.
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "10|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        BasePhotoWidgetView photo = find(openZeroPage(launcher).recyclerView, BasePhotoWidgetView.class, null);
        TextView waiting = BasePhotoWidgetView.getPlaceholderViewOf(photo);
        assertEquals(ctx.getString(R.string.permission_required), waiting.getText().toString());
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // It reads at 4.5:1 on each pixel of the widget's picture (drawn off the main thread) behind its lines.
        ImageView picture = find(photo, PlainImageView.class, null);
        // The picture is set off the main thread, so the loop polls for up to 20 seconds; on
        // timeout the cast below fails.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !(picture.getDrawable() instanceof BitmapDrawable); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap behind = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Starts at 21, the highest ratio calculateContrast can return, so any real pixel can only
        // lower it.
        double least = 21;
        // Scans the box of the text's laid-out lines inside the placeholder's padding and keeps
        // the lowest contrast between the text colour and the picture's pixel at the same x, y.
        for (int y = waiting.getTotalPaddingTop(); y < waiting.getTotalPaddingTop() + waiting.getLayout().getHeight(); y++) {
            for (int x = waiting.getTotalPaddingLeft(); x < waiting.getWidth() - waiting.getTotalPaddingRight(); x++) {
                least = Math.min(least, ColorUtils.calculateContrast(waiting.getCurrentTextColor(), behind.getPixel(x, y)));
            }
        }
        // On failure the message shows the text colour in hex and the lowest ratio found.
        assertTrue(Integer.toHexString(waiting.getCurrentTextColor()) + ": " + least, least >= 4.5);

        // Tapping a widget that waits for the permission asks for it; 102 is the request code the
        // launcher's result handler is called with below.
        photo.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(launcher).getLastRequestedPermission();
        assertEquals(102, asked.requestCode);
        // The grant is recorded before the result is delivered, so a permission check made while
        // handling the result sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        launcher.onRequestPermissionsResult(102, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, waiting.getVisibility());
    }

    @Test
    public void aPermissionGrantedInTheSystemSettingsShowsOnThePhotoWidgetWhenHomeResumes() throws Exception {
        Utilities.getPrefs(ctx).edit().putString("pref_widget_lists_v2", "10|" + UUID.randomUUID()).commit();
        Launcher launcher = LauncherTest.startHome();
        BasePhotoWidgetView photo = find(openZeroPage(launcher).recyclerView, BasePhotoWidgetView.class, null);
        TextView waiting = BasePhotoWidgetView.getPlaceholderViewOf(photo);
        assertEquals(View.VISIBLE, waiting.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Pausing and resuming through the instrumentation runs the launcher's real lifecycle
        // callbacks, so the widget has to re-check the permission on resume, with no permission
        // result delivered.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(launcher);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, waiting.getVisibility());
    }

    /**
     * Pre-order walk that adds every view, the root included, so a filter can search the whole
     * page.
     */
    private static void collectAll(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
