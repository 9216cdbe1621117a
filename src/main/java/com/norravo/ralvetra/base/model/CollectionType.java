/*
 * Lists the kinds of collection. getEntries returns one Kotlin EnumEntries list, built once from
 * values() in declaration order.
 */
package com.norravo.ralvetra.base.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionType {
    COLLECTION, FEATURED, FAVORITE, ALL, MINE, SUGGESTION, TOP, MINE_FAVORITE;

    private static final EnumEntries<CollectionType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CollectionType> getEntries() {
        return $ENTRIES;
    }
}
