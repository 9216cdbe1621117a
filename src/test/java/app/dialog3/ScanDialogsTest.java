/*
 * Shows the app-installed and install-app dialogs over a started launcher on a phone-sized xxhdpi
 * screen. It checks that their actions are separate finger-sized targets, that the info action's
 * word keeps its contrast on the pixels behind it, and that a touch on the arrow opens the system
 * app-details settings. Native graphics mode makes drawing into bitmaps produce real pixels. The
 * launcher's icon configuration is reset after each test.
 */
package app.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherTest;
import com.android.launcher3.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The install scan dialogs on a phone: once the scan ends, each action is a finger-sized target of its own. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ScanDialogsTest {

    @After
    public void reset() throws Exception {
        // The icon configuration is reset through a LauncherTest instance, so a later test starts
        // from defaults.
        new LauncherTest().resetIconConfig();
    }

    /** Shown, at least 48dp each way, inside the window and clear of one another. */
    private static void assertReachable(Dialog dialog, View... actions) {
        View window = dialog.getWindow().getDecorView();
        // 48dp in pixels minus one absorbs rounding: at xxhdpi density 3.0 that is 48 × 3 − 1 =
        // 143 px.
        int min = (int) (48 * window.getResources().getDisplayMetrics().density) - 1;
        Rect[] rects = new Rect[actions.length];
        for (int i = 0; i < actions.length; i++) {
            assertTrue(actions[i].isShown());
            int[] at = new int[2];
            actions[i].getLocationInWindow(at);
            rects[i] = new Rect(at[0], at[1], at[0] + actions[i].getWidth(), at[1] + actions[i].getHeight());
            assertTrue(rects[i].width() >= min && rects[i].height() >= min);
            // Every target must lie wholly inside the window.
            assertTrue(new Rect(0, 0, window.getWidth(), window.getHeight()).contains(rects[i]));
            // Each target is compared with every earlier one, so no pair may overlap.
            for (int j = 0; j < i; j++) assertFalse(Rect.intersects(rects[i], rects[j]));
        }
    }

    @Test
    public void afterTheScanEachActionCanBeTapped() {
        // A fake installed package gives both dialogs an app to show.
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        Launcher launcher = LauncherTest.startHome();

        AppInstalledDialog installed = new AppInstalledDialog(launcher, "com.example.maps");
        installed.show();
        // Seven seconds of virtual time let the scan run to its end before the targets are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertReachable(installed, installed.findViewById(R.id.thumbnail_image),
                installed.findViewById(R.id.overlay_image), installed.findViewById(R.id.primary_text));
        installed.dismiss();

        InstallAppDialog install = new InstallAppDialog(launcher, "com.example.maps");
        install.show();
        // The app's details load on an IO thread: wait for them in real time, up to 20 s.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !install.getBinding().imageArrow.isEnabled(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        app.binding2.DetailScreenBinding b = install.getBinding();
        assertReachable(install, b.imageLogo, b.imageArrow, b.imageBadge, b.imageThumb);
        // The action's word (14sp) reads at 4.5:1 on every pixel of the window drawn behind it.
        android.widget.TextView info = (android.widget.TextView) b.linearActions.getChildAt(0);
        View window = install.getWindow().getDecorView();
        // INVISIBLE keeps the view's space and layout but leaves it out of the snapshot, so the
        // shot holds only what lies behind it.
        info.setVisibility(View.INVISIBLE);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        window.draw(new android.graphics.Canvas(shot));
        info.setVisibility(View.VISIBLE);
        int[] box = new int[2];
        info.getLocationInWindow(box);
        for (int y = box[1]; y < box[1] + info.getHeight(); y++) {
            for (int x = box[0]; x < box[0] + info.getWidth(); x++) {
                int behind = shot.getPixel(x, y);
                double ratio = androidx.core.graphics.ColorUtils.calculateContrast(
                        androidx.core.graphics.ColorUtils.compositeColors(info.getCurrentTextColor(), behind), behind);
                assertTrue("App info at " + ratio + ":1", ratio >= 4.5);
            }
        }

        // A finger on the app info action opens the app's system settings.
        int[] at = new int[2];
        b.imageArrow.getLocationInWindow(at);
        float x = at[0] + b.imageArrow.getWidth() / 2f, y = at[1] + b.imageArrow.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap dispatched through the decor view,
        // so the view's own touch handling runs, not just performClick.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog starts its activity through the launcher, so the started intent is read from
        // the launcher.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data is the package URI, package: followed by the installed app's package name.
        assertEquals("package:com.example.maps", started.getDataString());
    }
}
