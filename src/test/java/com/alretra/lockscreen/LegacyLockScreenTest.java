/*
 * Robolectric tests walk the passcode lock screen from its settings screens to the overlay that a
 * NotificationListener shows after the screen turns off. Passcodes and switches live in app state
 * read and written through AppUtils; the keypad is driven by clicking digit buttons, and waits of
 * a few seconds on the main looper let delayed saves and transitions run. Started activities are
 * only recorded by Robolectric, so each test takes the next started intent and builds that
 * activity itself. The permission tests host PermissionFragment in a bare FragmentActivity to
 * check its state across recreation and after destruction.
 */
package com.alretra.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alretra.launcher3.notification.NotificationListener;
import com.alretra.launcherios.settings.SwitchView;
import com.alretra.lockscreen.screens.PasscodeChangeLockScreenActivity;
import com.alretra.lockscreen.screens.LockScreenSettingActivity;
import com.alretra.lockscreen.screens.LockScreenSplashActivity;
import com.alretra.lockscreen.screens.PasscodeLockScreenActivity;
import com.alretra.lockscreen.screens.PermissionFragment;
import com.alretra.lockscreen.screens.PermissionLockScreenActivity;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.lockscreen.shared.util.AppUtils;

/** The legacy lock screen: passcode set in its settings, shown after screen-off, unlocked by the passcode. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLockScreenTest {
    /**
     * One application shared by every test; each AppUtils call reads or writes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Maps each character to a button by c - '0', so only digits 0-9 are valid; findViewById
     * searches the whole tree, so a window's decor view or the overlay both work as root.
     */
    private static void type(View root, String digits) {
        int[] keys = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
                R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};
        for (char c : digits.toCharArray()) {
            root.findViewById(keys[c - '0']).performClick();
        }
    }

    /**
     * Dispatches a raw down and up pair at (1, 1) with one timestamp, rather than performClick, so
     * the view's own touch handling runs as for a quick tap.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void screenOffShowsTheLockScreenAndThePasscodeFromSettingsUnlocksIt() {
        // Settings: turning the passcode on without one opens the keypad to create and confirm it.
        Activity settings = Robolectric.buildActivity(PasscodeLockScreenActivity.class).setup().get();
        // Turning the switch on while no passcode exists starts the keypad instead of enabling the
        // lock at once.
        SwitchView usePasscode = settings.findViewById(R.id.switchPassCode);
        tap(usePasscode);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PasscodeChangeLockScreenActivity.class.getName(), next.getComponent().getClassName());
        Activity keypad = Robolectric.buildActivity(PasscodeChangeLockScreenActivity.class, next).setup().get();
        View keys = keypad.getWindow().getDecorView();
        // The first entry creates the passcode and the second confirms it; the 3-second idle lets
        // the delayed save and finish run before the checks.
        type(keys, "2580");
        type(keys, "2580");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(keypad.isFinishing());
        assertEquals("2580", AppUtils.getPasscode(app));
        // Enabled by hand, since the overlay appears only while the lock screen is on.
        AppUtils.setLockScreenEnabled(app, true);

        // Overlay permission is granted and onListenerConnected is called by hand, because
        // Robolectric neither grants it nor binds the listener; idling delivers the screen-off
        // broadcast.
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        View lock = listener.getOverlayView();
        assertNotNull(lock);

        // A wrong code leaves the overlay up, while the right one removes it during the clicks
        // themselves, with no idle needed.
        type(lock, "1111");
        assertNotNull("a wrong passcode keeps the screen locked", listener.getOverlayView());
        type(lock, "2580");
        assertNull(listener.getOverlayView());
    }

    @Test
    public void changingThePasscodeAsksForTheOldOneBeforeTheNewOneAndItsLength() {
        // A stored 4-digit passcode with the passcode switch on makes the change flow ask for the
        // old code first.
        AppUtils.savePasscode(app, "2580");
        AppUtils.setPasscodeEnabled(app, true);
        Activity settings = Robolectric.buildActivity(PasscodeLockScreenActivity.class).setup().get();
        settings.findViewById(R.id.changePassCode).performClick();
        Activity keypad = Robolectric.buildActivity(PasscodeChangeLockScreenActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        View keys = keypad.getWindow().getDecorView();
        View length = keypad.findViewById(R.id.pass_code_type);
        // the length of the stored passcode can't change before it is entered
        assertNotEquals(View.VISIBLE, length.getVisibility());
        type(keys, "2580");
        assertEquals(View.VISIBLE, length.getVisibility());
        // Clicking the toggle switches to 6 digits, so the new six-digit code is saved with length
        // 6 rather than the earlier 4.
        length.performClick();
        type(keys, "135790");
        type(keys, "135790");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("135790", AppUtils.getPasscode(app));
        assertEquals(6, AppUtils.getPasscodeLength(app));
    }

    @Test
    public void backingOutOfTheNewPasscodeStepKeepsTheOldPasscode() {
        AppUtils.savePasscode(app, "2580");
        AppUtils.setPasscodeEnabled(app, true);
        // Built without an intent here, yet it still asks for the stored code first.
        Activity keypad = Robolectric.buildActivity(PasscodeChangeLockScreenActivity.class).setup().get();
        type(keypad.getWindow().getDecorView(), "2580");
        keypad.findViewById(R.id.pass_code_type).performClick();
        // Backing out after changing the length but before entering a new code keeps both the old
        // passcode and its length of 4, so the length is saved only with a confirmed passcode.
        keypad.findViewById(R.id.action_back).performClick();
        assertEquals("2580", AppUtils.getPasscode(app));
        assertEquals(4, AppUtils.getPasscodeLength(app));
    }

    @Test
    public void deleteWhileTheConfirmedPasscodeIsBeingSavedChangesNothing() {
        Activity keypad = Robolectric.buildActivity(PasscodeChangeLockScreenActivity.class).setup().get();
        View keys = keypad.getWindow().getDecorView();
        type(keys, "2580");
        type(keys, "2580");
        // Delete is pressed after the confirmation but before the save delay ends; the pending
        // save must still store "2580".
        keypad.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("2580", AppUtils.getPasscode(app));
    }

    @Test
    public void theSystemLockRowSaysWhatItOpens() {
        Activity settings = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        TextView row = settings.findViewById(R.id.settingButton);
        // The row's label names the system-lock setting, and clicking it must start
        // ACTION_SET_NEW_PASSWORD.
        assertEquals(settings.getString(R.string.setting_item_disable_system_lock), row.getText().toString());
        row.performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void nothingIsShownWhileTheLockScreenIsOff() {
        // The lock screen is never enabled in this test, so even with overlay permission and a
        // screen-off broadcast no overlay may appear.
        ShadowSettings.setCanDrawOverlays(true);
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        listener.onListenerConnected();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(listener.getOverlayView());
    }

    @Test
    public void splashWithoutPermissionsLeadsToThePermissionPage() {
        Activity splash = Robolectric.buildActivity(LockScreenSplashActivity.class).setup().get();
        // Four seconds covers the splash delay; with no permissions granted the splash moves on to
        // the permission page and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PermissionLockScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aPermissionPageKeepsItsTypeWhenTheActivityIsRecreated() {
        // Type 5 is the page whose description asks for usage access, and recreate checks that the
        // type survives through the fragment's arguments.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PermissionFragment.newInstance(5, 0)).commitNow();
        host.recreate();
        TextView description = host.get().findViewById(R.id.description);
        assertEquals(app.getString(R.string.app_usage_permission_request), description.getText().toString());
    }

    @Test
    public void aUsageChangeAfterTheUsagePageIsGoneDoesNotReachIt() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PermissionFragment.newInstance(5, 0)).commitNow();
        // Two taps on the title start the grant step twice; after the host is destroyed, the
        // usage-stats mode change must not reach the page, and the test passes as long as nothing
        // throws.
        View grant = host.get().findViewById(R.id.title);
        grant.performClick();
        grant.performClick();
        host.destroy();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), "com.elsanor.launcherios.pro", AppOpsManager.MODE_ALLOWED);
    }

    @Test
    public void anOverlayChangeAfterTheOverlayPageIsGoneDoesNotReachIt() {
        // Type 0 is paired here with the overlay app-op, changed only after the page's host is
        // destroyed.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PermissionFragment.newInstance(0, 0)).commitNow();
        host.get().findViewById(R.id.title).performClick();
        host.destroy();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                android.os.Process.myUid(), "com.elsanor.launcherios.pro", AppOpsManager.MODE_ALLOWED);
    }
}
