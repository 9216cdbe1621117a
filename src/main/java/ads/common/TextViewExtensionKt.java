/*
 * TextView paint helpers: one fills the text with a three-color gradient and the other turns on
 * strike-through.
 */
package ads.common;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextViewExtensionKt {
    public static final void applyGradient(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        Paint paint = textView.getPaint();
        // The width is measured from the text at call time, so text set later keeps the old
        // gradient span.
        float fMeasureText = paint.measureText(textView.getText().toString());
        // The gradient runs from (0,0) to (text width, text size). Null positions space the three
        // colors evenly, and CLAMP extends the end colors beyond that span.
        paint.setShader(new LinearGradient(0.0f, 0.0f, fMeasureText, textView.getTextSize(), new int[]{Color.parseColor("#C373FF"), Color.parseColor("#6867FF"), Color.parseColor("#3AAEFF")}, (float[]) null, Shader.TileMode.CLAMP));
    }

    public static final void strikeThrough(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        // 16 is Paint.STRIKE_THRU_TEXT_FLAG, and OR-ing it in keeps the existing flags.
        textView.setPaintFlags(textView.getPaintFlags() | 16);
    }
}
