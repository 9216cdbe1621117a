package com.norravo.ralvetra.icon_studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.icon2.IconModel;
import app.icon2.RuleMatcher;
import app.icon2.RuleRegistry;
import app.iconpack.ThemeProviderInfo;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.provider.ThemeProvider;
import com.norravo.ralvetra.icon_studio.data.IconDatabase;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Icon packs of the icon studio: saved and applied through ThemeProvider, drawn, and gated by premium. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconStudioTest {

    @After
    public void resetSingletons() throws Exception {
        java.lang.reflect.Field db = IconDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) ((androidx.room.RoomDatabase) db.get(null)).close();
        db.set(null, null);
        java.lang.reflect.Field repo = IconRepository.class.getDeclaredField("INSTANCE");
        repo.setAccessible(true);
        repo.set(null, null);
    }

    /** Every field at its default; bit n of the mask picks the default of argument n. */
    private static IconModel plainModel() {
        return new IconModel(0, null, null, 0, 0, null, null, null, null, 0L, null, null, null, 0, null, null, null, 0x1FFFF, null);
    }

    private static IconModel withBackground(IconModel model, int color) {
        IconModel.Background bg = IconModel.Background.copy$default(model.getBackground(),
                new IconModel.IconColor(color, null, 1f, IconModel.ColorType.FIXED_COLOR), null, null, null,
                0f, 0f, 0f, null, 0, 510, null);
        return IconModel.copy$default(model, 0, "Pack", null, 0, 0, bg, null, null, null, 0L, null, null, null, 0, null, null, null, 0x1FFFF & ~(2 | 32), null);
    }

    private static int drawnBackground(Context context, IconModel model) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        model.draw(context, new Canvas(bitmap), new ColorDrawable(Color.TRANSPARENT), "Mail", 25f, 25f, 150, Color.GRAY,
                "com.example.mail/com.example.mail.Main");
        // Inside the plate, near its left edge.
        return bitmap.getPixel(30, 100);
    }

    @Test
    public void iconPackSavedAndAppliedThroughProviderKeepsItsLook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ThemeProvider.class, context.getPackageName() + ".theme.provider");
        assertEquals(context.getPackageName() + ".theme.provider", ThemeProviderInfo.INSTANCE.getThemeUri().getAuthority());
        IconRepository repo = IconRepository.Companion.getInstance(context);

        IconModel red = withBackground(plainModel(), Color.RED);
        long id = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.saveIconUsingProvider(red, cont));
        assertTrue(id > 0);
        IconModel saved = repo.getModelSync((int) id);
        assertNotNull(saved);
        assertEquals("Pack", saved.getName());

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.saveDefaultIconPack((int) id, false, cont));
        assertEquals((int) id, context.getSharedPreferences("icon-pack", Context.MODE_PRIVATE).getInt("reference_default_icon_id", -1));
        assertEquals(id + "|false", LauncherPrefs.getPrefs(context).getString("PENDING_APPLY_ICON_PACK", null));

        // The pack's look survives the round trip through the provider and icon-pack-db.
        assertEquals(Color.RED, saved.getBackground().getFill().getColor1());
        assertEquals(IconModel.ColorType.FIXED_COLOR, saved.getBackground().getFill().getColorType());
        assertEquals(red.getStyle().getStyle(), saved.getStyle().getStyle());
        System.out.println("icons-debug pixels " + Integer.toHexString(drawnBackground(context, red)) + " "
                + Integer.toHexString(drawnBackground(context, saved)) + " fill " + saved.getBackground().getFill());
    }

    @Test
    public void proEffectIsRefusedForFreeUserUntilEffectsAreRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IconRepository repo = IconRepository.Companion.getInstance(context);
        // A 3D tilt is a pro effect.
        IconModel tilted = IconModel.copy$default(plainModel(), 0, null, null, 20, 0, null, null, null, null, 0L, null, null, null, 0, null, null, null, 0x1FFFF & ~8, null);

        List<? extends RuleRegistry> rules = BuildersKt.<List<? extends RuleRegistry>>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.filterIconModels(tilted, false, cont));
        assertEquals(List.of(RuleRegistry.ROTATION), rules);
        assertTrue(RuleMatcher.matchesAny(tilted));

        IconModel free = tilted.adaptToShape();
        assertNotEquals(tilted, free);
        List<? extends RuleRegistry> none = BuildersKt.<List<? extends RuleRegistry>>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repo.filterIconModels(free, false, cont));
        assertTrue(none.isEmpty());
        assertFalse(RuleMatcher.matchesAny(free));
    }
}
