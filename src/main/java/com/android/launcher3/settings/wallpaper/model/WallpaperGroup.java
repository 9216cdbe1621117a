/*
 * Holds a list of wallpaper items under a category string, together with a name, color, icon,
 * numeric id and priority. Only the item list can change after construction. equals and hashCode
 * depend on category alone, so groups sharing a category are equal whatever their names or items.
 * The no-argument and mask constructors route through the full constructor, substituting fixed
 * defaults.
 */
package com.android.launcher3.settings.wallpaper.model;

import kotlin.collections.CollectionsKt;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperGroup {
    public static final String CATEGORY_CHRISTMAS = "christmas";
    public static final String CATEGORY_COLLECTION = "collection";
    public static final String CATEGORY_COLORS = "colors";
    public static final String CATEGORY_EMOJI = "emoji";
    public static final String CATEGORY_FEATURE = "featured";
    public static final String CATEGORY_IMAGE = "image";
    public static final String CATEGORY_KALEIDOSCOPE = "kaleidoscope";
    public static final String CATEGORY_NATIVE = "native";
    public static final String CATEGORY_WEATHER = "weather";
    public static final Companion Companion = new Companion(null);
    private final int backgroundColor;
    private final String category;
    private final long categoryId;
    private final int categoryPriority;
    private final Bitmap icon;
    private final String name;
    /**
     * The only non-final field.
     */
    private List<WallpaperItem> wallpaperItems;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public WallpaperGroup() {
        // Mask 127 sets all seven bits, so every field takes its default: empty list, empty
        // category and name, color 0, null icon, id 0 and priority 0.
        this(null, null, null, 0, null, 0L, 0, 127, null);
    }

    public WallpaperGroup(List<WallpaperItem> wallpaperItems, String category, String name, int backgroundColor, Bitmap icon, long categoryId, int categoryPriority) {
        this.wallpaperItems = wallpaperItems;
        this.category = category;
        this.name = name;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
        this.categoryId = categoryId;
        this.categoryPriority = categoryPriority;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value
    public /* synthetic */ WallpaperGroup(List list, String category, String name, int backgroundColor, Bitmap icon, long categoryId, int categoryPriority, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits follow parameter order: 1 items, 2 category, 4 name, 8 color, 16 icon, 32 id, 64
        // priority; e.g. mask 6 keeps the list but blanks category and name.
        this((defaultsMask & 1) != 0 ? CollectionsKt.emptyList() : list, (defaultsMask & 2) != 0 ? "" : category, (defaultsMask & 4) != 0 ? "" : name, (defaultsMask & 8) != 0 ? 0 : backgroundColor, (defaultsMask & 16) != 0 ? null : icon, (defaultsMask & 32) != 0 ? 0L : categoryId, (defaultsMask & 64) != 0 ? 0 : categoryPriority);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same runtime class, then compares category only, with null handled by
        // areEqual.
        if (obj == null || !Intrinsics.areEqual(WallpaperGroup.class, obj.getClass())) {
            return false;
        }
        return Intrinsics.areEqual(this.category, ((WallpaperGroup) obj).category);
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final String getCategory() {
        return this.category;
    }

    public final long getCategoryId() {
        return this.categoryId;
    }

    public final int getCategoryPriority() {
        return this.categoryPriority;
    }

    public final Bitmap getIcon() {
        return this.icon;
    }

    public final String getName() {
        return this.name;
    }

    public final List<WallpaperItem> getWallpaperItems() {
        return this.wallpaperItems;
    }

    @Override
    public int hashCode() {
        // Hashes category alone, matching equals.
        return Objects.hash(this.category);
    }

    /**
     * Replacing the items leaves equals and hashCode unchanged, so a group's place in a hash-based
     * collection is unaffected.
     */
    public final void setWallpaperItems(List<WallpaperItem> wallpaperItems) {
        this.wallpaperItems = wallpaperItems;
    }
}
