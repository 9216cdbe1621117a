/*
 * Opens single settings screens directly, changes one setting through the UI, and checks where it
 * ends up. That can be launcher prefs, the device profile, an activity result, the icon config
 * repository, the local config prefs, or labels on a running Launcher. Screens that load data off
 * the main thread are awaited with waitFor. RecyclerViews are measured and laid out by hand before
 * rows are clicked, since no window lays them out. installApp registers an app with both the
 * package manager and LauncherApps, so the home screen and the rename list see the same app.
 */
package com.android.launcher3.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.GridView;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alretra.launcherios.settings.SwitchView;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.authenticate.AuthenticateActivity;
import com.android.launcher3.settings.color.ColorPickerActivity;
import com.android.launcher3.settings.hiddenapp.HiddenAppActivity;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;

import java.util.function.BooleanSupplier;
import com.android.launcher3.settings.general.GeneralActivity;
import com.norravo.common.ads.adapter.config.local.LocalConfigActivity;

import android.content.SharedPreferences;
import androidx.fragment.app.DialogFragment;
import app.config.LocalConfigKt;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.widget.EditText;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.settings.applabel.ChangeAppNameActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** Settings screens: a changed setting is stored and the launcher uses it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Sends a down and an up at (1,1) with the same timestamp, so SwitchView handles a complete
     * tap through its touch code.
     */
    private static void tap(SwitchView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void generalSwitchIsStored() {
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        // The current value is read first, so the test holds whatever default the prefs start
        // with.
        boolean before = LauncherPrefs.isFullScreenEnabled(general);
        tap(general.findViewById(R.id.swFullScreen));
        assertEquals(!before, LauncherPrefs.isFullScreenEnabled(general));
    }

    @Test
    public void iconSizeIsStoredOnLeavingAndSizesLauncherIcons() {
        ActivityController<GeneralActivity> controller = Robolectric.buildActivity(GeneralActivity.class).setup();
        GeneralActivity general = controller.get();
        // Icon size in pixels from the device profile for this screen's context, taken before
        // anything changes.
        int before = LauncherAppState.getInstance(general).getInvariantDeviceProfile()
                .getDeviceProfile(general).iconSizePx;

        SeekBar seekBar = general.findViewById(R.id.seek_bar);
        seekBar.setProgress(seekBar.getMax());
        // Maximum progress is shown as 120%, the top of the icon-size range.
        assertEquals("120%", ((TextView) general.findViewById(R.id.value_text)).getText().toString());
        // Only leaving the screen stores the value; the percent check below relies on pause and
        // stop having run.
        controller.pause().stop();

        assertEquals(120, LauncherPrefs.getIconSizePercent(general));
        int after = LauncherAppState.getInstance(general).getInvariantDeviceProfile()
                .getDeviceProfile(general).iconSizePx;
        // The larger stored percent gives a larger iconSizePx when the profile is asked again.
        assertTrue(after > before);
    }

    /** Lays the screen out on the display the test's qualifiers give, as the window would. */
    private static void layOutOnDisplay(Activity activity) {
        // Measures the decor view at exactly the display's pixel width and height and lays it out
        // from the origin. Visibility checks afterwards then see real bounds.
        android.util.DisplayMetrics display = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, display.widthPixels, display.heightPixels);
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void pickedColourIsReturnedOnApply() {
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class,
                new Intent().putExtra("extra_title", "Folder colour")).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view);
        // populateItems makes the grid create its item views, so the item click has a cell to
        // select.
        shadowOf(grid).populateItems();
        // Clicks position 2 with id 2; the asserts expect that cell's colour, #9A7FDE.
        grid.performItemClick(null, 2, 2);
        // On a phone the colour grid leaves Apply on screen.
        layOutOnDisplay(picker);
        View apply = picker.findViewById(R.id.apply_button);
        // getGlobalVisibleRect returns true only if part of Apply lies inside the visible area
        // after layout.
        assertTrue(apply.getGlobalVisibleRect(new android.graphics.Rect()));
        apply.performClick();

        ShadowActivity shadow = shadowOf(picker);
        // Apply returns RESULT_OK with the colour as an upper-case hex string under extra_color,
        // and closes the screen.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("#9A7FDE", shadow.getResultIntent().getStringExtra("extra_color"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theColourPassedInIsReturnedOnApplyWithoutATap() {
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class,
                new Intent().putExtra("extra_color", "#9A7FDE")).setup().get();
        picker.findViewById(R.id.apply_button).performClick();
        assertEquals("#9A7FDE", shadowOf(picker).getResultIntent().getStringExtra("extra_color"));
    }

    /** Runs the main looper until the condition holds; Room and Dispatchers.IO work on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass drains the main looper, then sleeps 20 ms. A condition still false after 20
        // seconds fails the assert after the loop instead of blocking the test.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void hiddenAppsShowAfterAuthenticationAndATapUnhidesTheApp() throws Exception {
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        PackageInfo info = new PackageInfo();
        info.packageName = mail.getPackageName();
        // Installs a bare package, so the hidden entry below belongs to an app the phone still
        // has.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        IconConfigRepository repo = IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication());
        // An AppItem with false as its last argument, which this screen lists. The tap later must
        // set the stored config's enabled flag to true.
        repo.insertConfig(new AppItem(new Intent().setComponent(mail), "Mail", null, false));

        HiddenAppActivity hidden = Robolectric.buildActivity(HiddenAppActivity.class).setup().get();
        // The screen asks for authentication first. Feeding back RESULT_OK with
        // extra_authenticate_success set to true is what lets it show the list.
        Intent auth = shadowOf(hidden).getNextStartedActivity();
        assertEquals(AuthenticateActivity.class.getName(), auth.getComponent().getClassName());
        shadowOf(hidden).receiveResult(auth, Activity.RESULT_OK,
                new Intent().putExtra("extra_authenticate_success", true));

        RecyclerView list = hidden.findViewById(R.id.frame_item_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A fixed 1080x1920 measure and layout, so the RecyclerView creates its first child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // badge_image on the first row is the control that unhides the app.
        list.getChildAt(0).findViewById(R.id.badge_image).performClick();

        waitFor(() -> repo.getConfigSync(mail) != null && repo.getConfigSync(mail).enabled);
        // Once unhidden, the app's row leaves the list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A hidden app since removed from the phone is not listed; with no other, the screen says there are none. */
    @Test
    public void hiddenAppsScreenWithOnlyARemovedAppSaysThereAreNone() throws Exception {
        // A hidden config with no title for a package that was never installed.
        IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication()).insertConfig(new AppItem(
                new Intent().setComponent(new ComponentName("com.example.gone", "com.example.gone.Main")), null, null, false));
        HiddenAppActivity hidden = Robolectric.buildActivity(HiddenAppActivity.class).setup().get();
        shadowOf(hidden).receiveResult(shadowOf(hidden).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("extra_authenticate_success", true));
        // Waits for card_container to be hidden, then checks the list is empty and
        // frame_title_text is visible.
        waitFor(() -> hidden.findViewById(R.id.card_container).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) hidden.findViewById(R.id.frame_item_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.frame_title_text).getVisibility());
    }

    /**
     * Same fixed 1080x1920 layout as the other lists, so rows exist to click.
     */
    private static RecyclerView laidOutConfigList(LocalConfigActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void localConfigRowTogglesItsOverride() {
        SharedPreferences prefs = LocalConfigKt.getLocalConfigPrefs(RuntimeEnvironment.getApplication());
        // apply updates the in-memory prefs at once, so the screen built next sees false.
        prefs.edit().putBoolean("show_bottom_page_tool_tip", false).apply();
        // Turns the local config on, so the list shows the single stored key as one row.
        LocalConfigKt.setUseLocalConfig(RuntimeEnvironment.getApplication(), true);
        LocalConfigActivity screen = Robolectric.buildActivity(LocalConfigActivity.class).setup().get();

        RecyclerView list = laidOutConfigList(screen);
        // Exactly one row, for the key stored above.
        assertEquals(1, list.getAdapter().getItemCount());
        // Clicking a boolean row flips its value from false to true.
        list.getChildAt(0).performClick();
        assertTrue(prefs.getBoolean("show_bottom_page_tool_tip", false));
    }

    @Test
    public void valueAddedThroughTheAddDialogIsStoredAsItsType() {
        SharedPreferences prefs = LocalConfigKt.getLocalConfigPrefs(RuntimeEnvironment.getApplication());
        LocalConfigActivity screen = Robolectric.buildActivity(LocalConfigActivity.class).setup().get();
        // The fab opens the add dialog, which is then fetched as the latest dialog shown.
        screen.findViewById(R.id.fab).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nameInput)).setText("max_ads_per_day");
        ((EditText) dialog.findViewById(R.id.emailInput)).setText("3");
        // The type is picked by the radio button that names it.
        android.widget.RadioButton number = dialog.findViewById(R.id.optionTwo);
        // Checks the label before clicking, so the test picks the Number type and not just a
        // position.
        assertEquals("Number", number.getText().toString());
        number.performClick();
        // negativeButton saves the entry here. Because Number was picked, "3" is stored as a long,
        // and getLong returns 3 instead of the default 0.
        dialog.findViewById(R.id.negativeButton).performClick();
        assertEquals(3L, prefs.getLong("max_ads_per_day", 0L));
    }

    @Test
    public void longPressDeletesOverrideOnlyAfterConfirm() {
        SharedPreferences prefs = LocalConfigKt.getLocalConfigPrefs(RuntimeEnvironment.getApplication());
        // One string override, so the list has a single row.
        prefs.edit().putString("discord_link", "https://chat.example/x").apply();
        LocalConfigActivity screen = Robolectric.buildActivity(LocalConfigActivity.class).setup().get();

        // A long press on the only row opens the delete confirmation; idling commits the fragment
        // transaction.
        laidOutConfigList(screen).getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("delete_config_dialog");
        // Still stored while the dialog is open: the long press by itself deletes nothing.
        assertTrue(prefs.contains("discord_link"));
        // Confirming, then idling, removes the key.
        dialog.requireView().findViewById(R.id.input_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!prefs.contains("discord_link"));
    }

    /** An app both the package manager (home screen) and LauncherApps (settings lists) know. */
    private static ComponentName installApp(String pkg, String label) {
        // Adds an exported Main activity with the label and a MAIN/LAUNCHER intent filter, so the
        // package manager lists it as launchable. It then builds a LauncherActivityInfo by calling
        // its constructor through reflection, and registers it with the LauncherApps shadow for
        // the current user.
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.nonLocalizedLabel = label;
        ai.exported = true;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        ComponentName cn = new ComponentName(pkg, ai.name);
        shadowOf(ctx.getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(cn, filter);
        android.content.pm.LauncherActivityInfoInternal internal = new android.content.pm.LauncherActivityInfoInternal(
                ai, new android.content.pm.IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle());
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(android.content.Context.class, ctx),
                ClassParameter.from(android.content.pm.LauncherActivityInfoInternal.class, internal));
        shadowOf(ctx.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
        return cn;
    }

    private static void collectLabels(View v, java.util.List<String> out) {
        // Depth-first walk that adds the text of every BubbleTextView; views that are neither are
        // skipped.
        if (v instanceof BubbleTextView) {
            out.add(((BubbleTextView) v).getText().toString());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectLabels(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Opens the change-app-name screen and taps its only row; returns the rename page's input. */
    private static EditText openRenamePage(ChangeAppNameActivity screen, String expected) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recyclerList);
        // Waits for exactly one row, the app installed by the test.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The input can appear before its text is set, so the wait requires both the view and the
        // expected text.
        waitFor(() -> screen.findViewById(R.id.inputField) != null
                && expected.equals(((EditText) screen.findViewById(R.id.inputField)).getText().toString()));
        return screen.findViewById(R.id.inputField);
    }

    private static java.util.List<String> homeLabels(Launcher launcher, String expected) throws InterruptedException {
        java.util.List<String> labels = new java.util.ArrayList<>();
        // The list is cleared and refilled on every pass, so it holds the labels from the last
        // pass only. waitFor's final assert fails the test if expected never appears.
        waitFor(() -> { labels.clear(); collectLabels(launcher.getDragLayer(), labels); return labels.contains(expected); });
        return labels;
    }

    @Test
    public void nameChangedOnChangeAppNameScreenShowsOnHome() throws Exception {
        // Registered with LauncherApps as well as the package manager, so the rename list and the
        // home screen both have the app.
        ComponentName maps = installApp("com.example.maps", "Maps");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ChangeAppNameActivity screen = Robolectric.buildActivity(ChangeAppNameActivity.class).setup().get();
        // The rename page opens on the app's label as LauncherApps gives it.
        String label = screen.getSystemService(LauncherApps.class)
                .getActivityList(null, Process.myUserHandle()).get(0).getLabel().toString();

        EditText input = openRenamePage(screen, label);
        // Edge to edge, the rename page's header (Cancel) stays below the status bar.
        androidx.core.view.ViewCompat.dispatchApplyWindowInsets(screen.getWindow().getDecorView(),
                new androidx.core.view.WindowInsetsCompat.Builder().setInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars(),
                        androidx.core.graphics.Insets.of(0, 72, 0, 0)).build());
        // Laid out after the 72-pixel top inset is dispatched, so the header's position reflects
        // the padding that inset gave it.
        layOutOnDisplay(screen);
        int[] cancel = new int[2];
        ((View) input.getParent().getParent()).findViewById(R.id.titleText_2).getLocationOnScreen(cancel);
        // getLocationOnScreen gives the top-left in pixels, and its y must be at least the
        // 72-pixel inset.
        assertTrue(cancel[1] >= 72);
        input.setText("Atlas");
        screen.findViewById(R.id.submitButton).performClick();
        IconConfigRepository repo = IconConfigRepository.Companion.obtain(screen);
        // Submitting saves off the main thread, so the test waits for the repository to return the
        // title Atlas.
        waitFor(() -> repo.getConfigSync(maps) != null && "Atlas".equals(repo.getConfigSync(maps).title));

        // The home shows Atlas and no longer shows Maps for the same app.
        assertTrue(!homeLabels(launcher, "Atlas").contains("Maps"));
        // Saving closes the rename page.
        waitFor(() -> screen.findViewById(R.id.inputField) == null);
    }

    @Test
    public void emptiedNameGivesTheAppItsOwnLabelBack() throws Exception {
        ComponentName notes = installApp("com.example.notes", "Notes");
        IconConfigRepository repo = IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication());
        // A stored custom title, Memo, over the app's own label, Notes.
        repo.insertConfig(new AppItem(new Intent().setComponent(notes), "Memo", null, true));
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Waits until the home shows Memo before the rename screen is opened.
        homeLabels(launcher, "Memo");
        ChangeAppNameActivity screen = Robolectric.buildActivity(ChangeAppNameActivity.class).setup().get();

        // The page opens on the stored name, not the app's label.
        openRenamePage(screen, "Memo").setText("  ");
        // A name of only spaces clears the stored title to null instead of saving blanks.
        screen.findViewById(R.id.submitButton).performClick();
        waitFor(() -> repo.getConfigSync(notes).title == null);
        // With no stored title, the home falls back to the app's own label, Notes.
        assertTrue(!homeLabels(launcher, "Notes").contains("Memo"));
    }
}
