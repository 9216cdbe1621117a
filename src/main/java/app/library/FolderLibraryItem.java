/*
 * Describes one folder entry with a fixed non-null id, a category name that can be renamed, and
 * two fixed flags: isAddItem, which marks the list's "add" row, and isDefault. The second
 * constructor lets a bit mask force either flag to false before calling the main constructor.
 * equals and hashCode compare all four fields, so renaming changes both.
 */
package app.library;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FolderLibraryItem {

    /**
     * FolderSelectorAdapter compares items by this id to find the selected row, so the match
     * survives a rename.
     */
    private final String id;

    private String category;

    /**
     * FolderEditAdapter maps true to view type 1, the add row.
     */
    private final boolean isAddItem;

    private final boolean isDefault;

    public FolderLibraryItem(String id, String category, boolean isAddItem, boolean isDefault) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(category, "category");
        this.id = id;
        this.category = category;
        this.isAddItem = isAddItem;
        this.isDefault = isDefault;
    }

    /**
     * Bit 4 of mask forces isAddItem to false, and bit 8 forces isDefault to false. For example, mask =
     * 12 makes both false whatever isAddItem and isDefault are.
     */
    public FolderLibraryItem(String id, String category, boolean isAddItem, boolean isDefault, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, category, (mask & 4) != 0 ? false : isAddItem, (mask & 8) != 0 ? false : isDefault);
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

    public final void setCategory(String category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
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
        // The id and category hashes come first, each later field after another multiply by 31.
        // For isAddItem = true and isDefault = false, the result is id * 961 + category * 31 + 31.
        int hashCode = ((this.id.hashCode() * 31) + category.hashCode()) * 31;
        int addItemHash = this.isAddItem ? 1 : 0;
        int result = (hashCode + addItemHash) * 31;
        int defaultHash = this.isDefault ? 1 : 0;
        return result + defaultHash;
    }

    @Override
    public String toString() {
        return "FolderLibraryItem(id=" + id + ", category=" + category + ", isAddItem=" + isAddItem + ", isDefault=" + isDefault + ")";
    }
}
