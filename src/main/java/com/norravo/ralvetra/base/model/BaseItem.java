/*
 * Exposes an item's numeric id and type, plus an isSame comparison against another item.
 */
package com.norravo.ralvetra.base.model;

public interface BaseItem {
    int getId();

    int getType();

    boolean isSame(BaseItem baseItem);
}
