/*
 * Each constant pairs a label string id with a varargs set of IconGroup values, turned into a list
 * by Kotlin's listOf when the enum is created. Every IconGroup appears in exactly one tab: three
 * in BACKGROUND, three in FOREGROUND and eight in EFFECTS.
 */
package app.gauge;

import java.util.List;

import com.android.launcher3.R;

import kotlin.collections.CollectionsKt;

/** The icon pack editor's tabs, each holding its property groups in grid order. */
public enum IconCategory {
    BACKGROUND(R.string.gauge_category_background, IconGroup.SHAPE, IconGroup.FILL, IconGroup.SIZE),
    FOREGROUND(R.string.gauge_category_foreground, IconGroup.STYLE, IconGroup.COLOR, IconGroup.POSITION),
    EFFECTS(R.string.gauge_category_effects, IconGroup.SHADOW, IconGroup.INNER_SHADOW, IconGroup.LONG_SHADOW,
            IconGroup.OUTLINE, IconGroup.GLOSSY, IconGroup.AMBIENT_LIGHT, IconGroup.ROTATION, IconGroup.TEXTURE);

    private final int labelRes;
    private final List<IconGroup> groups;

    IconCategory(int labelRes, IconGroup... groups) {
        this.labelRes = labelRes;
        this.groups = CollectionsKt.listOf(groups);
    }

    public final int getLabelRes() {
        return labelRes;
    }

    public final List<IconGroup> getGroups() {
        return groups;
    }
}
