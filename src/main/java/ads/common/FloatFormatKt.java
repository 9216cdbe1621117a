/*
 * Formats a float with the default locale's number format and at most two fraction digits: 3.14159
 * gives "3.14" and 2.5 gives "2.5".
 */
package ads.common;

import java.text.NumberFormat;

import kotlin.jvm.internal.Intrinsics;

public abstract class FloatFormatKt {
    public static final String formatTwoDecimals(float value) {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        String strFormat = numberFormat.format(Float.valueOf(value));
        Intrinsics.checkNotNullExpressionValue(strFormat, "formatter.format(this)");
        return strFormat;
    }
}
