// Stand-in for UCrop's crop screen (com.github.yalantis:ucrop): crops the input image at once, centred
// to the requested aspect ratio (the whole image when free-style or no ratio is set), scales it down to
// the maximum result size, writes it to the output URI and returns it as the library does.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri input = in.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap cropped = crop(decode(input), in);
            Bitmap.CompressFormat format = Bitmap.CompressFormat.valueOf(in.getStringExtra(
                    UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME) != null
                    ? in.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME) : "JPEG");
            try (OutputStream os = getContentResolver().openOutputStream(output)) {
                cropped.compress(format, in.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90), os);
            }
            // Only the output URI is returned; UCrop's own result also carries the crop's aspect
            // ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri input) throws Exception {
        try (InputStream is = getContentResolver().openInputStream(input)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) throw new IllegalArgumentException("Cannot decode " + input);
            return bitmap;
        }
    }

    static Bitmap crop(Bitmap src, Intent in) {
        float ax = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ay = in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int w = src.getWidth();
        int h = src.getHeight();
        if (ax > 0 && ay > 0 && !in.getBooleanExtra(UCrop.Options.EXTRA_FREE_STYLE_CROP, false)) {
            // For a 4000x3000 image at 1:1, 4000 > 3000, so the width becomes 3000 and the crop
            // starts at x 500.
            if (w * ay > h * ax) {
                w = Math.max(1, Math.round(h * ax / ay));
            } else {
                h = Math.max(1, Math.round(w * ay / ax));
            }
        }
        Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        int maxX = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0 && (w > maxX || h > maxY)) {
            float scale = Math.min(maxX / (float) w, maxY / (float) h);
            out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return out;
    }
}
