package com.alretra.launcherios.picturewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.ads.AdsProvider;
import com.alretra.launcherios.basewidget.ItemWidget;
import com.alretra.launcherios.basewidget.WidgetType;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The legacy photo and app-list widgets fill their views when their provider gets an update. */
@RunWith(RobolectricTestRunner.class)
public class LegacyJobsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));

    @Test
    public void photoWidgetShowsItsSavedPhotoAfterTheUpdate() throws Exception {
        File photo = new File(context.getFilesDir(), "widget_photo.png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int id = widgets.createWidget(PictureWidgetProvider.class, R.layout.base_widget_layout);
        // What PictureActivity stores for a configured widget, then the update it sends.
        ItemWidget widget = new ItemWidget(1);
        widget.setIdWidget(id);
        widget.setType(WidgetType.PHOTO_WIDGET);
        widget.setArrPhoto(Collections.singletonList(photo.getPath()));
        Utilities.addWidget(context, widget);
        // Android hands that explicit broadcast to this provider alone.
        widgets.getAppWidgetProviderFor(id).onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                null, context, PictureWidgetProvider.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));

        Drawable shown = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !(shown instanceof BitmapDrawable); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = ((ImageView) widgets.getViewFor(id).findViewById(R.id.picture_widget)).getDrawable();
        }
        assertTrue("photo widget not drawn", shown instanceof BitmapDrawable);
        Bitmap drawn = ((BitmapDrawable) shown).getBitmap();
        assertEquals(40, drawn.getWidth());
        assertEquals(30, drawn.getHeight());
    }

    /** Remote Config serves no "ads_json" here: the list is set up with no rows and a tap opens nothing. */
    @Test
    public void appListWidgetSetsItsListAndATapOnNoRowOpensNothing() {
        int id = widgets.createWidget(AdsProvider.class, R.layout.ads_widget_layout);
        AdsProvider provider = (AdsProvider) widgets.getAppWidgetProviderFor(id);
        provider.onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = widgets.getViewFor(id).findViewById(R.id.ads_list_item);
        assertNotNull(list);

        provider.onReceive(context, new Intent(AdsProvider.EXTRA_ACTION).putExtra(AdsProvider.EXTRA_ITEM, 0));
        assertNull(shadowOf(context).getNextStartedActivity());
    }
}
