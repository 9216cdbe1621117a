package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.launcher3.settings.wallpaper.model.WallpaperData;
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;
import com.norravo.common.viewlib.wallpaper.model.WallpaperType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** A colour-gradient lock/home pair is made, saved into the list, and both bitmaps reach WallpaperManager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEditorTest.RecordingWallpaperManager.class)
public class WallpaperEditorTest {

    /** Robolectric's own WallpaperManager shadow names an API 36 class and cannot load on SDK 35; this one records what is set. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static final Map<Integer, Bitmap> set = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            set.put(which, bitmap);
            return 1;
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void colourPairIsSavedListedAndApplied() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);

        vm.setColorWallpaper("#ff8800", 177, 1);
        await(() -> vm.getWallpaperData().getValue() != null && vm.getWallpaperData().getValue().getType() == WallpaperType.COLOR);
        WallpaperData data = vm.getWallpaperData().getValue();
        assertEquals(3, data.getBitmaps().size());   // the three gradient variants
        assertNotNull(data.getCurrentBitmap());

        vm.loadLockItem(0L, false);
        await(() -> vm.getLockItemData().getValue() != null);
        Bitmap home = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        vm.saveWallpaper(home, HomeWallpaperType.PAIR, data.getCurrentBitmap(), "#ff8800", false);
        await(() -> vm.getItemsData().getValue() != null && !vm.getItemsData().getValue().isEmpty()
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));

        List<LockScreenItem> items = vm.getItemsData().getValue();
        assertEquals(1, items.size());
        assertEquals(WallpaperType.COLOR.getValue(), items.get(0).getType());
        assertEquals("#ff8800", items.get(0).getWallpaperColor());

        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_LOCK));
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM));
    }
}
