/*
 * Exercises the launcher's floating surfaces and dialogs through a running home screen. It covers
 * the icon popup's App info, Remove and Hide actions, the popup's refusal for non-app views, the
 * ask-launcher and options dialogs, and a folder's contents, text contrast and rename. It also
 * covers the hidden-apps screen bringing a hidden app back. Each test installs apps, starts home
 * through LauncherTest and acts with clicks. Results are read from Robolectric's record of started
 * activities, the top open floating view, preferences and the icon-config repository. waitFor
 * polls until background work shows up, labels reads the home icons' texts, and LauncherTest's
 * resetIconConfig runs after every test.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.popup.PopupContainerWithArrow;

import java.time.Duration;
import java.util.List;

import launcher.dialog.AskLauncherDialog;
import launcher.dialog.OptionsDialog;

import org.robolectric.shadows.ShadowDialog;

import org.junit.After;
import org.robolectric.Robolectric;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The surfaces the launcher hosts, reached through the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class SurfacesTest {

    @Test
    public void longPressOnIconShowsPopupWhoseAppInfoOpensTheAppsSettingsAndRemoveItsUninstaller() throws Exception {
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        Launcher launcher = LauncherTest.startHome();
        // The first icon under the drag layer is taken to be Notes; the package assertions below
        // confirm which app it is.
        BubbleTextView icon = LauncherTest.icons(launcher.getDragLayer()).get(0);

        assertTrue(icon.performLongClick());
        // The popup is the top open floating view, and its actions are read by child index: 0 is
        // App info, 1 is Remove.
        PopupContainerWithArrow popup = (PopupContainerWithArrow) AbstractFloatingView.getTopOpenView(launcher);
        assertEquals("App info", ((TextView) popup.getChildAt(0)).getText().toString());
        assertEquals("Remove", ((TextView) popup.getChildAt(1)).getText().toString());

        // Clicking App info starts the app-details settings screen and closes the popup, which the
        // null top-view check below confirms.
        popup.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data URI's scheme-specific part is the bare package name, as in
        // package:com.example.notes.
        assertEquals("com.example.notes", started.getData().getSchemeSpecificPart());
        assertNull(AbstractFloatingView.getTopOpenView(launcher));

        // Remove starts the system uninstaller, which refuses an app targeting API 28+ that lacks REQUEST_DELETE_PACKAGES.
        icon.performLongClick();
        ((PopupContainerWithArrow) AbstractFloatingView.getTopOpenView(launcher)).getChildAt(1).performClick();
        // The popup has to be reopened first, because the App info click closed it.
        started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("com.example.notes", started.getData().getSchemeSpecificPart());
        // GET_PERMISSIONS is needed for requestedPermissions to be filled. List.of throws on a
        // null array, so an app that requests no permissions also fails here.
        assertTrue(List.of(launcher.getPackageManager().getPackageInfo(launcher.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(android.Manifest.permission.REQUEST_DELETE_PACKAGES));
    }

    @Test
    public void popupOnlyOpensForApps() {
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        Launcher launcher = LauncherTest.startHome();
        // A bare View is not an app icon: showForIcon returns null and leaves nothing open.
        assertNull(PopupContainerWithArrow.showForIcon(new View(launcher)));
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
    }

    @Test
    public void askLauncherDialogLaterWithDontShowAgainIsRemembered() {
        Launcher launcher = LauncherTest.startHome();
        // A one-element array lets the lambda change the flag, since captured locals must be
        // effectively final.
        boolean[] cancelled = {false};
        AskLauncherDialog dialog = new AskLauncherDialog(launcher, () -> cancelled[0] = true);
        dialog.show();
        assertEquals("Set as default launcher",
                ((TextView) dialog.findViewById(R.id.titleNote)).getText().toString());

        // note is clicked before btnLater. In that order, the test expects Later to run the cancel
        // callback, dismiss the dialog and store skip_ask_launcher as true.
        dialog.findViewById(R.id.note).performClick();
        dialog.findViewById(R.id.btnLater).performClick();

        assertTrue(cancelled[0]);
        assertFalse(dialog.isShowing());
        assertTrue(LauncherPrefs.getPrefs(launcher).getBoolean("skip_ask_launcher", false));
    }

    @Test
    public void optionsDialogTellsTheLauncherWhileItShows() {
        Launcher launcher = LauncherTest.startHome();
        OptionsDialog dialog = new OptionsDialog(launcher);
        int[] clicks = {0};
        dialog.addOption("Edit", Color.BLACK, Typeface.DEFAULT, v -> clicks[0]++);
        dialog.setCancelable(true);
        dialog.show();
        // launcher.dialog holds the options dialog while it shows. After cancel, once the looper
        // runs, it is back to null.
        assertSame(dialog, launcher.dialog);

        // getLatestDialog returns the last dialog shown, which is the AlertDialog the options
        // dialog built.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout options = shown.findViewById(R.id.options_layout);
        // The added Edit option is child 1 of options_layout, so exactly one click must reach its
        // listener.
        options.getChildAt(1).performClick();
        assertEquals(1, clicks[0]);
        shown.cancel();
        // Idling runs the callbacks queued by cancel; only after that is launcher.dialog cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(launcher.dialog);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void folderOpensWithItsAppsAndKeepsANewNameWhenAnAppStarts() {
        LauncherTest.installApp("com.example.mail", "Mail", null, null);
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        Launcher launcher = LauncherTest.startHome();
        // Every app in the all-apps store (Mail and Notes, as the size check shows) goes into a
        // folder titled Work. Its icon is added straight to the drag layer.
        FolderInfo info = new FolderInfo("Work");
        for (ItemInfo app : launcher.getAllAppsStore().getApps()) {
            info.add(app);
        }
        FolderIcon icon = FolderIcon.create(launcher, info);
        launcher.getDragLayer().addView(icon);
        shadowOf(Looper.getMainLooper()).idle();

        icon.performClick();
        // idleFor moves the main looper's clock on by one second, running delayed work posted by
        // the click, before the folder is read as the top view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Folder folder = (Folder) AbstractFloatingView.getTopOpenView(launcher);
        // Page 0 holds both apps, Mail first and then Notes.
        List<BubbleTextView> apps = folder.getItemsOnPage(0);
        assertEquals(2, apps.size());
        assertEquals("Mail", apps.get(0).getText().toString());
        assertEquals("Notes", apps.get(1).getText().toString());
        // The white title and labels read on what is drawn behind them (drawn without them).
        folder.headerView.setVisibility(View.INVISIBLE);
        apps.get(0).setVisibility(View.INVISIBLE);
        View screen = launcher.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        for (TextView text : List.of(folder.headerView, apps.get(0))) {
            int[] at = new int[2];
            // getLocationInWindow gives the top-left corner in the same coordinates as the
            // decor-view bitmap, so the loops cover exactly the text view's rectangle.
            text.getLocationInWindow(at);
            for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
                for (int x = at[0]; x < at[0] + text.getWidth(); x++) {
                    // OR-ing 0xFF000000 makes the sampled pixel opaque, because calculateContrast
                    // throws when the background colour has any transparency.
                    assertTrue(ColorUtils.calculateContrast(text.getCurrentTextColor(), shot.getPixel(x, y) | 0xFF000000) >= 4.5);
                }
            }
            text.setVisibility(View.VISIBLE);
        }

        // The header is renamed before an app starts. The test expects the new title to reach both
        // the FolderInfo and the icon's content description once the launch closes the folder.
        folder.headerView.setText("Office");
        apps.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        // A null parent shows the folder was removed from its host when the app started.
        assertNull(folder.getParent());
        assertEquals("Office", info.title);
        assertEquals("Office", icon.getContentDescription().toString());
    }

    @After
    public void resetIconConfig() throws Exception {
        // resetIconConfig is an instance method of LauncherTest, so a new instance is created just
        // to call it.
        new LauncherTest().resetIconConfig();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Each pass idles the main looper and then sleeps 20 ms, letting background threads post
        // results. The final assert fails the test if 20 seconds pass first.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> labels(Launcher launcher) {
        List<String> out = new java.util.ArrayList<>();
        // Labels come in the order LauncherTest.icons returns the icons.
        for (BubbleTextView icon : LauncherTest.icons(launcher.getDragLayer())) out.add(icon.getText().toString());
        return out;
    }

    /** Hide in the icon popup takes the app off the home screen; Settings > Hidden apps lists it (not a renamed app) and a tap brings it back. */
    @Test
    public void appHiddenFromItsPopupIsListedInHiddenAppsAndATapBringsItBack() throws Exception {
        // Notes and Maps are installed through two different helpers. Maps also gets a config row
        // labelled "My maps", which the test expects on the home screen in place of Maps' own
        // name.
        android.app.Application context = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.ComponentName notes = app.gauge.IconJobsTest.installApp("com.example.notes", "Notes");
        android.content.ComponentName maps = LauncherTest.installApp("com.example.maps", "Maps", null, null);
        app.iconconfig.IconConfigRepository repo = app.iconconfig.IconConfigRepository.Companion.obtain(context);
        repo.insertConfig(new app.iconconfig.AppItem(new Intent().setComponent(maps), "My maps", null, true));
        Launcher launcher = LauncherTest.startHome();
        BubbleTextView icon = null;
        // icon stays null if no label reads Notes; the long click below would then throw.
        for (BubbleTextView b : LauncherTest.icons(launcher.getDragLayer())) if ("Notes".contentEquals(b.getText())) icon = b;

        assertTrue(icon.performLongClick());
        PopupContainerWithArrow popup = (PopupContainerWithArrow) AbstractFloatingView.getTopOpenView(launcher);
        // Hide is child 2, after App info and Remove.
        TextView hide = (TextView) popup.getChildAt(2);
        assertEquals("Hide", hide.getText().toString());
        hide.performClick();
        // Hiding takes effect asynchronously, so the test polls until Notes leaves the labels; the
        // renamed Maps must stay.
        waitFor(() -> !labels(launcher).contains("Notes"));
        assertTrue(labels(launcher).contains("My maps"));

        com.android.launcher3.settings.hiddenapp.HiddenAppActivity hidden = Robolectric.buildActivity(
                com.android.launcher3.settings.hiddenapp.HiddenAppActivity.class).setup().get();
        // Opening the hidden-apps screen first starts AuthenticateActivity. The test delivers a
        // successful result to it before reading the list.
        Intent authIntent = shadowOf(hidden).getNextStartedActivity();
        assertEquals(com.android.launcher3.authenticate.AuthenticateActivity.class.getName(), authIntent.getComponent().getClassName());
        // The system's biometric prompt does not answer in the host: the user passes it.
        shadowOf(hidden).receiveResult(authIntent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("extra_authenticate_success", true));
        androidx.recyclerview.widget.RecyclerView list = hidden.findViewById(R.id.frame_item_list);
        // Loaded when the loading card goes.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && hidden.findViewById(R.id.card_container).getVisibility() == View.GONE);
        // The host never lays out this activity's window, so the decor view is measured and laid
        // out at 1080 by 2340 pixels here. Without that, the badge's size would be zero and the
        // size check would fail.
        View root = hidden.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        View row = list.getChildAt(0);
        View unhide = row.findViewById(R.id.badge_image);
        // The unhide badge's tag is the hidden app's AppItem, whose intent names Notes. The
        // renamed Maps is not listed, which is why the adapter held exactly one item.
        assertEquals(notes, ((app.iconconfig.AppItem) unhide.getTag()).intent.getComponent());
        assertTrue(unhide.getWidth() > 0 && unhide.getHeight() > 0);
        unhide.performClick();

        // Unhiding must put Notes back on the home screen, mark its config as enabled and empty
        // the list, while frame_title_text stays visible.
        waitFor(() -> labels(launcher).contains("Notes"));
        assertTrue(repo.getConfigSync(notes).enabled);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.frame_title_text).getVisibility());
    }
}
