/*
 * Installs one app, saves the default icon model through IconRepository and starts the launcher.
 * It then opens IconPreviewActivity for the saved id and presses its header button to apply the
 * pack. On resume, the launcher's home icon must have been replaced by a bitmap drawn inside its
 * tile, and the pending-apply preference must be gone. ThemeProvider is registered under the
 * package's ".theme.provider" authority before the launcher starts. IconDatabase, IconRepository
 * and LockScreenDatabase keep static instances that outlive each test's application, so the After
 * hook closes the databases and clears those fields by reflection.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.ViewModelProvider;

import app.icon2.IconModelCopy;
import app.jalrovik.editor2.ThemeEditorViewModel;
import app.resources.ids.ViewIds;

import com.android.launcher3.provider.ThemeProvider;
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Icon packs applied from the store screens reach the home screen. */
@RunWith(RobolectricTestRunner.class)
public class IconApplyTest {

    /**
     * Each Room database is closed before its static field is set to null, so the next test's
     * lookup builds a new one for its own application. The field names "instance" and "INSTANCE"
     * must match the declared fields, or getDeclaredField throws NoSuchFieldException.
     */
    @After
    public void resetSingletons() throws Exception {
        new LauncherTest().resetIconConfig();
        java.lang.reflect.Field db = IconDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) ((androidx.room.RoomDatabase) db.get(null)).close();
        db.set(null, null);
        java.lang.reflect.Field repo = IconRepository.class.getDeclaredField("INSTANCE");
        repo.setAccessible(true);
        repo.set(null, null);
        // ThemeProvider's wallpaper model opened the lock screen database of this test's application.
        java.lang.reflect.Field lock = com.norravo.common.viewlib.wallpaper.database.LockScreenDatabase.class.getDeclaredField("instance");
        lock.setAccessible(true);
        if (lock.get(null) != null) ((androidx.room.RoomDatabase) lock.get(null)).close();
        lock.set(null, null);
    }

    /**
     * Idles the main looper again and again until done reports true or the uptime clock passes the
     * 5000 ms limit. It returns without failing, so callers assert the condition themselves
     * afterwards.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = SystemClock.uptimeMillis() + 5000;
        while (!done.getAsBoolean() && SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void packAppliedOnPreviewScreenRedrawsHomeIcons() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ThemeProvider.class, app.getPackageName() + ".theme.provider");
        LauncherTest.installApp("com.example.notes", "Notes", null, null);
        // The returned row id is cast to int, because the preview screen reads it as the
        // "extra_id" extra.
        int id = (int) IconRepository.Companion.getInstance(app).saveIconModelLocal(IconModelCopy.defaultIconModel());

        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, Launcher.class);
        // The controller is kept, not just the activity, so the test can drive pause and resume on
        // the same launcher instance.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Drawable before = LauncherTest.icons(controller.get().getDragLayer()).get(0).getIcon();
        // Back on home without applying anything: the same icon stays.
        controller.pause().resume();
        assertSame(before, LauncherTest.icons(controller.get().getDragLayer()).get(0).getIcon());

        // The pack's preview screen, its apply button (the pack has no wallpaper: icons only).
        IconPreviewActivity preview = Robolectric.buildActivity(IconPreviewActivity.class,
                new Intent(app, IconPreviewActivity.class).putExtra("extra_id", id)).setup().get();
        ThemeEditorViewModel viewModel = new ViewModelProvider(preview).get(ThemeEditorViewModel.class);
        // The apply button is pressed only once the view model holds a selected item, so apply
        // acts on the loaded pack.
        idleUntil(() -> viewModel.getSelectedItem().getValue() != null);
        preview.findViewById(ViewIds.header).performClick();
        idleUntil(preview::isFinishing);
        assertTrue(preview.isFinishing());

        // Resuming after the apply is when the launcher must pick up the new pack and redraw its
        // icon.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Drawable after = LauncherTest.icons(controller.get().getDragLayer()).get(0).getIcon();
        assertNotSame(before, after);
        assertTrue(after instanceof BitmapDrawable);
        // Drawn whole and in place: the shape fills the tile's middle (150 of 200 px), its corners stay clear.
        android.graphics.Bitmap drawn = ((BitmapDrawable) after).getBitmap();
        // The shape is 150 px in a 200 px tile, so it spans 25 to 175 on each axis. (100, 35) and
        // (35, 100) fall inside that span and must be drawn. (190, 190) falls outside and must
        // stay transparent.
        assertTrue(android.graphics.Color.alpha(drawn.getPixel(100, 35)) > 0);
        assertTrue(android.graphics.Color.alpha(drawn.getPixel(35, 100)) > 0);
        assertEquals(0, android.graphics.Color.alpha(drawn.getPixel(190, 190)));
        // Once applied, the pending key must have been removed from the launcher preferences.
        assertFalse(LauncherPrefs.getPrefs(app).contains("PENDING_APPLY_ICON_PACK"));
    }
}
