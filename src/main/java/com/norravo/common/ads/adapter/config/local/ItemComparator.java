/*
 * Orders config items by the natural string order of their keys, wrapped as a Kotlin two-argument
 * function with one shared instance. The untyped invoke casts both arguments and delegates, so
 * passing anything that is not a ConfigItem fails with ClassCastException.
 */
package com.norravo.common.ads.adapter.config.local;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ItemComparator extends Lambda implements Function2 {
    public static final ItemComparator INSTANCE = new ItemComparator();

    ItemComparator() {
        super(2);
    }

    public final Integer invoke(ConfigItem first, ConfigItem second) {
        return first.getKey().compareTo(second.getKey());
    }

    @Override
    public Object invoke(Object first, Object second) {
        return invoke((ConfigItem) first, (ConfigItem) second);
    }
}
