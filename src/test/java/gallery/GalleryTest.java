/*
 * Robolectric tests that write small red PNG files, register them in a MediaStore content
 * provider, and then check the gallery's view models, its list and details screens, and the trash
 * service against that store. Each test starts from a newly registered provider and a cleared
 * repository singleton, so cached lists from an earlier test cannot be returned. Images are added
 * with put before a view model or activity is built; the one test that adds images later announces
 * them with notifyChange. Asynchronous results are awaited with settle, which keeps idling the
 * main looper, and with firstRows, which collects a flow on its own thread while settle drives
 * that looper. leastContrastBehind redraws the screen with one view hidden to measure how that
 * view's colour reads on what is behind it.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.gallery.viewmodel.GalleryItem;
import app.gallery.viewmodel.GalleryViewModel;
import app.model.AlbumModel;
import app.model.GalleryModel;
import app.model.MediaType;
import app.photodetails.PhotoDetailsViewModel;
import androidx.viewpager2.widget.ViewPager2;
import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity;
import com.elsanor.iosgallery.lib.list.GalleryActivity;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.norravo.common.viewlib.view.SelectListView;
import com.elsanor.iosgallery.lib.service.DeleteService;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** The gallery's lists, grouped by album and day, the details pager's list, and trash / restore. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The test application, fetched again in every setUp: its cache directory holds the images,
     * its files directory holds the trash, and its content resolver reaches the registered
     * provider.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Registers a new MediaStoreProvider instance under the MediaStore authority, so resolver
        // calls in the test, including those made by the code under test, go to it rather than to
        // a provider from an earlier test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // Cleared before the test as well as after it, so a repository left by a run that stopped
        // before its @After cannot reach this test.
        dropRepository();
    }

    /** The repository (and its cache) outlives a test otherwise. */
    @After
    public void dropRepository() throws Exception {
        // The field is looked up by name, so renaming it in GalleryRepository makes every test
        // fail here with NoSuchFieldException. Passing null as the target of set works because the
        // field is static.
        Field f = GalleryRepository.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Writes a 4 by 4 red PNG to cache/DCIM/<album>/<name> and inserts a matching image row. It
     * returns the new row's id, parsed from the last segment of the returned URI: for example, 5
     * from .../images/media/5. Using album.hashCode() as bucket_id gives every image of one album
     * the same bucket, and date_modified copies date_added. An insert that returns null ends here
     * in a NullPointerException.
     */
    private long put(String name, String album, long addedSeconds) throws Exception {
        File file = new File(app.getCacheDir(), "DCIM/" + album + "/" + name);
        // Creates the album folder the first time an album is used; the result is ignored because
        // on later calls the folder already exists.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Red has a green channel of 0, which the album check in the long screen test uses to tell
        // drawn photo pixels from the background.
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("bucket_display_name", album);
        v.put("bucket_id", album.hashCode());
        v.put("_data", file.getPath());
        v.put("date_added", addedSeconds);
        v.put("date_modified", addedSeconds);
        v.put("mime_type", "image/png");
        v.put("duration", 0);
        return Long.parseLong(app.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v).getLastPathSegment());
    }

    /**
     * Turns the checked FileNotFoundException into an unchecked one, so the method can be called
     * inside the stream supplier lambdas registered with the shadow resolver. The file is opened
     * anew on each call, so a supplier called more than once gives a fresh stream each time.
     */
    private static InputStream open(String path) {
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lists the display name of every row in the external files table, images included, sorted by
     * _id. An empty result means the store holds no media rows at all.
     */
    private List<String> namesInMediaStore() {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {"_display_name"}, null, null, "_id")) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    /** Runs the main looper (view models hop onto it) until the condition holds. */
    private static void settle(BooleanSupplier done) throws Exception {
        // Checks the condition before each round and stops at the first true result or after 20
        // seconds. Idling the main looper runs whatever the code under test has posted, and the 10
        // ms sleep gives background threads time to post more.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a timeout fails the test here
        // instead of letting it go on with stale state.
        assertTrue(done.getAsBoolean());
    }

    /** The first non-empty list a view model's flow shows to a subscriber. */
    private static <T> List<T> firstRows(Flow<? extends List<T>> flow) throws Exception {
        // Uses runBlocking on a separate thread because collecting on the test thread would block
        // it, leaving nothing to idle the main looper that the view models post to. The non-empty
        // predicate passed to first skips an initial empty list and ends on the first list that
        // has rows.
        FutureTask<List<T>> task = new FutureTask<>(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> FlowKt.first(flow, (rows, c2) -> !rows.isEmpty(), c)));
        new Thread(task).start();
        settle(task::isDone);
        // settle has already seen the task finish, so the one-second limit only guards the
        // hand-over. An exception thrown while collecting surfaces here as an ExecutionException.
        return task.get(1, TimeUnit.SECONDS);
    }

    @Test
    public void galleryGroupsTheImagesByAlbumAndDay() throws Exception {
        // Two Camera images 100 seconds apart, and a Screenshots image 300,000 seconds (more than
        // three days) later, so the screenshot falls on a later day than both Camera images.
        put("a.png", "Camera", 1_700_000_000L);
        put("b.png", "Camera", 1_700_000_100L);
        put("shot.png", "Screenshots", 1_700_300_000L);
        GalleryViewModel viewModel = new GalleryViewModel(GalleryRepository.Companion.obtain(app));
        // The album and day flows are read only after the items list holds all three images.
        settle(() -> viewModel.getItems().getValue().size() == 3);

        List<String> albums = new ArrayList<>();
        for (Object row : firstRows(viewModel.getAlbumRows())) {
            if (row instanceof GalleryItem.Albums) {
                for (Object album : ((GalleryItem.Albums) row).getAlbums()) {
                    albums.add(((AlbumModel) album).getName() + ":" + ((AlbumModel) album).getPhotos().size());
                }
            }
        }
        // Recents holds all three images; Screenshots, whose only image is the newest, is required
        // before Camera.
        assertEquals(List.of("Recents:3", "Screenshots:1", "Camera:2"), albums);

        // One titled tile per day, the day's first image.
        List<String> days = new ArrayList<>();
        for (GalleryItem row : firstRows(viewModel.getDayRows())) {
            if (row instanceof GalleryItem.DayBig && ((GalleryItem.DayBig) row).isShowTitle()) {
                days.add(((GalleryItem.DayBig) row).getModel().getName());
            }
        }
        // The later day comes first; for the Camera day the titled tile is a.png, the earlier of
        // its two images.
        assertEquals(List.of("shot.png", "a.png"), days);
    }

    @Test
    public void detailsPageThroughOneAlbumOldestFirst() throws Exception {
        // The images are inserted out of date order, b before a, so the expected a, b order cannot
        // come from insertion or id order.
        put("b.png", "Camera", 1_700_000_100L);
        put("shot.png", "Screenshots", 1_700_300_000L);
        put("a.png", "Camera", 1_700_000_000L);
        PhotoDetailsViewModel details = new PhotoDetailsViewModel(GalleryRepository.Companion.obtain(app),
                false, "Camera", false, false, null);

        List<String> pages = new ArrayList<>();
        for (GalleryModel page : firstRows(details.getPhotosFlow())) pages.add(page.getName());
        // Only the two Camera images are paged, oldest first; the Screenshots image is left out.
        assertEquals(List.of("a.png", "b.png"), pages);
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView; otherwise it
     * returns the first RecyclerView found among the children in child order, or null. It never
     * looks inside a RecyclerView it has found.
     */
    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void emptyGalleryWithAccessSaysNoItemsAndOffersNoAccessButton() throws Exception {
        // The permissions are granted before the activity is built, so they are already held when
        // it is created with an empty store.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        // setup drives the activity through create, start and resume, and makes it visible, before
        // returning.
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        android.widget.TextView empty = activity.findViewById(res.ViewIds.headerText);
        // The header is looked up once, but its text is reread on every round, since the
        // empty-state text may appear only after loading ends.
        settle(() -> "No items".contentEquals(empty.getText()));
        assertEquals(View.GONE, activity.findViewById(res.ViewIds.footerText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(res.ViewIds.labelText).getVisibility());
    }

    @Test
    public void emptyGalleryWithAccessSaysNoItemsOnTheYearsTab() throws Exception {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // In the wait below, the header is looked up on every round rather than once. After the
        // tab click, the view with that id may belong to the newly shown fragment.
        activity.findViewById(com.elsanor.launcherios.pro.R.id.tab_years).performClick();

        settle(() -> activity.getSupportFragmentManager().findFragmentById(com.elsanor.launcherios.pro.R.id.fragment_container)
                instanceof gallery2.YearFragment
                && "No items".contentEquals(((android.widget.TextView) activity.findViewById(res.ViewIds.headerText)).getText()));
    }

    /**
     * The qualifiers fix the screen at 411 by 891 dp, which the on-screen row count below depends
     * on. Native graphics mode makes draw produce real pixels, which the contrast checks read.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void galleryScreenShowsTheImagesInMediaStore() throws Exception {
        put("a.png", "Camera", 1_700_000_000L);
        put("b.png", "Camera", 1_700_000_100L);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        List<String> shown = new ArrayList<>();
        settle(() -> {
            // The lambda runs again on every round, so the list is emptied first to avoid counting
            // a name twice.
            shown.clear();
            RecyclerView grid = findGrid(activity.getWindow().getDecorView());
            if (grid == null || grid.getAdapter() == null) return false;
            for (Object row : ((ListAdapter<?, ?>) grid.getAdapter()).getCurrentList()) {
                if (row instanceof GalleryItem.Photo) shown.add(((GalleryItem.Photo) row).getModel().getName());
            }
            // Exactly two photo rows must be in the adapter's current list; rows of other kinds
            // are skipped.
            return shown.size() == 2;
        });
        assertTrue(shown.containsAll(List.of("a.png", "b.png")));
        // Three photos a row, and no "allow access" prompt left over the photos it shows.
        RecyclerView grid = findGrid(activity.getWindow().getDecorView());
        // The cast requires the grid's layout manager to be a GridLayoutManager.
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, activity.findViewById(res.ViewIds.footerText).getVisibility());
        // the count row at its own height and both photos, all on the first screen
        settle(() -> {
            int rows = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                Object row = ((ListAdapter<?, ?>) grid.getAdapter()).getCurrentList().get(grid.getChildAdapterPosition(cell));
                // A cell counts only if it lies wholly within the grid: its top is not above the
                // grid's top and its bottom is not below the grid's height.
                boolean inside = cell.getTop() >= 0 && cell.getBottom() <= grid.getHeight();
                if ((row instanceof GalleryItem.Photo || row instanceof GalleryItem.ItemCount) && inside) rows++;
            }
            // The expected 3 is the two photo cells plus the count cell, each fully on screen.
            return rows == 3;
        });
        // Select above the grid starts picking photos; the same word, now Cancel, stops it.
        android.widget.TextView select = activity.findViewById(resources.ViewIds.value);
        select.performClick();
        // Idling lets the updates posted by the click reach the adapter and the label before they
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((app.gallery.adapter.PhotoGridAdapter) grid.getAdapter()).isSelectionMode());
        assertEquals("Cancel", select.getText().toString());
        select.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The second click ends picking and the label returns to Select, so the later loops start
        // from the same state.
        assertEquals("Select", select.getText().toString());
        // The bottom bar's open tab ("Library") reads at 4.5:1 on every pixel drawn behind its word.
        android.widget.TextView library = (android.widget.TextView) ((ViewGroup) activity.findViewById(
                com.elsanor.launcherios.pro.R.id.bottomNav)).getChildAt(0);
        // The first child of the bottom bar is the word checked. Every pixel behind its text line
        // must give at least 4.5:1 against the text colour.
        assertTrue(leastContrastBehind(library) >= 4.5);
        // Select, and Cancel while picking, reads on its pill at the top of the grid and scrolled, on all
        // photos and on days; forty more days of photos let both grids scroll.
        for (int i = 0; i < 40; i++) put("d" + i + ".png", "Camera", 1_600_000_000L + i * 86_400L);
        // The activity is already built, so the new rows are announced on the images URI; the
        // waits below then need the grids to show them.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        View root = activity.getWindow().getDecorView();
        // The grid is looked up again after each tab click, since the grid shown can change with
        // the tab.
        for (int tab : new int[] {com.elsanor.launcherios.pro.R.id.tab_all, com.elsanor.launcherios.pro.R.id.tab_days}) {
            activity.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The scroll range must exceed twice the grid's height, so the 300 pixel scroll below
            // has room to move.
            settle(() -> findGrid(root).computeVerticalScrollRange() > 2 * findGrid(root).getHeight());
            assertFalse(activity.findViewById(resources.ViewIds.action).isShown()); // no album menu to open here
            // scrollBy is relative: the first pass leaves the grid at 0, and the second adds 300
            // pixels to that.
            for (int dy : new int[] {0, 300}) {
                findGrid(root).scrollBy(0, dy);
                // Two rounds at each position. The first round checks the word as Select, and its
                // click starts picking. The second checks it as Cancel, and its click stops
                // picking, so each position ends in the state it began in.
                for (int picking = 0; picking < 2; picking++) {
                    android.widget.TextView word = activity.findViewById(resources.ViewIds.value);
                    assertTrue(word.getText() + " at " + dy, leastContrastBehind(word) >= 4.5);
                    word.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        // An album (Album tab, Camera): the back arrow, Albums, the album's name and its more button read
        // at the top of its grid and scrolled.
        ((ViewGroup) activity.findViewById(com.elsanor.launcherios.pro.R.id.bottomNav)).getChildAt(2).performClick();
        // Waits for an album list that shows the Camera text; the search runs from the decor view,
        // so it covers whatever fragment is shown.
        settle(() -> findText(root, "Camera") != null);
        // From the text, the walk goes up to the first clickable ancestor, the view that takes the
        // tap. The loop assumes such an ancestor exists.
        View album = findText(root, "Camera");
        while (!album.isClickable()) album = (View) album.getParent();
        album.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Awaits both the album header's action view and a scrollable grid, so the checks run
        // inside the album once its 42 Camera images (a, b and the forty added) can fill more than
        // two screens.
        settle(() -> activity.findViewById(resources.ViewIds.action).isShown()
                && findGrid(root).computeVerticalScrollRange() > 2 * findGrid(root).getHeight());
        for (int dy : new int[] {0, 400}) {
            findGrid(root).scrollBy(0, dy);
            // The photos are pure red, with green 0. A green value below 128 at the screen's
            // centre means photo pixels are drawn there, and the screenshot is retaken on every
            // round.
            settle(() -> Color.green(shot(root).getPixel(root.getWidth() / 2, root.getHeight() / 2)) < 128); // photos drawn
            // The row label is held to 4.5:1, while the three views checked after it are held to
            // 3:1. Each failure message gives the scroll offset, and for the three views the
            // numeric view id.
            assertTrue("Albums at " + dy, leastContrastBehind(activity.findViewById(resources.ViewIds.rowLabel)) >= 4.5);
            for (int id : new int[] {res.ViewIds.hintText, resources.ViewIds.leadingImage, resources.ViewIds.action}) {
                assertTrue(id + " at " + dy, leastContrastBehind(activity.findViewById(id)) >= 3);
            }
        }
    }

    /**
     * Draws the view into a new bitmap of its own size. The view must already be laid out, since
     * createBitmap rejects a zero width or height.
     */
    private static Bitmap shot(View root) {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; it
     * returns null when none matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The least contrast of a word's colour (an icon's tint) on the pixels drawn behind its line (its icon): the screen drawn without it. */
    private static double leastContrastBehind(View view) {
        // A view that is not a TextView is cast to ImageView, so any other kind of view throws
        // ClassCastException here. An icon also needs an image tint list, whose default colour is
        // taken as the icon's colour.
        android.widget.TextView word = view instanceof android.widget.TextView ? (android.widget.TextView) view : null;
        android.widget.ImageView icon = word == null ? (android.widget.ImageView) view : null;
        int colour = word != null ? word.getCurrentTextColor() : icon.getImageTintList().getDefaultColor();
        // The view is hidden without changing layout, the screen is drawn, and then the colour is
        // restored, so the bitmap holds only what lies behind the view. An icon's alpha is always
        // set back to 255, whatever it was before.
        if (word != null) word.setTextColor(Color.TRANSPARENT); else icon.setImageAlpha(0);
        Bitmap shot = shot(view.getRootView());
        if (word != null) word.setTextColor(colour); else icon.setImageAlpha(255);
        int[] at = new int[2];
        // Window coordinates line up with the bitmap's pixels because the bitmap is drawn from the
        // root view.
        view.getLocationInWindow(at);
        // For an icon, the scanned band is the view's height between its top and bottom padding.
        // For a word, getLineBounds replaces that band with the first line's bounds, so only that
        // line is checked.
        android.graphics.Rect line = new android.graphics.Rect(0, view.getPaddingTop(), 0, view.getHeight() - view.getPaddingBottom());
        if (word != null) word.getLineBounds(0, line);
        // 21 is the highest possible contrast ratio, (1 + 0.05) / (0 + 0.05) for white on black,
        // so every real pixel can only lower it. An empty band returns 21.
        double least = 21;
        for (int y = at[1] + line.top; y < at[1] + line.bottom; y++) {
            for (int x = at[0] + view.getPaddingLeft(); x < at[0] + view.getWidth() - view.getPaddingRight(); x++) {
                // ORing in 0xFF000000 makes each background pixel opaque, because
                // calculateContrast throws for a translucent background. The horizontal range
                // stays inside the left and right padding.
                least = Math.min(least, androidx.core.graphics.ColorUtils.calculateContrast(colour, shot.getPixel(x, y) | 0xFF000000));
            }
        }
        return least;
    }

    @Test
    public void detailsScreenOpensAtTheChosenImageAndItsStripFollowsThePager() throws Exception {
        put("a.png", "Camera", 1_700_000_000L);
        // b's id is kept so the details screen can be opened on it.
        long b = put("b.png", "Camera", 1_700_000_100L);
        put("shot.png", "Screenshots", 1_700_300_000L);
        // The data URI names b, and the album extra is Camera, so the pager is expected to hold a
        // and b, with b at index 1.
        PhotoDetailsActivity activity = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent(app, PhotoDetailsActivity.class)
                        .setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + b))
                        .putExtra("extra_album_name", "Camera")).setup().get();
        ViewPager2 pager = activity.findViewById(res.ViewIds.viewPager);
        SelectListView strip = activity.findViewById(res.ViewIds.selectList);
        // The pager must hold both pages and sit on b before the strip is checked for the same
        // index.
        settle(() -> pager.getAdapter().getItemCount() == 2 && pager.getCurrentItem() == 1);
        assertEquals(1, strip.getSelectedIndex());
        // the top bar says when the shown photo was taken
        assertEquals(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(1_700_000_100_000L)),
                ((android.widget.TextView) activity.findViewById(com.elsanor.launcherios.pro.R.id.secondaryText)).getText().toString());

        // setCurrentItem without smooth scrolling jumps straight to a. The strip's selection is
        // awaited rather than asserted at once, since it may change only after the looper runs.
        pager.setCurrentItem(0, false);
        settle(() -> strip.getSelectedIndex() == 0);
    }

    @Test
    public void favouriteOnTheDetailsScreenMarksTheShownPhoto() throws Exception {
        // With a single image in the store, the pager is expected to hold one page.
        long a = put("a.png", "Camera", 1_700_000_000L);
        PhotoDetailsActivity activity = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent(app, PhotoDetailsActivity.class)
                        .setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + a))).setup().get();
        ViewPager2 pager = activity.findViewById(res.ViewIds.viewPager);
        // Waiting for the page means the shown photo is set before the favourite control is
        // clicked.
        settle(() -> pager.getAdapter().getItemCount() == 1);

        View favourite = activity.findViewById(res.ViewIds.frameBottom);
        favourite.performClick();
        // Selected once the repository's favourites hold the shown photo.
        settle(favourite::isSelected);
    }

    @Test
    public void restoreOnTheTrashedImageStartsTheRestoreForIt() throws Exception {
        // An empty file is enough, because only the restore request's action and path are checked,
        // never the file's content. Under Trash, the path mirrors an album folder layout.
        File trashed = new File(app.getFilesDir(), "Trash/DCIM/Camera/a.png");
        trashed.getParentFile().mkdirs();
        assertTrue(trashed.createNewFile());
        // No data URI is given; the trash flag and the file path in extra_uri pick the shown item.
        PhotoDetailsActivity activity = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent(app, PhotoDetailsActivity.class).putExtra("extra_is_trash", true)
                        .putExtra("extra_uri", trashed.getPath())).setup().get();
        ViewPager2 pager = activity.findViewById(res.ViewIds.viewPager);
        // ViewPager2's first child is its inner RecyclerView; one bound child means the trashed
        // file's page is shown before restore is clicked.
        settle(() -> ((RecyclerView) pager.getChildAt(0)).getChildCount() == 1);

        activity.findViewById(res.ViewIds.subtitleText).performClick();
        // Idling lets the dialog be shown, so it can then be found by its restore_dialog tag.
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("restore_dialog");
        dialog.requireView().findViewById(com.elsanor.launcherios.pro.R.id.input_confirm).performClick();
        // peekNextStartedService leaves the intent queued, so getNextStartedService below can
        // still take it.
        settle(() -> shadowOf(app).peekNextStartedService() != null);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("action_restore_from_trash", started.getAction());
        // The restore is started for exactly one path, the trashed file's.
        assertEquals(List.of(trashed.getPath()), List.of(started.getStringArrayExtra("extra_uri")));
    }

    @Test
    public void trashAndRestoreMoveAnImage() throws Exception {
        // The trash path below is the image's full original path placed under Trash.
        long id = put("a.png", "Camera", 1_700_000_000L);
        String original = new File(app.getCacheDir(), "DCIM/Camera/a.png").getPath();
        File trashed = new File(app.getFilesDir(), "Trash/" + original);
        // Robolectric can't close a provider's file descriptors on this JVM, so the item's streams are
        // handed over directly: the image read into the trash, and the restored copy (the next id).
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), () -> open(original));
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.getContentUri("external_primary"), "" + (id + 1)),
                new ByteArrayOutputStream());

        // extra_id and extra_type are parallel arrays, one type ordinal per id. The start id is 1
        // here and 2 for the restore.
        Robolectric.buildService(DeleteService.class, new Intent("action_move_to_trash")
                .putExtra("extra_id", new long[] {id})
                .putExtra("extra_type", new int[] {MediaType.PHOTO.ordinal()})).create().startCommand(0, 1);
        // Both must hold: the copy exists in the trash, and no row is left in the store.
        settle(() -> trashed.exists() && namesInMediaStore().isEmpty());

        // Restore is driven by the trash file's path, not by the old id.
        Robolectric.buildService(DeleteService.class, new Intent("action_restore_from_trash")
                .putExtra("extra_uri", new String[] {trashed.getPath()})).create().startCommand(0, 2);
        settle(() -> !trashed.exists());

        // Exactly one row must exist after restore, with a name ending in a.png.
        List<String> names = namesInMediaStore();
        assertEquals(1, names.size());
        assertTrue(names.get(0).endsWith("a.png"));
        try (Cursor c = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {"_data", "is_pending"}, null, null, null)) {
            c.moveToFirst();
            // The restored row's file must be non-empty, and the row must not be left pending
            // (is_pending 0).
            assertTrue(new File(c.getString(0)).length() > 0);
            assertEquals(0, c.getInt(1));
        }
        // After restore, the copy in the trash is gone.
        assertFalse(new File(app.getFilesDir(), "Trash/" + original).exists());
    }

    /** A MediaStore that refuses deletes, as newer platforms do for media the app does not own. */
    public static class RefusingMediaStoreProvider extends MediaStoreProvider {
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Every delete through this provider throws, whatever the URI or selection; the other
            // operations are inherited unchanged.
            throw new SecurityException("not owned");
        }
    }

    @Test
    public void aRefusedTrashMoveKeepsTheFavoriteAndLeavesNoCopyInTheTrash() throws Exception {
        // Re-registers the authority with the refusing provider before any row is inserted,
        // replacing the one set up in setUp.
        Robolectric.setupContentProvider(RefusingMediaStoreProvider.class, MediaStore.AUTHORITY);
        long id = put("c.png", "Camera", 1_700_000_000L);
        String original = new File(app.getCacheDir(), "DCIM/Camera/c.png").getPath();
        // The image's stream is registered so the service can read it; only the delete fails.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), () -> open(original));
        // The photo is marked favourite beforehand, as its id string in the set checked at the
        // end. commit writes before returning, so the set is stored before the service starts.
        app.getSharedPreferences("gallery_pref", 0).edit()
                .putStringSet("preference_favorite_list", java.util.Set.of("" + id)).commit();

        // get returns the started service instance, so its job field can be read.
        DeleteService service = Robolectric.buildService(DeleteService.class, new Intent("action_move_to_trash")
                .putExtra("extra_id", new long[] {id})
                .putExtra("extra_type", new int[] {MediaType.PHOTO.ordinal()})).create().startCommand(0, 1).get();
        // The field is read by reflection; the wait below ends once the job has no child jobs
        // left.
        Field f = DeleteService.class.getDeclaredField("job");
        f.setAccessible(true);
        kotlinx.coroutines.Job job = (kotlinx.coroutines.Job) f.get(service);
        settle(() -> !job.getChildren().iterator().hasNext());

        // After the refused delete, the row is still present, the favourite set still holds the
        // id, and no copy was left in the trash.
        assertEquals(List.of("c.png"), namesInMediaStore());
        assertEquals(java.util.Set.of("" + id), app.getSharedPreferences("gallery_pref", 0)
                .getStringSet("preference_favorite_list", null));
        assertFalse(new File(app.getFilesDir(), "Trash/" + original).exists());
    }

    @Test
    public void savingToTheTrashSkipsOnlyTheFileOfAnUnreadableId() throws Exception {
        long id = put("b.png", "Camera", 1_700_000_000L);
        String original = new File(app.getCacheDir(), "DCIM/Camera/b.png").getPath();
        // A stream is registered only for the real id, so id + 100 has none.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id), () -> open(original));

        // The first id is in no store, so it cannot be opened.
        Robolectric.buildService(DeleteService.class, new Intent("action_save_to_trash")
                .putExtra("extra_id", new long[] {id + 100, id})
                .putExtra("extra_uri", new String[] {"a.png", "b.png"})).create().startCommand(0, 1);
        // The ids and names are paired by index: id + 100 with a.png and the real id with b.png.
        // b.png appearing shows that the second pair was still saved after the first failed.
        settle(() -> new File(app.getFilesDir(), "Trash/b.png").exists());

        assertFalse(new File(app.getFilesDir(), "Trash/a.png").exists());
    }

    @Test
    public void trashActionsRunOffTheMainThread() throws Exception {
        // An empty file inside Trash for the service to delete.
        File inTrash = new File(app.getFilesDir(), "Trash/old.png");
        inTrash.getParentFile().mkdirs();
        assertTrue(inTrash.createNewFile());

        Robolectric.buildService(DeleteService.class, new Intent("action_delete_from_internal")
                .putExtra("extra_uri", new String[] {inTrash.getPath()})).create().startCommand(0, 1);
        // The main looper is not run here, so only work off the main thread can delete the file.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && inTrash.exists(); ) {
            // Sleeps without idling the main looper, for up to 20 seconds.
            Thread.sleep(10);
        }
        // A file still present after the wait fails the test.
        assertFalse(inTrash.exists());
    }

    @Test
    public void emptyingTheTrashDeletesOnlyFilesInsideIt() throws Exception {
        File inTrash = new File(app.getFilesDir(), "Trash/old.png");
        // Trash/../keep.png resolves to keep.png directly in the files directory, beside Trash
        // rather than inside it. Both files can be created because Trash is made just before.
        File outside = new File(app.getFilesDir(), "Trash/../keep.png");
        inTrash.getParentFile().mkdirs();
        assertTrue(inTrash.createNewFile() && outside.createNewFile());

        Robolectric.buildService(DeleteService.class, new Intent("action_delete_from_internal")
                .putExtra("extra_uri", new String[] {inTrash.getPath(), outside.getPath()})).create().startCommand(0, 1);
        // The file inside Trash being gone shows the request was handled; the path that leaves
        // Trash through .. must survive.
        settle(() -> !inTrash.exists());

        assertTrue(outside.exists());
    }
}
