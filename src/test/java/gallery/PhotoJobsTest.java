/*
 * Drives the photo details screen and the editor's text and filter tools on a fixed phone-sized
 * screen, against the MediaStoreProvider registered for the media authority. putPhoto writes a PNG
 * at a given path and inserts a Camera-bucket row for it. It returns the new row id, so the
 * details screen can be opened by id. The share test checks the intents handed to the system
 * chooser. The editor tests press tools by child index and then inspect the children of the photo
 * editor view, with settle pumping the main looper until lists fill.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.elsanor.iosgallery.lib.details.PhotoDetailsActivity;
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity;
import com.elsanor.launcherios.pro.R;
import com.norravo.common.viewlib.view.BottomNavView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The photo details screen's share and the editor's text colour and filters, on a phone screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {
    private Application app;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // Only the read permissions are granted; unlike the save test, nothing here asks for the
        // write permission.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** A camera photo on the shared storage, as MediaStore lists it. */
    private long putPhoto(File file) throws Exception {
        // Creates the parent folders, such as DCIM/Camera under external storage or the cache
        // directory, before the file is written.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put("_display_name", file.getName());
        // The bucket name and a fixed date_added match what a camera row carries, so screens that
        // group or sort by them find this row.
        v.put("bucket_display_name", "Camera");
        v.put("_data", file.getPath());
        v.put("date_added", 1_700_000_000L);
        v.put("mime_type", "image/png");
        // The returned URI ends in the new row id, so ".../media/1" gives 1.
        return Long.parseLong(app.getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v).getLastPathSegment());
    }

    private static void settle(BooleanSupplier done) throws Exception {
        // This is the same looper pump as in PhotoEditTest: idle, sleep 10 ms, up to 20 s, then a
        // final check so a timeout fails the test.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void shareHandsTheShownPhotoToTheChooserAsAContentUri() throws Exception {
        // This photo sits under external storage, and the share URI's path is checked against that
        // location below.
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/a.png");
        long id = putPhoto(photo);
        PhotoDetailsActivity details = Robolectric.buildActivity(PhotoDetailsActivity.class,
                new Intent(app, PhotoDetailsActivity.class).putExtra("extra_id", id)
                        .putExtra("extra_uri", photo.getPath())).setup().get();
        ViewPager2 pager = details.findViewById(res.ViewIds.viewPager);
        // The pager's adapter loads asynchronously; one item means the single seeded photo is in
        // place before sharing.
        settle(() -> pager.getAdapter().getItemCount() == 1);

        // The chooser is expected as the very next started activity after this click.
        details.findViewById(res.ViewIds.frameRight).performClick();

        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The photo must go out as a content URI under the app's fileprovider authority, not as a
        // file path.
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        // endsWith allows for whatever root prefix the provider puts before the relative path.
        assertTrue(stream.getPath().endsWith("DCIM/Camera/a.png"));
    }

    @Test
    public void aColourPickedInTheTextToolColoursTheText() throws Exception {
        File photo = new File(app.getCacheDir(), "DCIM/Camera/b.png");
        putPhoto(photo);
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse(photo.getPath())).setClass(app, EditPhotoActivity.class))
                .setup().get();
        // Runs startup work before the tools are pressed.
        shadowOf(Looper.getMainLooper()).idle();

        // Draw, then the text tool: a text goes on the photo and the text panel opens.
        editor.findViewById(R.id.backImage).performClick();
        BottomNavView tools = editor.findViewById(R.id.secondBottomNav);
        tools.getChildAt(2).performClick();
        editor.findViewById(R.id.footer).performClick();
        RecyclerView colours = editor.findViewById(R.id.list);
        // A fourth child with a nonzero width means the colour list has been laid out, so the
        // click lands on a real item.
        settle(() -> colours.getChildCount() > 3 && colours.getChildAt(3).getWidth() > 0);
        colours.getChildAt(3).performClick(); // white, black, grey, red

        // The next text is written in the picked colour.
        tools.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup photoView = editor.findViewById(R.id.photoEditor);
        // The newest text is the photo editor view's last child; its inner text view carries the
        // colour.
        TextView text = photoView.getChildAt(photoView.getChildCount() - 1).findViewById(R.id.tvPhotoEditorText);
        // Color.RED is exactly 0xFFFF0000, so the picked swatch must be pure red.
        assertEquals(Color.RED, text.getCurrentTextColor());
    }

    @Test
    public void aTappedFilterShowsOnThePhoto() throws Exception {
        File photo = new File(app.getCacheDir(), "DCIM/Camera/c.png");
        putPhoto(photo);
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(Intent.ACTION_EDIT, Uri.parse(photo.getPath())).setClass(app, EditPhotoActivity.class))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Filters, then a filter of the strip: the photo is shown through the effect view.
        ((BottomNavView) editor.findViewById(R.id.bottomNav)).getChildAt(1).performClick();
        ViewGroup filters = editor.findViewById(R.id.secondLinear);
        // At least three filters must exist, because child 2 (the third) is the one tapped.
        settle(() -> filters.getChildCount() > 2);
        filters.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup photoView = editor.findViewById(R.id.photoEditor);
        View effect = null;
        // Keeps the last GLSurfaceView child found, which must be visible once a filter is
        // applied.
        for (int i = 0; i < photoView.getChildCount(); i++) {
            if (photoView.getChildAt(i) instanceof android.opengl.GLSurfaceView) effect = photoView.getChildAt(i);
        }
        assertEquals(View.VISIBLE, effect.getVisibility());
    }
}
