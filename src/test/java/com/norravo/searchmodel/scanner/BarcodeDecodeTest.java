/*
 * Checks that ML Kit's barcode client decodes a QR code as a URL barcode when ZXing has drawn the
 * code into a bitmap. The image is built pixel by pixel, black for set modules and white
 * otherwise. The success listener collects the results into a list, which the assertions read.
 */
package com.norravo.searchmodel.scanner;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scanner's decode step (BarcodeScanning as ScannerActivity calls it) on a QR code image. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeDecodeTest {

    @Test
    public void qrCodeImageDecodesToItsUrl() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("https://example.org/menu", BarcodeFormat.QR_CODE, 240, 240);
        // An ARGB_8888 bitmap the same size as the matrix, 240 by 240 pixels.
        Bitmap image = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        List<Barcode> found = new ArrayList<>();
        // Rotation 0, because the code is drawn upright.
        BarcodeScanning.getClient().process(InputImage.fromBitmap(image, 0)).addOnSuccessListener(found::addAll);

        assertEquals(1, found.size());
        // The value type is TYPE_URL, and the URL field returns the encoded string unchanged.
        assertEquals(Barcode.TYPE_URL, found.get(0).getValueType());
        assertEquals("https://example.org/menu", found.get(0).getUrl().getUrl());
    }
}
