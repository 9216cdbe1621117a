/*
 * Drives the search module's screens under Robolectric: the scanner activity with a simulated back
 * camera and hand-made QR frames, and the launcher's search page with two fake installed apps. The
 * scanner tests skip the camera stream. They invoke the private onImageAnalyzed with a QrFrame,
 * whose luminance plane carries a code drawn by ZXing, then read the result views, the intent the
 * link opens and the clipboard. The search test types a query, then idles the looper and lays out
 * the results list repeatedly until the matching icon appears.
 */
package com.norravo.searchmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.camera.core.ImageInfo;
import androidx.camera.lifecycle.ProcessCameraProvider;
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
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The search page's code scanner. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Test
    public void scannerShowsTheLinkOfAQrCodeInTheCameraFrame() throws Exception {
        // Camera permission and a back camera are in place before the activity is built, so the
        // screen can bind the camera when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addBackCamera();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // CameraX starts on its own threads; the screen binds the back camera on the main thread.
        ProcessCameraProvider.getInstance(scanner).get(10, TimeUnit.SECONDS);
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ImageView flash = scanner.findViewById(R.id.btn_flash_toggle);
        flash.performClick();
        assertNull(ShadowToast.getLatestToast());
        // One tap on the flash button raises no toast and switches its image to the flash_off
        // drawable.
        assertEquals(R.drawable.flash_off, shadowOf(flash.getDrawable()).getCreatedFromResId());

        // The host's camera sends no frames: a frame is handed to the analyser the screen bound.
        Method analyse = ScannerActivity.class.getDeclaredMethod("onImageAnalyzed", ImageProxy.class);
        analyse.setAccessible(true);
        analyse.invoke(scanner, new QrFrame("https://example.com/menu"));
        // The result reaches the views through the main looper, so the looper is idled before the
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();

        // A link result: the result panel is visible, the contents show the URL, and only the URL
        // action is offered.
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_result).getVisibility());
        assertEquals("https://example.com/menu", ((TextView) scanner.findViewById(R.id.tv_contents)).getText().toString());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.tv_url_result).getVisibility());
        assertEquals(View.GONE, scanner.findViewById(R.id.tv_text_result).getVisibility());
        scanner.findViewById(R.id.tv_contents).performClick();
        // Tapping the contents starts an ACTION_VIEW intent whose data is the scanned URL.
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/menu", opened.getDataString());

        // A plain text code: the screen offers to copy it.
        analyse.invoke(scanner, new QrFrame("Table 12"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Table 12", ((TextView) scanner.findViewById(R.id.tv_contents)).getText().toString());
        assertEquals(View.GONE, scanner.findViewById(R.id.tv_url_result).getVisibility());
        // The text action puts the contents on the clipboard as a plain text item.
        scanner.findViewById(R.id.tv_text_result).performClick();
        ClipboardManager clipboard = (ClipboardManager) scanner.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Table 12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scannerCopiesTheNetworkNameAndPasswordOfAWifiCode() throws Exception {
        // No permission or camera is set up here, because the frames are handed straight to the
        // analyser.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        Method analyse = ScannerActivity.class.getDeclaredMethod("onImageAnalyzed", ImageProxy.class);
        analyse.setAccessible(true);
        analyse.invoke(scanner, new QrFrame("https://example.com/menu"));
        // Both frames are analysed before any idle, and the clicks below must act on the later
        // frame, the Wi-Fi code.
        analyse.invoke(scanner, new QrFrame("WIFI:T:WPA;S:Home;P:secret42;;"));
        shadowOf(Looper.getMainLooper()).idle();

        // The link scanned before is not opened from the Wi-Fi result.
        scanner.findViewById(R.id.tv_contents).performClick();
        assertNull(shadowOf(scanner).getNextStartedActivity());
        scanner.findViewById(R.id.tv_text_result).performClick();
        ClipboardManager clipboard = (ClipboardManager) scanner.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied line joins the code's S field (network name) and P field (password) in this
        // fixed wording.
        assertEquals("Network Name: Home : Password: secret42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typingInTheSearchPageFindsAnInstalledAppAndOpensIt() throws Exception {
        // Two launchable apps are installed, and only Calculator should match the query "calc".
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
        // Each pass idles the looper so posted results are applied, then measures and lays out the
        // list, because a RecyclerView creates its child views only during layout.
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
        // Maps does not match the query and must not be among the results.
        assertEquals(null, findIcon(results, "Maps"));
        // The icon (drawn at the top padding) and its label line stand in the middle of the cell.
        int blockBottom = found.getCompoundPaddingTop() + found.getLayout().getHeight();
        // The block's midpoint must lie within 2 px of the cell's midpoint. For example, with
        // height 200, top padding 40 and blockBottom 160: (40 + 160) / 2 = 100 = 200 / 2.
        assertEquals(found.getHeight() / 2f, (found.getPaddingTop() + blockBottom) / 2f, 2f);

        found.performClick();
        // Tapping the icon starts exactly the component registered by installApp.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(calculator, started.getComponent());
    }

    /** A back camera with a flash in the host's camera manager, as a phone has. */
    public static void addBackCamera() {
        // Created through Robolectric's shadow so that each characteristic can be set directly.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics c = Shadow.extract(back);
        c.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        c.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        c.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        c.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1080));
        // Output sizes by the camera HAL's formats: 0x22 preview (PRIVATE), 0x23 YUV_420_888, 0x21 JPEG.
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // Each of the three formats gets the same three sizes, from 1920x1080 down to 320x240.
        for (int format : new int[]{0x22, 0x23, 0x21}) {
            sizes.addOutputSize(format, new Size(1920, 1080)).addOutputSize(format, new Size(640, 480))
                    .addOutputSize(format, new Size(320, 240));
        }
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        ((ShadowCameraManager) Shadow.extract(cameras)).addCamera("0", back);
    }

    /**
     * Depth-first search for a BubbleTextView whose text equals title. It returns the first match
     * in child order, or null if the tree has none.
     */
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

    /**
     * Registers an exported activity with a MAIN/LAUNCHER intent filter in the shadow package
     * manager, which lists it as a launchable app. Returns its component so a test can compare it
     * with the intent that is started.
     */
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
        /**
         * Frame side in pixels; the QR code is rendered to fill the whole frame.
         */
        private static final int SIZE = 240;
        /**
         * One byte of luminance per pixel, stored row by row.
         */
        private final ByteBuffer luminance = ByteBuffer.allocate(SIZE * SIZE);
        private Rect crop = new Rect(0, 0, SIZE, SIZE);

        QrFrame(String text) throws Exception {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Set modules become 0 (dark) and the rest 255 (light), a dark code on a light
                    // background.
                    luminance.put((byte) (code.get(x, y) ? 0 : 255));
                }
            }
            // Rewound after filling, so readers start at byte 0.
            luminance.rewind();
        }

        private final Image image = new Image() {
            private final Plane plane = new Plane() {
                // A row stride of SIZE and a pixel stride of 1 mean the bytes are tightly packed,
                // with no padding at the end of each row.
                @Override public int getRowStride() { return SIZE; }
                @Override public int getPixelStride() { return 1; }
                // A duplicate shares the bytes but keeps its own position, so every reader starts
                // at byte 0 and none of them moves the frame's own buffer.
                @Override public ByteBuffer getBuffer() { return luminance.duplicate(); }
            };

            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return SIZE; }
            @Override public int getHeight() { return SIZE; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            // Only one plane, the luminance, instead of the three a YUV_420_888 image usually
            // carries.
            @Override public Plane[] getPlanes() { return new Plane[]{plane}; }
            @Override public void close() { }
        };

        @Override public void close() { }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getHeight() { return SIZE; }
        @Override public int getWidth() { return SIZE; }
        /**
         * No PlaneProxy planes are given, so the pixels are reachable only through getImage.
         */
        @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }
        @Override public Image getImage() { return image; }

        @Override
        public ImageInfo getImageInfo() {
            return new ImageInfo() {
                @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
                @Override public long getTimestamp() { return 0; }
                // Rotation 0 means the frame is taken as upright.
                @Override public int getRotationDegrees() { return 0; }
                @Override public void populateExifData(ExifData.Builder builder) { }
            };
        }
    }
}
