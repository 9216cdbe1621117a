/*
 * An animation property that writes a fixed string plus a dot suffix into a TextView; get always
 * reports 0.
 */
package app.chat.ui;

import android.util.Property;
import android.widget.TextView;

import kotlin.ranges.RangesKt;

public final class ThinkingDotsProperty extends Property<TextView, Integer> {
    final String text;

    final String[] dots;

    ThinkingDotsProperty(String text, String[] dots, Class<Integer> type) {
        super(type, "ai_thinking");
        this.text = text;
        this.dots = dots;
    }

    @Override
    public Integer get(TextView textView) {
        return 0;
    }

    @Override
    public void set(TextView textView, Integer value) {
        if (textView != null) {
            // The value is clamped to 0–3 and null counts as 0, so an animator value of 4 still
            // shows the last suffix.
            textView.setText(this.text + this.dots[RangesKt.coerceIn(value != null ? value.intValue() : 0, 0, 3)]);
        }
    }
}
