/*
 * Checks an IconModel against the condition of each RuleRegistry entry. It returns true at the
 * first condition that accepts the model, and false when none do or the registry is empty.
 */
package app.icon2;

import java.util.Collection;
import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.Intrinsics;

public abstract class RuleMatcher {
    // True as soon as one registered rule accepts the model.
    public static final boolean matchesAny(IconModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        EnumEntries<RuleRegistry> entries = RuleRegistry.getEntries();
        if ((entries instanceof Collection) && entries.isEmpty()) return false;
        Iterator<RuleRegistry> it = entries.iterator();
        while (it.hasNext()) {
            // Stops at the first match, so later conditions aren't evaluated.
            if ((Boolean) it.next().getCondition().invoke(model)) return true;
        }
        return false;
    }
}
