package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.popup.PopupContainerWithArrow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The surfaces the launcher hosts, reached through the running launcher. */
@RunWith(RobolectricTestRunner.class)
public class SurfacesTest {

    @Test
    public void longPressOnIconShowsPopupWhoseAppInfoOpensTheAppsSettings() {
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        Launcher launcher = LauncherTest.startHome();
        BubbleTextView icon = LauncherTest.icons(launcher.getDragLayer()).get(0);

        assertTrue(icon.performLongClick());
        PopupContainerWithArrow popup = (PopupContainerWithArrow) AbstractFloatingView.getTopOpenView(launcher);
        assertEquals("App info", ((TextView) popup.getChildAt(0)).getText().toString());
        assertEquals("Remove", ((TextView) popup.getChildAt(1)).getText().toString());

        popup.getChildAt(0).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("com.example.notes", started.getData().getSchemeSpecificPart());
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
    }

    @Test
    public void popupOnlyOpensForApps() {
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        Launcher launcher = LauncherTest.startHome();
        assertNull(PopupContainerWithArrow.showForIcon(new View(launcher)));
        assertNull(AbstractFloatingView.getTopOpenView(launcher));
    }
}
