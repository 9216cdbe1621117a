/*
 * Empty holder class with no members, so other code has nothing here to call.
 */
package com.android.launcher3.feature.clock;

public final class ClockItemKt {
}
