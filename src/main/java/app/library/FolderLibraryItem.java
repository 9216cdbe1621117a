package app.library;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * equals and hashCode cover all four fields, including the mutable category.
 */
public final class FolderLibraryItem {

    private final String id;

    private String category;

    private final boolean isAddItem;

    private final boolean isDefault;

    public FolderLibraryItem(String id, String str, boolean z, boolean z2) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(str, "category");
        this.id = id;
        this.category = str;
        this.isAddItem = z;
        this.isDefault = z2;
    }

    /**
     * Bit 4 of i forces isAddItem to false, and bit 8 forces isDefault to false. For example, i =
     * 12 makes both false whatever z and z2 are.
     */
    public FolderLibraryItem(String str, String str2, boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, (i & 4) != 0 ? false : z, (i & 8) != 0 ? false : z2);
    }

    public final String getCategory() {
        return category;
    }

    public final String getId() {
        return id;
    }

    public final boolean isAddItem() {
        return isAddItem;
    }

    public final boolean isDefault() {
        return isDefault;
    }

    /**
     * Changing category changes equality and the hash of this item.
     */
    public final void setCategory(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        category = str;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FolderLibraryItem)) {
            return false;
        }
        FolderLibraryItem folderItem = (FolderLibraryItem) other;
        if (!Intrinsics.areEqual(id, folderItem.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(category, folderItem.category)) {
            return false;
        }
        if (this.isAddItem != folderItem.isAddItem) {
            return false;
        }
        return this.isDefault == folderItem.isDefault;
    }

    @Override
    public int hashCode() {
        // Each boolean adds 1 when true and 0 when false.
        int hashCode = ((this.id.hashCode() * 31) + category.hashCode()) * 31;
        int i = this.isAddItem ? 1 : 0;
        int i2 = (hashCode + i) * 31;
        int i3 = this.isDefault ? 1 : 0;
        return i2 + i3;
    }

    @Override
    public String toString() {
        String str = id;
        String str2 = category;
        boolean z = isAddItem;
        boolean z2 = isDefault;
        return "FolderLibraryItem(id=" + str + ", category=" + str2 + ", isAddItem=" + z + ", isDefault=" + z2 + ")";
    }
}
