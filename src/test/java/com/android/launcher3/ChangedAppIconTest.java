/*
 * Checks that a row in the icon config repository changes how an installed app appears on the home
 * screen. A row with a new label, a bitmap and a true flag replaces the app's label and icon. A
 * row with a false flag keeps the app off the home screen. A second installed app, "Maps", serves
 * as a control, and LauncherTest.resetIconConfig runs after each test so repository rows don't
 * carry into the next.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import app.iconconfig.AppItem;
import app.iconconfig.IconConfigRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An app whose icon and label were changed (custom_config.db) shows them on the home screen; a hidden one is left off. */
@RunWith(RobolectricTestRunner.class)
public class ChangedAppIconTest {
    @After
    public void resetIconConfig() throws Exception {
        new LauncherTest().resetIconConfig();
    }


    @Test
    public void changedIconAndLabelShowOnHome() {
        ComponentName notes = LauncherTest.installApp("com.example.notes", "Notes", null, null);
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        // An 8x8 bitmap filled with red, so any pixel of it, including (4, 4) read back from the
        // shown icon, is red.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication())
                .insertConfig(new AppItem(new Intent().setComponent(notes), "Jottings", red, true));

        Launcher launcher = LauncherTest.startHome();
        BubbleTextView changed = null;
        // Every icon is checked: none may still read "Notes", and the one reading "Jottings" is
        // kept for the icon check.
        for (BubbleTextView icon : LauncherTest.icons(launcher.getWindow().getDecorView())) {
            if ("Jottings".contentEquals(icon.getText())) changed = icon;
            assertEquals(false, "Notes".contentEquals(icon.getText()));
        }
        assertNotNull(changed);
        assertEquals(Color.RED, ((BitmapDrawable) changed.getIcon()).getBitmap().getPixel(4, 4));
    }

    @Test
    public void hiddenAppStaysOffHome() {
        ComponentName diary = LauncherTest.installApp("com.example.diary", "Diary", null, null);
        LauncherTest.installApp("com.example.maps", "Maps", null, null);
        IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication())
                .insertConfig(new AppItem(new Intent().setComponent(diary), "Diary", null, false));

        Launcher launcher = LauncherTest.startHome();
        java.util.List<BubbleTextView> icons = LauncherTest.icons(launcher.getWindow().getDecorView());
        // With Diary hidden, the control app must be the only icon found.
        assertEquals(1, icons.size());
        assertEquals("Maps", icons.get(0).getText().toString());
    }
}
