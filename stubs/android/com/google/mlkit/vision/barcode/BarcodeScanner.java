// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (not on Maven Central): the
// decoding is handed on to com.google.zxing:core (luminance from the Bitmap's pixels or the camera
// Image's Y plane; every barcode in the frame; the content typed by zxing's result parser).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanner implements Closeable {

    public Task<List<Barcode>> process(InputImage image) {
        try {
            BinaryBitmap frame = new BinaryBitmap(new HybridBinarizer(luminance(image)));
            List<Barcode> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(frame)) {
                    barcodes.add(new Barcode(result, bounds(result.getResultPoints())));
                }
            } catch (NotFoundException e) {
                // no barcode in this frame: an empty list, as ML Kit answers
            }
            return Tasks.forResult(barcodes);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The image's rotation is not applied here, unlike ML Kit, which uses it to turn the image
     * upright.
     */
    private static LuminanceSource luminance(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new RGBLuminanceSource(width, height, pixels);
        }
        Image media = image.getMediaImage();
        Image.Plane y = media.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer();
        int rowStride = y.getRowStride();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        return new PlanarYUVLuminanceSource(data, rowStride, data.length / rowStride, 0, 0,
                media.getWidth(), media.getHeight(), false);
    }

    private static Rect bounds(ResultPoint[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        return new Rect((int) left, (int) top, (int) right, (int) bottom);
    }

    @Override
    public void close() {
    }
}
