package app.background;

import com.android.launcher3.R;

/** Background drawables of the AI page's history rows. */
public final class BackgroundIds {
    /** Background a new conversation's history row starts with. */
    public static final int defaultBackground = R.drawable.ai_history_item_background;

    private BackgroundIds() {
    }
}
