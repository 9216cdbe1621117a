/*
 * Exercises the wallpaper editor end to end under Robolectric. WallpaperViewModel and
 * WallpaperSettingsActivity build lock/home pairs from colours, emojis, gallery photos and server
 * wallpapers, save them to the lock-screen database and apply them. RecordingWallpaperManager
 * takes over WallpaperManager.setBitmap and keeps the last bitmap for each flag in a static map,
 * which tests clear before an action and inspect after it. Asynchronous work is driven by await,
 * which spins the main looper until a condition holds; by shown, which also lays the window out at
 * 1080 × 2340 px; and by tap, which sends a real touch through the window. The servers and
 * base-URL properties last for the whole class, while the database singleton is closed and cleared
 * after each test.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.WallpaperSettingsActivity;

import com.android.launcher3.settings.wallpaper.model.WallpaperData;
import com.android.launcher3.settings.wallpaper.model.WallpaperGroup;
import com.norravo.common.viewlib.wallpaper.database.LockScreenDatabase;
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType;
import com.norravo.common.viewlib.wallpaper.model.LockScreenItem;
import com.norravo.common.viewlib.wallpaper.model.WallpaperType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.TrackingServer;
import stubs.WallpaperServer;

/** Lock/home pairs from a colour gradient, an emoji spiral and a photo are saved into the list; applying one sends both bitmaps to WallpaperManager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperEditorTest.RecordingWallpaperManager.class)
public class WallpaperEditorTest {

    /** Robolectric's own WallpaperManager shadow names an API 36 class and cannot load on SDK 35; this one records what is set. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Keyed by the which flag, so FLAG_LOCK and FLAG_SYSTEM are kept apart, and a later
         * setBitmap for the same flag replaces the earlier bitmap. Being static, the map carries
         * over between tests, so a test clears it before the step it checks.
         */
        public static final Map<Integer, Bitmap> set = new HashMap<>();

        /**
         * Takes the place of the framework's setBitmap with crop and backup arguments; recording
         * the bitmap is all it does, so no real wallpaper is set.
         */
        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect crop, boolean allowBackup, int which) {
            set.put(which, bitmap);
            return 1;
        }
    }

    /**
     * Shared by all tests of the class; categoriesFromServerAreOrderedAndDrawn compares item URLs
     * with its url().
     */
    private static WallpaperServer server;
    private static TrackingServer tracking;

    /** The Retrofit services are built once, with the base URL set when the first one is made. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = WallpaperServer.start();
        System.setProperty("launcher.url.wallpaper", server.url());
        tracking = TrackingServer.start();
        System.setProperty("launcher.url.tracking", tracking.url());
    }

    /** The tracking client is shared with later test classes: drop it so they build their own. */
    @AfterClass
    public static void stopServer() throws Exception {
        // The properties are cleared so later classes do not read the addresses of the servers
        // stopped just below.
        System.clearProperty("launcher.url.wallpaper");
        System.clearProperty("launcher.url.tracking");
        server.stop();
        tracking.stop();
        // TrackingApiProvider keeps its client in the static field api; nulling it by reflection
        // makes the next user build a new client with its own base URL.
        java.lang.reflect.Field api = app.tracking.api.TrackingApiProvider.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    /** The database singleton outlives the test's application; drop it so later tests open their own. */
    @After
    public void closeDatabase() throws Exception {
        // LockScreenDatabase keeps its instance in a static field; it is closed if present and
        // then set to null, so the next getDatabase opens a fresh database.
        java.lang.reflect.Field f = LockScreenDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        LockScreenDatabase db = (LockScreenDatabase) f.get(null);
        if (db != null) db.close();
        f.set(null, null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Spins for at most 20 s: each pass runs all due main-looper work, then sleeps 10 ms so
        // work on other threads can finish and post back.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails here instead of
        // later on missing data.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void colourPairIsSavedListedAndApplied() throws Exception {
        // Cleared first because the map is static and earlier tests may have filled it.
        RecordingWallpaperManager.set.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);

        // The colour wallpaper for #ff8800 is published asynchronously, so the test waits for a
        // value whose type is COLOR.
        vm.setColorWallpaper("#ff8800", 177, 1);
        await(() -> vm.getWallpaperData().getValue() != null && vm.getWallpaperData().getValue().getType() == WallpaperType.COLOR);
        WallpaperData data = vm.getWallpaperData().getValue();
        assertEquals(3, data.getBitmaps().size());   // the three gradient variants
        assertNotNull(data.getCurrentBitmap());

        // loadLockItem is awaited before the save, so the load and the save run strictly in this
        // order.
        vm.loadLockItem(0L, false);
        await(() -> vm.getLockItemData().getValue() != null);
        // A blank 40 × 80 ARGB bitmap serves as the home half; the lock half is the current
        // gradient bitmap.
        Bitmap home = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        vm.saveWallpaper(home, HomeWallpaperType.PAIR, data.getCurrentBitmap(), "#ff8800", false);
        // Done means the list has at least one item and loading is not true; Boolean.TRUE.equals
        // also counts a still-null loading value as finished.
        await(() -> vm.getItemsData().getValue() != null && !vm.getItemsData().getValue().isEmpty()
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));

        List<LockScreenItem> items = vm.getItemsData().getValue();
        assertEquals(1, items.size());
        assertEquals(WallpaperType.COLOR.getValue(), items.get(0).getType());
        assertEquals("#ff8800", items.get(0).getWallpaperColor());

        // Checked without waiting, so both flags must already be set by the time the list and the
        // loading flag have settled.
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_LOCK));
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void emojiSpiralPairIsSavedWithItsEmojis() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        // Three emojis; the saved item must keep them in this order.
        List<String> emojis = java.util.Arrays.asList("\uD83D\uDE00", "\uD83C\uDF35", "\u2B50");

        // Colour #3366cc with 200 and 4; the saved item must report 200 as its alpha and 4 as its
        // position.
        vm.loadEmojiWallpaper(emojis, "#3366cc", 200, 4);
        await(() -> vm.getWallpaperData().getValue() != null && vm.getWallpaperData().getValue().getType() == WallpaperType.EMOJI);
        WallpaperData data = vm.getWallpaperData().getValue();
        assertEquals(4, data.getPosition());   // the spiral layout
        assertNotNull(data.getCurrentBitmap());

        vm.loadLockItem(0L, false);
        await(() -> vm.getLockItemData().getValue() != null);
        // The no-argument save uses what the view model already holds: the emoji wallpaper and the
        // loaded lock item.
        vm.saveWallpaper();
        await(() -> vm.getItemsData().getValue() != null && !vm.getItemsData().getValue().isEmpty()
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));

        LockScreenItem item = vm.getItemsData().getValue().get(0);
        assertEquals(WallpaperType.EMOJI.getValue(), item.getType());
        // List equality checks both which emojis were kept and their order.
        assertEquals(emojis, item.getEmojis());
        assertEquals(4, item.getPosition());
        assertEquals(200, item.getAlpha());
    }

    /** A photo handed over by the gallery (ATTACH_DATA) opens the lock editor; Done, then Save in the confirmation. */
    @Test
    public void attachedPhotoIsConfirmedSavedListedAndApplied() throws Exception {
        RecordingWallpaperManager.set.clear();
        // The photo is a solid blue 36 × 64 PNG written to the app's files dir and passed by file
        // URI, as a gallery would pass it.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperSettingsActivity.class)
                .setAction(Intent.ACTION_ATTACH_DATA).setData(Uri.fromFile(photo));
        WallpaperSettingsActivity activity =
                Robolectric.buildActivity(WallpaperSettingsActivity.class, intent).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        // Waits until the image is loaded as IMAGE data and the lock item is ready, so Done acts
        // on a complete pair.
        await(() -> vm.getWallpaperData().getValue() != null
                && vm.getWallpaperData().getValue().getType() == WallpaperType.IMAGE
                && vm.getLockItemData().getValue() != null);

        View done = activity.findViewById(R.id.confirm_button);
        done.performClick();
        // Idling lets the fragment transaction commit, so the dialog can then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog");
        assertNotNull(confirm);
        confirm.requireView().findViewById(R.id.buttonSave).performClick();

        await(() -> vm.getItemsData().getValue() != null && !vm.getItemsData().getValue().isEmpty()
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        List<LockScreenItem> items = vm.getItemsData().getValue();
        assertEquals(1, items.size());
        assertEquals(WallpaperType.IMAGE.getValue(), items.get(0).getType());
        // Unlike in the colour test, the apply is awaited here, because the list may settle before
        // the wallpaper is set.
        await(() -> RecordingWallpaperManager.set.containsKey(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_LOCK));
    }

    /** Opened from settings: the preview seeds a default pair, and "Set new" opens the wallpaper list in the same container. */
    @Test
    public void plainLaunchPreviewsTheDefaultPairAndSetNewOpensTheList() throws Exception {
        // No permission is granted here; the seeded default pair makes the list size 1.
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 1
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));

        activity.findViewById(R.id.set_new_button).performClick();
        // Idling commits the fragment replacement before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                instanceof app.wallpaper.home.WallpaperListFragment);
    }

    /** The preview's pairs set again (as after a save): a tap on a pair before the next layout is ignored, not a crash. */
    @Test
    public void tapOnAPairWhileThePairsAreSetAgainIsIgnored() throws Exception {
        // The media permission is granted before launch so that the preview shows its pairs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.color.AppUtils.getMediaPermission());
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 1
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        androidx.viewpager2.widget.ViewPager2 pager = shown(activity).requireView().findViewById(R.id.preview_pager);
        // The home view of pair 0 is taken before the items are set again, so the click below
        // lands on a view whose holder is being replaced.
        View home = ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.bg_home);
        ((app.wallpaper.adapter.LockScreenAdapter) pager.getAdapter()).setItems(vm.getItemsData().getValue());
        // The click comes before any layout pass; shown() then lays out, and the preview fragment
        // must still fill the container.
        home.performClick();
        assertTrue(shown(activity) instanceof app.wallpaper.home.WallpaperPreviewFragment);
    }

    private static androidx.fragment.app.Fragment shown(WallpaperSettingsActivity activity) throws InterruptedException {
        // Advances the main looper 15 times by 200 ms, 3 s in all, with a short real sleep between
        // steps so work on other threads can post back; delayed posts falling in that window run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // The decor is measured and laid out at exactly 1080 × 2340 px so every view has a size
        // and a position, which tap and the size assertions rely on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2340);
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** A finger on the view, through its window (nothing above it may take the touch). */
    private static void tap(WallpaperSettingsActivity activity, View view) {
        // The target is the view's centre in window coordinates: a 100 × 40 view at (20, 300) is
        // hit at (70, 320).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Sent to the root, the events are hit-tested as a real finger would be, so any view lying
        // above the target and taking touches gets them instead.
        View screen = view.getRootView();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, at the same point; idling afterwards runs
        // whatever the click posted.
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * From settings: Set new, the Featured header, a wallpaper of its grid, Done and Save add a pair; the seeded
     * pair's home is edited and saved; then the seeded pair is set as current.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void pairAddedFromFeaturedEditedAndSetAsCurrent() throws Exception {
        // The permission lets the preview show its pairs; NATIVE graphics mode makes drawing
        // produce real pixels for the contrast scan at the end.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.color.AppUtils.getMediaPermission());
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 1
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));

        activity.findViewById(R.id.set_new_button).performClick();
        // The Featured header is tapped through the window after shown() has laid out the list
        // fragment.
        tap(activity, shown(activity).requireView().findViewById(R.id.header));
        androidx.recyclerview.widget.RecyclerView grid = shown(activity).requireView().findViewById(R.id.recyclerView);
        View cell = grid.getChildAt(0);
        // A non-zero image height shows that the cell was laid out with its image before it is
        // tapped.
        assertTrue(cell.findViewById(R.id.wallpaper_image).getHeight() > 0);
        tap(activity, cell);
        shown(activity);
        // Done, then Save in the confirmation dialog, adds the new pair, so the list then holds
        // the seeded pair and this one.
        activity.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog"))
                .requireView().findViewById(R.id.buttonSave).performClick();
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 2
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        // Kept for the end: the seeded pair at index 0 is the one later set as current.
        List<LockScreenItem> items = vm.getItemsData().getValue();

        // The seeded pair's home, edited and saved, brings the preview back.
        androidx.viewpager2.widget.ViewPager2 pager = shown(activity).requireView().findViewById(R.id.preview_pager);
        // Without a size, the pager would lay out no page and no view holder would exist at
        // position 0.
        assertTrue(pager.getWidth() > 0 && pager.getHeight() > 0);
        // Jumps without animation to the seeded pair, then lays out so that its holder is bound.
        pager.setCurrentItem(0, false);
        shown(activity);
        ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.bg_home).performClick();
        assertTrue(shown(activity) instanceof app.wallpaper.home.WallpaperHomeFragment);
        // Saving the edited home brings the container back to the preview fragment, which is
        // awaited below.
        activity.findViewById(R.id.buttonSave).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                instanceof app.wallpaper.home.WallpaperPreviewFragment);

        // Cleared so that only the bitmaps set when the pair becomes current are seen.
        RecordingWallpaperManager.set.clear();
        pager = shown(activity).requireView().findViewById(R.id.preview_pager);
        pager.setCurrentItem(0, false);
        shown(activity);
        // set_default_btn makes pair 0 current; FLAG_SYSTEM is awaited, then FLAG_LOCK is checked
        // at once.
        activity.findViewById(R.id.set_default_btn).performClick();
        await(() -> RecordingWallpaperManager.set.containsKey(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_LOCK));
        // The stored default lock id must now be the seeded pair's id.
        assertEquals(items.get(0).getLockId(), com.norravo.common.viewlib.wallpaper.util.WallpaperUtilKt.getDefaultLockId(activity));

        // The current pair's label (16sp) reads at 4.5:1 on every pixel drawn behind it.
        shown(activity);
        android.widget.TextView current = activity.findViewById(R.id.set_default_btn);
        assertEquals(activity.getString(R.string.wallpaper_preview_fragment_string), current.getText().toString());
        View screen = activity.getWindow().getDecorView();
        // The label is hidden while the decor is drawn, so the bitmap holds only what lies behind
        // it, and it is shown again right after.
        current.setVisibility(View.INVISIBLE);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        current.setVisibility(View.VISIBLE);
        int[] box = new int[2];
        current.getLocationInWindow(box);
        // Every pixel inside the label's window rectangle is checked, not an average, so a single
        // spot behind the text that is too close in colour fails the test.
        for (int y = box[1]; y < box[1] + current.getHeight(); y++) {
            for (int x = box[0]; x < box[0] + current.getWidth(); x++) {
                int behind = shot.getPixel(x, y);
                // The text colour is composited over each background pixel first, because
                // calculateContrast needs an opaque foreground and a translucent text shows
                // blended; opaque white gives 21:1 on black and 1:1 on white.
                double ratio = androidx.core.graphics.ColorUtils.calculateContrast(
                        androidx.core.graphics.ColorUtils.compositeColors(current.getCurrentTextColor(), behind), behind);
                assertTrue("Current wallpaper at " + ratio + ":1", ratio >= 4.5);
            }
        }
    }

    /**
     * From the settings hub: Set new, Featured, a wallpaper, Done, then "Customize home screen": the home editor shows
     * the new pair's lock and home images, and its Save keeps the pair with its own home image and sets both.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void newPairsHomeCustomisedFromTheConfirmationIsSavedAndSet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.color.AppUtils.getMediaPermission());
        // The activity is reached through the settings hub's wallpaper button, by means of
        // IconJobsTest's fromHub helper.
        WallpaperSettingsActivity activity = app.gauge.IconJobsTest.fromHub(R.id.btn_wallpapper, WallpaperSettingsActivity.class);
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 1
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        activity.findViewById(R.id.set_new_button).performClick();
        tap(activity, shown(activity).requireView().findViewById(R.id.header));
        androidx.recyclerview.widget.RecyclerView grid = shown(activity).requireView().findViewById(R.id.recyclerView);
        tap(activity, grid.getChildAt(0));
        shown(activity);
        activity.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog"))
                .requireView().findViewById(R.id.buttonHome).performClick();

        // buttonHome in the confirmation opens the home editor for the new, still unsaved pair
        // instead of saving at once.
        View home = shown(activity).requireView();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof app.wallpaper.home.WallpaperHomeFragment);
        Bitmap pair = vm.getWallpaperData().getValue().getCurrentBitmap();
        for (int image : new int[] {R.id.bgLock, R.id.bgHome}) {
            // assertSame demands that both image views hold the very Bitmap object that is the
            // pair's current bitmap, not a copy of it.
            assertSame(pair, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) home.findViewById(image)).getDrawable()).getBitmap());
        }
        RecordingWallpaperManager.set.clear();
        // Save is tapped through the window, so an overlay lying above it would take the touch and
        // fail the test.
        tap(activity, home.findViewById(R.id.buttonSave));
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 2
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        LockScreenItem added = vm.getItemsData().getValue().get(1);
        // The home image gets its own file, apart from the normal wallpaper path, and that file
        // exists on disk.
        assertTrue(!added.getPathWallpaperHome().equals(added.getPathWallpaperNormal()));
        assertTrue(new File(added.getPathWallpaperHome()).exists());
        // Here the lock flag is awaited and the system flag checked afterwards, the reverse of the
        // earlier tests.
        await(() -> RecordingWallpaperManager.set.containsKey(WallpaperManager.FLAG_LOCK));
        assertNotNull(RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM));
        // Saving from the home editor has also made the new pair current.
        assertEquals(added.getLockId(), com.norravo.common.viewlib.wallpaper.util.WallpaperUtilKt.getDefaultLockId(activity));
    }

    /**
     * From the settings hub: Set new, the Emoji group: its picker (a bottom sheet) lists the emojis by category; one
     * tapped joins the wallpaper, Delete drops it again, and Done and Save keep the pair with its emojis.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void emojiPickerAddsAndDeletesEmojisOfTheNewPair() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.color.AppUtils.getMediaPermission());
        WallpaperSettingsActivity activity = app.gauge.IconJobsTest.fromHub(R.id.btn_wallpapper, WallpaperSettingsActivity.class);
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        // Waits only for the list to settle; unlike the other tests it does not require exactly
        // one pair.
        await(() -> vm.getItemsData().getValue() != null && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        activity.findViewById(R.id.set_new_button).performClick();
        // The groups come from the server and must have loaded before their titles can be read.
        await(() -> vm.getGroupsData().getValue() != null);
        androidx.recyclerview.widget.RecyclerView groups = shown(activity).requireView().findViewById(R.id.group_list);
        // Only rows already laid out as children are searched; the one titled "Emoji" is tapped.
        for (int i = 0; i < groups.getChildCount(); i++) {
            if ("Emoji".contentEquals(((android.widget.TextView) groups.getChildAt(i).findViewById(R.id.title)).getText())) {
                tap(activity, groups.getChildAt(i));
            }
        }
        // The emoji wallpaper must have its bitmaps before the picker is used.
        await(() -> vm.getWallpaperData().getValue() != null && vm.getWallpaperData().getValue().getType() == WallpaperType.EMOJI
                && !vm.getWallpaperData().getValue().getBitmaps().isEmpty());
        View picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("emoji_dialog")).requireView();
        shown(activity);
        // The emojis before any change; the add and the delete must bring the list back to exactly
        // this.
        List<String> before = vm.getWallpaperData().getValue().getEmojis();
        android.view.ViewGroup firstCategory = ((androidx.recyclerview.widget.RecyclerView) picker.findViewById(R.id.emoji_list))
                .getChildAt(0).findViewById(R.id.category_container);
        // The first cell of the first category row is tapped, and its emoji must be appended at
        // index before.size().
        tap(activity, ((android.view.ViewGroup) firstCategory.getChildAt(0)).getChildAt(0));
        await(() -> vm.getWallpaperData().getValue().getEmojis().size() == before.size() + 1);
        assertEquals("\uD83D\uDE00", vm.getWallpaperData().getValue().getEmojis().get(before.size()));
        // emoji_picker_fragment_id_2 removes the emoji just added, so the list equals before
        // again.
        tap(activity, picker.findViewById(R.id.emoji_picker_fragment_id_2));
        await(() -> vm.getWallpaperData().getValue().getEmojis().equals(before));

        tap(activity, picker.findViewById(R.id.emoji_picker_fragment_id));
        shown(activity);
        // After the picker's emoji_picker_fragment_id button come Done and then Save in the
        // confirmation; a layout follows each step so the next target has a position.
        tap(activity, activity.findViewById(R.id.confirm_button));
        shown(activity);
        tap(activity, ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm_dialog")).requireView().findViewById(R.id.buttonSave));
        await(() -> vm.getItemsData().getValue().size() == 2 && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        // The new pair, at index 1, keeps the emojis as they were before the add and the delete.
        assertEquals(before, vm.getItemsData().getValue().get(1).getEmojis());
    }

    /**
     * A saved pair's home half, from the preview: a colour from the swatches, then the user's own photo with blur;
     * each Save keeps the type in the database and, the pair being current, sets the home screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void homeOfASavedPairTakesAColourThenAPhotoWithBlur() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.color.AppUtils.getMediaPermission());
        WallpaperSettingsActivity activity = app.gauge.IconJobsTest.fromHub(R.id.btn_wallpapper, WallpaperSettingsActivity.class);
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        await(() -> vm.getItemsData().getValue() != null && vm.getItemsData().getValue().size() == 1
                && !Boolean.TRUE.equals(vm.getLoadingData().getValue()));
        RecordingWallpaperManager.set.clear();
        // The seeded pair is made current first, so the later home saves also set the system
        // wallpaper.
        tap(activity, shown(activity).requireView().findViewById(R.id.set_default_btn));
        await(() -> RecordingWallpaperManager.set.containsKey(WallpaperManager.FLAG_SYSTEM));

        RecordingWallpaperManager.set.clear();
        View home = openHome(activity);
        // home_color shows the swatch grid, and its first swatch is tapped after a layout.
        tap(activity, home.findViewById(R.id.home_color));
        tap(activity, ((android.widget.GridView) shown(activity).requireView().findViewById(R.id.home_colors)).getChildAt(0));
        tap(activity, home.findViewById(R.id.buttonSave));
        await(() -> RecordingWallpaperManager.set.containsKey(WallpaperManager.FLAG_SYSTEM));
        String colour = com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader.Companion.getColors().get(0);
        Bitmap set = RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM);
        // The swatch colour is composited over white: a translucent swatch shows at pixel (0, 0)
        // as its blend with white, and an opaque one as itself.
        assertEquals(androidx.core.graphics.ColorUtils.compositeColors(Color.parseColor(colour), Color.WHITE), set.getPixel(0, 0));
        // Read straight from the database, to show the home type and colour were stored and not
        // only shown.
        LockScreenItem item = LockScreenDatabase.getDatabase(activity).lockDao().getLockByIdBlocking(vm.getItemsData().getValue().get(0).getLockId());
        assertEquals(HomeWallpaperType.COLOR.getValue(), item.getHomeType());
        assertEquals(colour, item.getHomeColor());

        RecordingWallpaperManager.set.clear();
        home = openHome(activity);
        tap(activity, home.findViewById(R.id.home_photo));
        // The first started intents may have no component, such as the permission request; the
        // loop below skips them until the photo picker's intent.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        while (pick.getComponent() == null) pick = shadowOf(activity).getNextStartedActivity();   // past the permission request
        assertEquals(com.android.launcher3.feature.photo.PhotoSelectActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "own.png");
        Bitmap source = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The picker's result carries the file URI of a solid blue 36 × 64 PNG.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(activity, shown(activity).requireView().findViewById(R.id.home_blur));
        tap(activity, home.findViewById(R.id.buttonSave));
        await(() -> RecordingWallpaperManager.set.containsKey(WallpaperManager.FLAG_SYSTEM));
        // Blurring a single-colour image leaves that colour, so pixel (0, 0) of the home bitmap
        // must be exactly Color.BLUE.
        assertEquals(Color.BLUE, RecordingWallpaperManager.set.get(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        // Reloaded by the same lock id: the type must be PHOTO, blur must be on, and the original
        // photo must be kept as a file.
        item = LockScreenDatabase.getDatabase(activity).lockDao().getLockByIdBlocking(item.getLockId());
        assertEquals(HomeWallpaperType.PHOTO.getValue(), item.getHomeType());
        assertTrue(item.getHomeBlur());
        assertTrue(new File(item.getWallpaperHomeOriginalPath()).exists());
    }

    /** The preview's first pair, its home half tapped: the home editor, once its pair has loaded. */
    private static View openHome(WallpaperSettingsActivity activity) throws InterruptedException {
        // Waits until the container shows the preview before reading its pager.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer) instanceof app.wallpaper.home.WallpaperPreviewFragment);
        androidx.viewpager2.widget.ViewPager2 pager = shown(activity).requireView().findViewById(R.id.preview_pager);
        // Holder 0 of the pager's inner RecyclerView is the first pair; tapping its home half
        // opens the home editor.
        tap(activity, ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bg_home));
        View home = shown(activity).requireView();
        // Save becomes enabled once the pair has loaded, so waiting on it means the editor is
        // ready.
        await(() -> home.findViewById(R.id.buttonSave).isEnabled());
        shown(activity);   // laid out with the pair's own home type
        return home;
    }

    /** Without the photo permission the preview waits; granting it shows the pairs at once. */
    @Test
    public void grantingThePhotoPermissionShowsThePairs() throws Exception {
        // Launched without the media permission.
        WallpaperSettingsActivity activity = Robolectric.buildActivity(WallpaperSettingsActivity.class).setup().get();
        View pager = activity.findViewById(R.id.preview_pager);
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the pager stays INVISIBLE while the permission is missing.
        assertEquals(View.INVISIBLE, pager.getVisibility());
        String permission = app.color.AppUtils.getMediaPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The result is delivered by hand with request code 1 and grant result 0,
        // PERMISSION_GRANTED; the application gets the permission first so that any later check
        // agrees.
        activity.onRequestPermissionsResult(1, new String[] {permission}, new int[] {0});
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        await(() -> vm.getItemsData().getValue() != null && !vm.getItemsData().getValue().isEmpty());
        // The pager turns VISIBLE once the pairs have loaded.
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void categoriesFromServerAreOrderedAndDrawn() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WallpaperViewModel vm = WallpaperViewModel.Companion.create(activity);
        // refreshGroups starts the fetch from the wallpaper server, and the groups value is
        // awaited below.
        vm.refreshGroups();
        await(() -> vm.getGroupsData().getValue() != null);
        List<WallpaperGroup> groups = vm.getGroupsData().getValue();
        // The server's categories come back as three groups, featured first and colors last.
        assertEquals(3, groups.size());
        assertEquals("featured", groups.get(0).getCategory());
        assertEquals("Featured", groups.get(0).getName());
        assertEquals("colors", groups.get(2).getCategory());
        // the colour item without a colour is dropped; the drawn ones carry a bitmap
        assertEquals(1, groups.get(2).getWallpaperItems().size());
        assertNotNull(groups.get(2).getWallpaperItems().get(0).getBitmap());
        // Items of the middle group are drawn into bitmaps as well.
        assertNotNull(groups.get(1).getWallpaperItems().get(0).getBitmap());
        // The second featured item's URL starts with the local server's url(), so its image is
        // fetched from that server.
        assertTrue(groups.get(0).getWallpaperItems().get(1).getUrl().startsWith(server.url()));
    }
}
