/*
 * Exercises the settings hub activity and the notification listener service under Robolectric. The
 * navigation tests click a row, idle the main looper and read the next started intent from the
 * activity's shadow. The hub drops clicks less than a second apart by the wall clock, so every
 * click is preceded by a real sleep of just over a second. The language test chains two activities
 * and pauses and resumes the hub's controller, which lets the hub recreate itself in the new
 * locale. The last test registers a listener on the service's companion and polls until it
 * receives the loaded notifications.
 */
package com.android.launcher3.settings.settingios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.notification.LauncherNotificationService;
import com.android.launcher3.notification.NotificationsChangedListener;
import com.norravo.common.startpage.language.AppLanguageActivity;
import adapter.LanguageAdapter;
import app.language.LanguageItem;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.PackageUserKey;

/**
 * The settings hub: its rows open the sub-screens, its switch is stored, a new language recreates it;
 * the notification listener its badge row enables hands on the shown notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

    /**
     * Returns the class name of the activity the row starts, or null when nothing was started.
     * getNextStartedActivity removes the intent it returns, so each call sees only the start
     * caused by its own click.
     */
    private static String opened(SettingIOSActivity hub, int rowId) throws InterruptedException {
        // The hub ignores taps closer than a second apart (by the wall clock).
        Thread.sleep(1001);
        hub.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(hub).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirSubScreens() throws InterruptedException {
        SettingIOSActivity hub = Robolectric.buildActivity(SettingIOSActivity.class).setup().get();
        // Clears any starts queued during setup, so the first opened() call reads only the general
        // row's start.
        shadowOf(hub).clearNextStartedActivities();
        // Prefix shared by the sub-screens in the launcher's settings package; the language and
        // icon pack screens live in other packages and are matched by their full names.
        String pkg = "com.android.launcher3.settings.";
        assertEquals(pkg + "general.GeneralActivity", opened(hub, R.id.btn_general));
        assertEquals(pkg + "wallpaper.WallpaperSettingsActivity", opened(hub, R.id.btn_wallpapper));
        assertEquals(pkg + "weather.WeatherActivity", opened(hub, R.id.btn_weather_config));
        assertEquals(pkg + "animation.AnimationActivity", opened(hub, R.id.btn_animation));
        assertEquals(pkg + "hiddenapp.HiddenAppActivity", opened(hub, R.id.btn_hidden_app));
        assertEquals(pkg + "applabel.ChangeAppNameActivity", opened(hub, R.id.btn_change_name));
        assertEquals(pkg + "changed_app_icon.ChangedAppIconActivity", opened(hub, R.id.btn_change_icon));
        assertEquals(pkg + "applibs.AppLibraryActivity", opened(hub, R.id.btn_apps_lib));
        assertEquals("com.norravo.common.startpage.language.AppLanguageActivity", opened(hub, R.id.btn_language));
        assertEquals("com.norravo.ralvetra.icon_studio.activity.IconPackActivity", opened(hub, R.id.btn_icon_pack));
    }

    /** Rate us: under five stars Submit opens a feedback mail, five stars this app's own store page; the dialog closes. */
    @Test
    public void rateDialogSendsFeedbackUnderFiveStarsAndOpensTheStoreAtFive() throws InterruptedException {
        SettingIOSActivity hub = Robolectric.buildActivity(SettingIOSActivity.class).setup().get();
        // Three stars takes the feedback branch and five takes the store branch. The same hub is
        // reused, so each click needs its own one-second wait.
        for (float stars : new float[] {3f, 5f}) {
            Thread.sleep(1001);
            hub.findViewById(R.id.btn_rate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // On the screen, its buttons with it.
            assertTrue(dialog.getWindow().getDecorView().getWidth() < hub.getResources().getDisplayMetrics().widthPixels);
            ((android.widget.RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
            // Submit must both start an activity and close the dialog; the isShowing check below
            // covers the closing.
            dialog.findViewById(R.id.btn_submit).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            // The scheme tells which branch ran: mailto for any rating under 5, market only at
            // exactly 5.
            assertEquals(stars < 5 ? "mailto" : "market", next.getData().getScheme());
            if (stars == 5) assertEquals(hub.getPackageName(), next.getData().getQueryParameter("id")); // this app's own page
            assertFalse(dialog.isShowing());
        }
        // The Cancel path: a fresh dialog, opened past the one-second guard, must close on Cancel
        // as well.
        Thread.sleep(1001);
        hub.findViewById(R.id.btn_rate).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomPageSwitchIsStored() {
        SettingIOSActivity hub = Robolectric.buildActivity(SettingIOSActivity.class).setup().get();
        CompoundButton bottomPage = hub.findViewById(R.id.sw_bottom_page);
        // This assertion holds only if the switch starts checked and its change listener stores
        // the new state. Reading with a default of true makes a missing write fail.
        bottomPage.setChecked(!bottomPage.isChecked());
        assertFalse(LauncherPrefs.getPrefs(hub).getBoolean(LauncherPrefs.KEY_BOTTOM_PAGE, true));
    }

    @Test
    public void languageChosenInTheLanguageScreenRecreatesTheHubInIt() throws InterruptedException {
        ActivityController<SettingIOSActivity> controller =
                Robolectric.buildActivity(SettingIOSActivity.class).setup();
        SettingIOSActivity hub = controller.get();
        shadowOf(hub).clearNextStartedActivities();
        Thread.sleep(1001);
        hub.findViewById(R.id.btn_language).performClick();
        Intent toLanguage = shadowOf(hub).getNextStartedActivity();
        // Building the language screen from the hub's own intent passes along whatever extras the
        // hub put into it.
        AppLanguageActivity screen = Robolectric.buildActivity(AppLanguageActivity.class, toLanguage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand creates its row views, because
        // findViewHolderForAdapterPosition only finds holders of rows that have been laid out.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Third row of the hub's list: French.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.doneButton).performClick();
        assertTrue(screen.isFinishing());
        // Done must save the choice and finish the screen. The hub is expected to notice the
        // change when it resumes. Pausing and resuming the controller, then idling, lets the
        // recreation run, after which controller.get() is a new instance whose first locale is
        // "fr".
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(hub, controller.get());
        assertEquals("fr", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Opened again, the screen has the saved language chosen (not the device's).
        Thread.sleep(1001);
        // The next intent is read from the new hub's shadow, because started intents are recorded
        // per activity.
        controller.get().findViewById(R.id.btn_language).performClick();
        screen = Robolectric.buildActivity(AppLanguageActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = screen.findViewById(R.id.recyclerView);
        assertEquals("fr", ((LanguageItem) ((LanguageAdapter) list.getAdapter()).getSelectedItem()).getLanguage());
    }

    @Test
    public void connectedNotificationServiceHandsOnAllButGroupSummaries() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the service is created, so any read of it during setup or connection sees
        // badging as on.
        Settings.Secure.putInt(context.getContentResolver(), "notification_badging", 1);
        LauncherNotificationService service = Robolectric.setupService(LauncherNotificationService.class);
        shadowOf(service).addActiveNotification("com.example.mail", 1,
                new Notification.Builder(context, "mail").setContentTitle("New mail").build());
        // The second notification is a group summary; the listener must receive only the first
        // one.
        shadowOf(service).addActiveNotification("com.example.mail", 2,
                new Notification.Builder(context, "mail").setContentTitle("Inbox").setGroup("inbox")
                        .setGroupSummary(true).build());
        List<StatusBarNotification> loaded = new ArrayList<>();
        // The listener is held statically on the companion, so the clearListener call below keeps
        // it from reaching later tests.
        LauncherNotificationService.Companion.registerListener(new NotificationsChangedListener() {
            @Override
            public void onNotificationsLoaded(List<StatusBarNotification> notifications) {
                loaded.addAll(notifications);
            }

            @Override
            public void onNotificationPosted(PackageUserKey key, String notificationKey, boolean filteredOut) {
            }

            @Override
            public void onNotificationRemoved(PackageUserKey key, String notificationKey) {
            }
        });
        service.onListenerConnected();
        // The loaded list arrives asynchronously. The loop sleeps and drains the main looper until
        // the listener has received something or 20 seconds pass, and an empty result then fails
        // on the size check.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && loaded.isEmpty(); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        LauncherNotificationService.Companion.clearListener();
        assertEquals(1, loaded.size());
        // setContentTitle stores the title in the notification extras under "android.title", which
        // is where it is read back from here.
        assertEquals("New mail", loaded.get(0).getNotification().extras.getCharSequence("android.title").toString());
    }
}
