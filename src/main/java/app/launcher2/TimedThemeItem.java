package app.launcher2;

import com.android.launcher3.I1_2;

public class TimedThemeItem extends I1_2 {

    public TimedThemeItem(int displayNameRes) {
        // Every instance passes 1, 250 and 4. Only the name resource differs.
        super(displayNameRes, 1, 250, 4);
    }
}
