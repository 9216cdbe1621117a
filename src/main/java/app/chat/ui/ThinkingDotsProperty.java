package app.chat.ui;

import android.util.Property;
import android.widget.TextView;

import kotlin.ranges.RangesKt;

public final class ThinkingDotsProperty extends Property<TextView, Integer> {
    final String text;

    final String[] dots;

    ThinkingDotsProperty(String str, String[] strArr, Class<Integer> cls) {
        super(cls, "ai_thinking");
        this.text = str;
        this.dots = strArr;
    }

    @Override
    public Integer get(TextView textView) {
        return 0;
    }

    @Override
    public void set(TextView textView, Integer num) {
        if (textView != null) {
            // The animator sends 0 to 4, but dots has only four entries, so the index is bounded
            // to 0 to 3.
            textView.setText(this.text + this.dots[RangesKt.coerceIn(num != null ? num.intValue() : 0, 0, 3)]);
        }
    }
}
