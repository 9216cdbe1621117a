/*
 * Static factories that build start-page views in code, without layout XML. column gives a white
 * vertical container, text a centred black label, and button a text label made clickable. wide
 * supplies the layout params for adding children, and dp turns every size in here from
 * density-independent units into pixels.
 */
package onboarding;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plain views the start pages are built from: a centred column, text and buttons.
 */
public final class StartPageViews {
    private StartPageViews() {
    }

    public static LinearLayout column(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        // The same inset goes on all four sides: 24 dp is 48 px on a density-2.0 screen and 36 px
        // at 1.5.
        int pad = dp(context, 24);
        column.setPadding(pad, pad, pad, pad);
        column.setBackgroundColor(Color.WHITE);
        return column;
    }

    public static TextView text(Context context, CharSequence text, float sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(context, 8), 0, dp(context, 8));
        return view;
    }

    public static TextView button(Context context, int id, int textRes, View.OnClickListener listener) {
        // Built on text, so the button keeps the centring and the 8 dp top and bottom padding and
        // only changes colour; the 48 dp minimum height holds whatever the text size.
        TextView button = text(context, context.getText(textRes), 16);
        button.setId(id);
        button.setTextColor(Color.rgb(0, 122, 255));
        button.setMinHeight(dp(context, 48));
        button.setOnClickListener(listener);
        return button;
    }

    public static LinearLayout.LayoutParams wide() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds rather than truncates: 8 dp at density 1.75 is 14 px, and 1 dp at density 0.75 gives
     * 1 px, where truncation would give 0.
     */
    static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
