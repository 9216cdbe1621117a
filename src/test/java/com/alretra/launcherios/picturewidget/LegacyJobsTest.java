/*
 * Runs the legacy photo and app-list widgets through Robolectric's app widget shadow. The photo
 * test walks the configure flow: the chooser result, the crop in UCropActivity, and the crop
 * result sent back to the config screen. It then waits for the widget's bitmap. The app-list test
 * sends an update broadcast and then a row tap to AdsProvider. waitFor polls every 20 ms for up to
 * 20 seconds, idling the main looper each time.
 */
package com.alretra.launcherios.picturewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.alretra.launcherios.ads.AdsProvider;
import com.elsanor.launcherios.pro.R;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** The legacy photo and app-list widgets fill their views when their provider gets an update. */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    /** Configured as Android starts a widget's configure screen, on a phone that grants images (not storage). */
    @Test
    public void photoWidgetShowsThePhotoPickedOnItsConfigureScreen() throws Exception {
        // Only READ_MEDIA_IMAGES is granted, so the configure screen must go ahead with that
        // permission alone.
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(context.getCacheDir(), "photo.png");
        // A 40x30 solid red PNG is written to the cache directory as the photo to pick.
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric's resolver does not open file: uris; hand it the files the crop reads and writes.
        File cropped = new File(context.getCacheDir(), "cropped.jpg");
        shadowOf(context.getContentResolver()).registerInputStream(Uri.fromFile(photo), new FileInputStream(photo));
        // Opening the output stream creates cropped.jpg, empty, for the crop to write into.
        shadowOf(context.getContentResolver()).registerOutputStream(Uri.fromFile(cropped), new FileOutputStream(cropped));
        int id = widgets.createWidget(PictureWidgetProvider.class, R.layout.base_widget_layout);
        Activity screen = Robolectric.buildActivity(PictureActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(context, PictureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();

        // The screen starts the picker without blocking, so the test waits until a
        // started-for-result intent exists.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // The picked photo's file uri is returned as the chooser's result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Running only create() on the crop activity produces the result intent that is handed
        // back to the config screen.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        // Registered only at this point, after the crop activity has run and cropped.jpg holds its
        // output.
        shadowOf(context.getContentResolver()).registerInputStream(Uri.fromFile(cropped), new FileInputStream(cropped));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // Both the finish and the bitmap are awaited, because the widget is drawn off the main
        // thread.
        waitFor(() -> screen.isFinishing() && shown(id) instanceof BitmapDrawable);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Bitmap drawn = ((BitmapDrawable) shown(id)).getBitmap();
        // the 40x30 photo, cropped square
        assertEquals(30, drawn.getWidth());
        assertEquals(30, drawn.getHeight());
    }

    private Drawable shown(int id) {
        return ((ImageView) widgets.getViewFor(id).findViewById(R.id.picture_widget)).getDrawable();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep. A timeout ends the loop without failing, and
        // the caller's assertion then decides.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Remote Config serves no "ads_json" here: the list is set up with no rows and a tap opens nothing. */
    @Test
    public void appListWidgetSetsItsListAndATapOnNoRowOpensNothing() {
        int id = widgets.createWidget(AdsProvider.class, R.layout.ads_widget_layout);
        AdsProvider provider = (AdsProvider) widgets.getAppWidgetProviderFor(id);
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        // Idling runs the work the update posted, so the list view is in place before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = widgets.getViewFor(id).findViewById(R.id.ads_list_item);
        assertNotNull(list);

        // A tap on row 0 arrives as EXTRA_ACTION with EXTRA_ITEM 0; since the list has no rows, no
        // activity may be started.
        provider.onReceive(context, new Intent(AdsProvider.EXTRA_ACTION).putExtra(AdsProvider.EXTRA_ITEM, 0));
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
