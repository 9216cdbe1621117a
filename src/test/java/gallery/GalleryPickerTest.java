/*
 * Drives the photo picker activity under Robolectric against a MediaStore provider registered in
 * setUp and filled by put. The tests cover the album list, an album's photos, the picked result,
 * rotation, the no-permission state and the hand-off to the cropper. settle pumps the main looper
 * until a list has rows, then lays it out so its child views exist for clicks. Each test starts a
 * stub tracking server because the screens log events, and dropSingletons clears static state of
 * the tracking and photo classes afterwards.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.feature.photo.PhotoRepository;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.quaravex.eventlog.lib.database.EventDB;

import app.tracking.EventDataSource;
import app.tracking.api.TrackingApiProvider;
import stubs.TrackingServer;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The photo picker lists the albums of MediaStore, opens one and returns the image tapped. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {
    private Application app;
    private TrackingServer tracking;

    /**
     * Inserts a row with only a name, an album, an add time in seconds and the JPEG type. Returns
     * the new row's id, parsed from the last segment of the URI the insert returns.
     */
    private long put(String name, String album, long added) {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("bucket_display_name", album);
        v.put("date_added", added);
        v.put("mime_type", "image/jpeg");
        return Long.parseLong(app.getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), v).getLastPathSegment());
    }

    /** Lets the loader thread and the view model's flows deliver, then lays the list out. */
    private RecyclerView settle(Activity activity, int listId) throws InterruptedException {
        RecyclerView list = null;
        // Up to 30 s: the loader thread is slow when the machine is busy.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(listId);
            // Stops as soon as the list has an adapter with at least one row; a list that exists
            // but is empty keeps waiting.
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                break;
            }
            Thread.sleep(20);
        }
        // Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind and attach its
        // visible rows, which getChildAt and findViewHolderForAdapterPosition rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Before
    public void setUp() throws Exception {
        // Routes MediaStore queries and inserts to the test provider; the tracking URL points at
        // the stub so screen events go there.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        tracking = TrackingServer.start();
        System.setProperty("launcher.url.tracking", tracking.url());
    }

    /** The tracking client and store the screens log to and the picker's image source outlive a test. */
    @After
    public void dropSingletons() throws Exception {
        tracking.stop();
        for (Class<?> c : new Class<?>[] {EventDB.class, EventDataSource.class, PhotoRepository.class,
                TrackingApiProvider.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Every static reference field is set to null, leaving primitives and strings
                // alone, so no object these classes held survives into the next test.
                if (Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && !f.getType().equals(String.class)) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    @Test
    public void pickerReturnsTheChosenImage() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Camera holds a.jpg and b.jpg and Screenshots holds one image, which gives the two albums
        // asserted below.
        put("a.jpg", "Camera", 1_000);
        long wanted = put("b.jpg", "Camera", 2_000);
        put("c.jpg", "Screenshots", 3_000);

        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class,
                new Intent(Intent.ACTION_PICK)).setup().get();

        RecyclerView albums = settle(activity, R.id.selectorRecyclerView);
        assertEquals(2, albums.getAdapter().getItemCount());
        View camera = albums.getChildAt(0);
        // The album order is not fixed, so the row whose title reads Camera is taken from the
        // first two.
        if (!"Camera".contentEquals(((TextView) camera.findViewById(R.id.textAlbum_text)).getText())) {
            camera = albums.getChildAt(1);
        }
        camera.performClick();

        RecyclerView photos = settle(activity, R.id.recycler_list);
        // Both Camera images are listed; by their add times, 2_000 and 1_000, position 0 is b.jpg,
        // the wanted id.
        assertEquals(2, photos.getAdapter().getItemCount());
        // Newest first inside the album.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result names the image by the images collection URI plus the row id, not the files
        // URI it was inserted through.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + wanted),
                shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void afterRotationBackFromAnAlbumReturnsToTheAlbumList() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        put("a.jpg", "Camera", 1_000);
        org.robolectric.android.controller.ActivityController<PhotoSelectActivity> controller =
                Robolectric.buildActivity(PhotoSelectActivity.class, new Intent(Intent.ACTION_PICK)).setup();
        // Camera is the only album, so its row is child 0. Waiting for the photo list confirms the
        // album is open before the recreate.
        settle(controller.get(), R.id.selectorRecyclerView).getChildAt(0).performClick();
        settle(controller.get(), R.id.recycler_list);
        // recreate rebuilds the activity as a rotation would; controller.get then returns the new
        // instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoSelectActivity activity = controller.get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // one album list, not a second one stacked on the first
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAccessThePickerAsksForItInsteadOfListing() throws Exception {
        put("a.jpg", "Camera", 1_000);

        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class,
                new Intent(Intent.ACTION_PICK)).setup().get();
        // About 200 ms of looper turns give any load the chance to run before the empty list is
        // checked.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.selectorRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectorNoPermission).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectorAccess).getVisibility());
        // The empty-library view must stay INVISIBLE here, keeping "no access" apart from "no
        // images".
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selectorEmpty).getVisibility());
    }

    /**
     * Native graphics make the PNG encode and decode real, so the cropped size can be read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCropTargetGetsTheChosenImageCroppedToTheRatio() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        long id = put("wide.png", "Camera", 1_000);
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40×20 image; a 1:1 crop keeps the full height of 20, giving the 20×20 checked at the
        // end.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The picked URI serves these PNG bytes, and writes to the target file's URI are captured
        // in written.
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        File target = new File(app.getCacheDir(), "crop.png");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.fromFile(target), written);

        Intent pick = new Intent(Intent.ACTION_PICK)
                .putExtra(PhotoSelectActivity.EXTRA_CROP_TARGET, Uri.fromFile(target).toString())
                .putExtra(PhotoSelectActivity.EXTRA_CROP_ASPECT_RATIO_X, 1f)
                .putExtra(PhotoSelectActivity.EXTRA_CROP_ASPECT_RATIO_Y, 1f);
        PhotoSelectActivity activity = Robolectric.buildActivity(PhotoSelectActivity.class, pick).setup().get();
        settle(activity, R.id.selectorRecyclerView).getChildAt(0).performClick();
        settle(activity, R.id.recycler_list).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking with a crop target starts the cropper for a result instead of finishing, and the
        // test runs that cropper itself.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only create is run; the cropper has set RESULT_OK by then. Its result intent is fed back
        // to the picker as if the cropper had returned.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The final result carries the crop target as its data and the picked image's URI as the
        // original-URI extra.
        assertEquals(Uri.fromFile(target), shadowOf(activity).getResultIntent().getData());
        assertEquals(picked.toString(), shadowOf(activity).getResultIntent()
                .getStringExtra(PhotoSelectActivity.EXTRA_ORIGINAL_URI));
        Bitmap out = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        assertEquals(20, out.getWidth());
        assertEquals(20, out.getHeight());
    }
}
