/*
 * Orders widget items for display: items whose user equals the calling process's user come before
 * all others, then labels are compared with the default-locale Collator, then smaller cell area
 * comes first. On an area tie the shorter item wins, so a 4x1 sorts before a 2x2.
 */
package com.alretra.launcher3.widget;

import android.os.UserHandle;

import com.alretra.launcher3.model.WidgetItem;

import java.text.Collator;
import java.util.Comparator;

public class WidgetItemComparator implements Comparator<WidgetItem> {
    private final UserHandle mMyUserHandle;
    private final Collator mCollator;

    public WidgetItemComparator() {
        this.mMyUserHandle = android.os.Process.myUserHandle();
        this.mCollator = Collator.getInstance();
    }

    @Override
    public int compare(WidgetItem wi1, WidgetItem wi2) {
        boolean p1Mine = !mMyUserHandle.equals(wi1.user);
        boolean p2Mine = !mMyUserHandle.equals(wi2.user);
        if (p1Mine ^ p2Mine) {
            // A positive result puts wi1 after wi2, so the item belonging to another user is
            // pushed later.
            return p1Mine ? 1 : -1;
        }

        int result = this.mCollator.compare(wi1.label, wi2.label);
        if (result != 0) {
            return result;
        }

        int p1Span = wi1.spanX * wi1.spanY;
        int p2Span = wi2.spanX * wi2.spanY;
        if (p1Span == p2Span) {
            return Integer.compare(wi1.spanY, wi2.spanY);
        }
        return Integer.compare(p1Span, p2Span);
    }
}
