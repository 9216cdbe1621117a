/*
 * Runs the photo editor and the gallery's entry activity under Robolectric, with native graphics,
 * against the in-memory MediaStoreProvider that setUp registers. Each editing test seeds one PNG
 * with putPhoto, opens EditPhotoActivity with ACTION_EDIT on that path, and presses bar entries by
 * child index. The crop is not performed interactively: a UCropActivity is built from the intent
 * the editor started, and its result is fed back with receiveResult. settle pumps the main looper
 * until a condition holds, and findText finds dialog options by their visible string. The last two
 * tests inspect only the intents the splash activity starts.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.launcher3.feature.gallery.SplashGalleryActivity;
import com.android.launcher3.feature.photo.PhotoSelectActivity;
import com.elsanor.iosgallery.lib.edit.EditPhotoActivity;
import com.elsanor.launcherios.pro.R;
import com.norravo.common.viewlib.view.BottomNavView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The photo editor: an edit (a crop) saved as a new image, and the gallery's EDIT route into it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditTest {
    private Application app;

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY sends every ContentResolver call on media URIs in
        // this test to MediaStoreProvider, which starts with an empty table.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // With these grants on the shadow application, permission checks in the code under test
        // report granted without any prompt.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** A 40 x 20 PNG in MediaStore, as the camera would leave it; the gallery names a photo by its path. */
    private Uri putPhoto() throws Exception {
        // The file sits in the app's cache directory, not on shared storage; the DCIM/Camera part
        // only shapes the path.
        File file = new File(app.getCacheDir(), "DCIM/Camera/wide.png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues v = new ContentValues();
        v.put("_display_name", "wide.png");
        v.put("_data", file.getPath());
        v.put("mime_type", "image/png");
        // Because _data is supplied, the provider stores this path and creates no file of its own;
        // the returned item URI is not used.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // Uri.parse of an absolute path gives a URI with no scheme, whose path is the file path.
        return Uri.parse(file.getPath());
    }

    private static void settle(BooleanSupplier done) throws Exception {
        // Until the condition holds or 20 s of wall clock pass, this runs queued main-looper tasks
        // and then sleeps 10 ms so background threads can post more. A condition that turns true
        // after three rounds returns in about 30 ms.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checking once more after the loop makes a timeout fail the test instead of returning
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares characters, so styled text with the same characters still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        // The search is depth-first in child order, so the first match wins; it returns null when
        // nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Writing the image goes through ParcelFileDescriptor, which Robolectric can only close when the
     * test JVM opens java.io (surefire argLine --add-opens java.base/java.io=ALL-UNNAMED).
     */
    @Test
    public void croppedPhotoIsSavedAsNewImage() throws Exception {
        Uri photo = putPhoto();
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(Intent.ACTION_EDIT, photo).setClass(app, EditPhotoActivity.class)).setup().get();
        // Runs whatever the activity posted during startup before the bar is used.
        shadowOf(Looper.getMainLooper()).idle();

        // Crop from the main bar: UCrop crops the photo and hands the result back to the editor.
        BottomNavView bar = editor.findViewById(R.id.bottomNav);
        // Child 2 of the main bar is the crop entry, so reordering the bar's children breaks this
        // test.
        bar.getChildAt(2).performClick();
        // The shadow records the start-for-result instead of launching it, and the intent must
        // name UCropActivity.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Only create() runs on the cropper, so the editor receives whatever result code and data
        // it has set by then.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Done, then "Save as new image" in the dialog.
        editor.findViewById(R.id.secondaryLabel).performClick();
        // The dialog's fragment transaction commits on the looper, so it must run before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = editor.getSupportFragmentManager().findFragmentByTag("confirm_dialog");
        TextView saveAsNew = findText(dialog.getView(), app.getString(R.string.save_as_new_image));
        // The option's word reads at 4.5:1 on every pixel drawn behind it.
        int colour = saveAsNew.getCurrentTextColor();
        // With the text made transparent, every pixel captured inside the word's box is
        // background, which is what the contrast check needs.
        saveAsNew.setTextColor(Color.TRANSPARENT);
        View root = dialog.getView().getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the root view gives the bitmap window coordinates, which match
        // getLocationInWindow below.
        root.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        saveAsNew.getLocationInWindow(at);
        android.graphics.Rect word = new android.graphics.Rect();
        saveAsNew.getLineBounds(0, word);
        for (int y = at[1] + word.top; y < at[1] + word.bottom; y++) {
            for (int x = at[0] + saveAsNew.getTotalPaddingLeft(); x < at[0] + saveAsNew.getWidth() - saveAsNew.getTotalPaddingRight(); x++) {
                // OR-ing with 0xFF000000 forces the sampled pixel opaque, because
                // calculateContrast needs an opaque background. White text on black gives 21:1 and
                // passes; white on #CCCCCC gives about 1.6:1 and fails.
                assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(colour, shot.getPixel(x, y) | 0xFF000000) >= 4.5);
            }
        }
        saveAsNew.performClick();
        // The editor finishes once the save completes, so waiting for isFinishing waits for the
        // save.
        settle(editor::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Uri saved = shadowOf(editor).getResultIntent().getData();
        // The new entry leaves the pending state once its file is written.
        settle(() -> pendingOf(saved) == 0);
        try (Cursor c = app.getContentResolver().query(saved, new String[] {"_data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            // decodeFile returns null for a missing or undecodable file, so a non-null result
            // proves real image bytes sit at the stored path.
            assertNotNull(BitmapFactory.decodeFile(c.getString(0)));
        }
        // The original stays beside it.
        try (Cursor c = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            // The provider returns every row of its single table for any collection URI, so
            // exactly two means the seeded photo plus one new row; overwriting the photo would
            // leave one.
            assertEquals(2, c.getCount());
        }
    }

    /** A second crop starts from the first crop's result, so the first crop is not lost. */
    @Test
    public void secondCropStartsFromTheFirstCrop() throws Exception {
        Uri photo = putPhoto();
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
                new Intent(Intent.ACTION_EDIT, photo).setClass(app, EditPhotoActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavView bar = editor.findViewById(R.id.bottomNav);
        bar.getChildAt(2).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Lets the editor take in the first crop before the crop entry is pressed again.
        shadowOf(Looper.getMainLooper()).idle();

        bar.getChildAt(2).performClick();
        Intent again = shadowOf(editor).getNextStartedActivityForResult().intent;
        // UCrop.getOutput reads the first crop's output URI, and the second crop's input must
        // equal it rather than the original path.
        assertEquals(UCrop.getOutput(shadowOf(cropper).getResultIntent()), again.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    private int pendingOf(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, new String[] {"is_pending"}, null, null, null)) {
            // Returns -1 when no row matches, otherwise the is_pending value.
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }

    @Test
    public void galleryEditIntentOpensTheEditor() throws Exception {
        Uri photo = putPhoto();
        // There is no setClass here: the splash activity gets the implicit ACTION_EDIT intent
        // another app would send.
        SplashGalleryActivity splash = Robolectric.buildActivity(SplashGalleryActivity.class,
                new Intent(Intent.ACTION_EDIT, photo)).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), next.getComponent().getClassName());
        // The path URI must reach the editor unchanged.
        assertEquals(photo, next.getData());
        assertTrue(splash.isFinishing());
    }

    /** Another app picking a photo through the gallery gets the picker in its own task, the result handed on to it. */
    @Test
    public void galleryPickIntentHandsThePickersResultToTheCaller() {
        SplashGalleryActivity splash = Robolectric.buildActivity(SplashGalleryActivity.class,
                new Intent(Intent.ACTION_PICK).setType("image/*")).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), next.getComponent().getClassName());
        // FORWARD_RESULT passes the picker's result back to whoever started the splash activity.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        // NEW_TASK must stay clear, because a result cannot be delivered across tasks; this keeps
        // the picker in the caller's task.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
