/*
 * Holds one launcher app entry: its LauncherActivityInfo, an optional icon drawable, and a
 * category id and category name that can be changed after construction. appInfo and category are
 * checked non-null in the constructor, and category again in its setter, while drawable and
 * categoryId may be null. equals and hashCode both use all four fields, so changing category or
 * categoryId also changes the item's hash.
 */
package app.library;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppLibraryItem {

    private final LauncherActivityInfo appInfo;
    private final Drawable drawable;
    /**
     * May be null, both from the constructor and from setCategoryId, which has no null check.
     */
    private String categoryId;
    private String category;

    public AppLibraryItem(LauncherActivityInfo appInfo, Drawable drawable, String categoryId, String category) {
        Intrinsics.checkNotNullParameter(appInfo, "appInfo");
        Intrinsics.checkNotNullParameter(category, "category");
        this.appInfo = appInfo;
        this.drawable = drawable;
        this.categoryId = categoryId;
        this.category = category;
    }

    public final LauncherActivityInfo getAppInfo() {
        return appInfo;
    }

    public final String getCategory() {
        return category;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final Drawable getDrawable() {
        return drawable;
    }

    public final void setCategory(String category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppLibraryItem)) {
            return false;
        }
        AppLibraryItem appLibraryItem = (AppLibraryItem) other;
        if (!Intrinsics.areEqual(appInfo, appLibraryItem.appInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(drawable, appLibraryItem.drawable)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryId, appLibraryItem.categoryId)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, appLibraryItem.category)) {
            return false;
        }
        return true;
    }

    /**
     * Accepts null, unlike setCategory.
     */
    public final void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    @Override
    public int hashCode() {
        // Null drawable and null categoryId each add 0. With both null the result works out to
        // appInfo.hashCode() * 29791 + category.hashCode(), because the appInfo hash is multiplied
        // by 31 three times.
        int hashCode = appInfo.hashCode() * 31;
        int categoryIdHash = 0;
        int hashCode2 = (hashCode + (drawable == null ? 0 : drawable.hashCode())) * 31;
        if (categoryId != null) {
            categoryIdHash = categoryId.hashCode();
        }
        // category is always non-null here, because the constructor and setCategory both reject
        // null.
        return ((hashCode2 + categoryIdHash) * 31) + category.hashCode();
    }

    @Override
    public String toString() {
        return "AppLibraryItem(appInfo=" + appInfo + ", drawable=" + drawable + ", categoryId=" + categoryId + ", category=" + category + ")";
    }
}
