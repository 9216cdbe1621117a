/*
 * Turns a category response into a home category item. A null response, or one whose toItem
 * returns null, yields an item from a placeholder response instead.
 */
package com.norravo.ralvetra.phase2.response;

import app.home.item.HomeItem;

public final class CategoryResponseKt {
    public static final HomeItem.CategoryItem toItemOrEmpty(CategoryResponse categoryResponse) {
        HomeItem.CategoryItem item;
        if (categoryResponse != null) {
            item = categoryResponse.toItem();
        } else {
            item = null;
        }
        if (item == null) {
            return new CategoryResponse(0, "", "", 0, false, "", "", "").toItem();
        }
        return item;
    }
}
