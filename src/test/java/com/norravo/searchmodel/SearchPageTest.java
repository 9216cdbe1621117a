package com.norravo.searchmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.R;
import com.android.launcher3.appsearch.AppSearchContainerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norravo.searchmodel.scanner.ScannerActivity;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search page's code scanner. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Test
    public void scannerShowsTheLinkOfAQrCodeInTheCameraFrame() throws Exception {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();

        // Without a camera, the frame the analyser would receive is handed to it directly.
        Method analyse = ScannerActivity.class.getDeclaredMethod("onImageAnalyzed", ImageProxy.class);
        analyse.setAccessible(true);
        analyse.invoke(scanner, new QrFrame("https://example.com/menu"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_result).getVisibility());
        assertEquals("https://example.com/menu", ((TextView) scanner.findViewById(R.id.tv_contents)).getText().toString());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_url_result).getVisibility());
        assertEquals(View.GONE, scanner.findViewById(R.id.tv_text_result).getVisibility());
    }

    @Test
    public void typingInTheSearchPageFindsAnInstalledAppAndOpensIt() throws Exception {
        ComponentName calculator = installApp("com.example.calculator", "Calculator");
        installApp("com.example.maps", "Maps");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        launcher.getStateManager().goToState(LauncherState.SEARCH);
        AppSearchContainerView page = launcher.getSearchPage();
        assertEquals(View.VISIBLE, page.getVisibility());
        page.searchEditText.setText("calc");
        // The search runs on a background thread and posts its results to the main looper.
        RecyclerView results = page.findViewById(R.id.suggestions_results_rv);
        BubbleTextView found = null;
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && found == null; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 1080, 1920);
            found = findIcon(results, "Calculator");
        }
        assertNotNull(found);
        assertEquals(View.VISIBLE, page.findViewById(R.id.overscroll_layout).getVisibility());
        assertEquals(null, findIcon(results, "Maps"));

        found.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(calculator, started.getComponent());
    }

    private static BubbleTextView findIcon(View view, String title) {
        if (view instanceof BubbleTextView && title.contentEquals(((BubbleTextView) view).getText())) {
            return (BubbleTextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BubbleTextView icon = findIcon(group.getChildAt(i), title);
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    private static ComponentName installApp(String pkg, String label) {
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".MainActivity";
        ai.nonLocalizedLabel = label;
        ai.exported = true;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        ComponentName cn = new ComponentName(pkg, ai.name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(ai);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /** Stand-in for the camera: one frame whose luminance plane shows a QR code of the text. */
    private static final class QrFrame implements ImageProxy {
        private static final int SIZE = 240;
        private final ByteBuffer luminance = ByteBuffer.allocate(SIZE * SIZE);
        private Rect crop = new Rect(0, 0, SIZE, SIZE);

        QrFrame(String text) throws Exception {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    luminance.put((byte) (code.get(x, y) ? 0 : 255));
                }
            }
            luminance.rewind();
        }

        private final Image image = new Image() {
            private final Plane plane = new Plane() {
                @Override public int getRowStride() { return SIZE; }
                @Override public int getPixelStride() { return 1; }
                @Override public ByteBuffer getBuffer() { return luminance.duplicate(); }
            };

            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return SIZE; }
            @Override public int getHeight() { return SIZE; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[]{plane}; }
            @Override public void close() { }
        };

        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return SIZE; }
        @Override public int getWidth() { return SIZE; }
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
        @Override public Image getImage() { return image; }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                @Override public long getTimestamp() { return 0; }
                @Override public int getRotationDegrees() { return 0; }
                @Override public void populateExifData(ExifData.Builder builder) { }
            };
        }
    }
}
