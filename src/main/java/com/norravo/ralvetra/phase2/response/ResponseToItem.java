/*
 * Contract for responses that give a name and convert into a home item.
 */
package com.norravo.ralvetra.phase2.response;

import app.home.item.HomeItem;

public interface ResponseToItem<T extends HomeItem> {
    String getName();

    T toItem();
}
