/*
 * Models the rows of a home feed as implementations of HomeItem, each giving DiffUtil a type code,
 * an id and an isSame content check. The type codes are 0 for wallpaper, 1 for featured list, 2
 * for collections list, 3 for header, 4 for native and 5 for banner. Rows without an id of their
 * own return 0, so for them the type alone decides identity. Each variant defines equals and
 * hashCode over its fields, and all but the banner have a constructor that fills defaults from a
 * bit mask, where bit 1 selects the first argument and bit 2 the second.
 */
package app.items;

import app.resources.ids.StringIds;

import kotlin.collections.CollectionsKt;

import ads.banner.BannerSize;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.wallpaper_pack.model.dto.WallpaperDto;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface HomeItem extends BaseItem {
    /**
     * Stateless singleton whose private constructor keeps INSTANCE as the only object, so any two
     * banner rows are equal, share one hash and have the same content.
     */
    public static final class BannerItem2 implements HomeItem {
        public static final BannerItem2 INSTANCE = new BannerItem2();

        private BannerItem2() {
        }

        @Override
        public boolean equals(Object other) {
            return this == other || (other instanceof BannerItem2);
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public int getType() {
            return 5;
        }

        @Override
        public int hashCode() {
            // A fixed hash stays consistent with equals because every BannerItem2 equals every
            // other.
            return 1153614751;
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // areEqual calls other.equals(INSTANCE), which holds for any BannerItem2, so content
            // is the same whenever the other row is a banner.
            return Intrinsics.areEqual(other, INSTANCE);
        }

        @Override
        public String toString() {
            return "Banner";
        }
    }

    /**
     * Header row keyed by a string resource id. Because getId returns that id, two headers with
     * different texts are different items to DiffUtil.
     */
    public static final class HeaderItem implements HomeItem {

        private final int textRes;

        public HeaderItem(int textRes) {
            this.textRes = textRes;
        }

        public final int getTextRes() {
            return this.textRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof HeaderItem)) {
                return false;
            }
            return this.textRes == ((HeaderItem) other).textRes;
        }

        @Override
        public int getId() {
            return this.textRes;
        }

        @Override
        public int getType() {
            return 3;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.textRes);
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Content compares only textRes, which already matches whenever the ids match, so a
            // matched header always counts as unchanged.
            return (other instanceof HeaderItem) && ((HeaderItem) other).textRes == this.textRes;
        }

        @Override
        public String toString() {
            return "Header(textRes=" + this.textRes + ")";
        }

        // Bits set in mask select the default value for the matching argument.
        public HeaderItem(int textRes, int mask, DefaultConstructorMarker marker) {
            // With mask 1 the textRes argument is ignored and StringIds.defaultHeaderText is used;
            // with mask 0 the argument passes through.
            this((mask & 1) != 0 ? StringIds.defaultHeaderText : textRes);
        }
    }

    /**
     * Every instance shares id 0 and type 2, so DiffUtil pairs any old collections row with any
     * new one.
     */
    public static final class ListCollectionsItem implements HomeItem {

        private final List collections;

        public ListCollectionsItem(List collections) {
            Intrinsics.checkNotNullParameter(collections, "collections");
            // Stores the reference as given, so equals and hashCode read the list's contents at
            // the time they are called.
            this.collections = collections;
        }

        public final List getCollections() {
            return this.collections;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListCollectionsItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.collections, ((ListCollectionsItem) other).collections);
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public int hashCode() {
            return this.collections.hashCode();
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Content is checked by class only: a collections row with different entries still
            // counts as the same content, although equals compares the lists.
            return other instanceof ListCollectionsItem;
        }

        @Override
        public String toString() {
            return "ListCollections(collections=" + this.collections + ")";
        }

        // Bits set in mask select the default value for the matching argument.
        public ListCollectionsItem(List list, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask replaces the list argument with an empty list.
            this((mask & 1) != 0 ? CollectionsKt.emptyList() : list);
        }
    }

    /**
     * Row holding the featured list. Every instance has id 0 and type 1, so any two featured rows
     * count as the same item.
     */
    public static final class ListFeaturedItem implements HomeItem {

        private final List featuredList;

        public ListFeaturedItem(List featuredList) {
            Intrinsics.checkNotNullParameter(featuredList, "featuredList");
            this.featuredList = featuredList;
        }

        public final List getFeaturedList() {
            return this.featuredList;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ListFeaturedItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.featuredList, ((ListFeaturedItem) other).featuredList);
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public int hashCode() {
            return this.featuredList.hashCode();
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // As with collections, only the class is checked here, so a changed featuredList is
            // not a content difference, while equals does compare the lists.
            return other instanceof ListFeaturedItem;
        }

        @Override
        public String toString() {
            return "ListFeatured(featuredList=" + this.featuredList + ")";
        }

        // Bits set in mask select the default value for the matching argument.
        public ListFeaturedItem(List list, int mask, DefaultConstructorMarker marker) {
            // Bit 1 of mask replaces the list argument with an empty list.
            this((mask & 1) != 0 ? CollectionsKt.emptyList() : list);
        }
    }

    /**
     * Row for a native ad slot, described by a cache key and a BannerSize. All instances share id
     * 0 and type 4, so the key is what decides whether content is the same.
     */
    public static final class NativeItem implements HomeItem {

        private final String cachedKey;

        private final BannerSize nativeType;

        public NativeItem(String cachedKey, BannerSize nativeType) {
            Intrinsics.checkNotNullParameter(cachedKey, "cachedKey");
            Intrinsics.checkNotNullParameter(nativeType, "nativeType");
            this.cachedKey = cachedKey;
            this.nativeType = nativeType;
        }

        public final String getCachedKey() {
            return this.cachedKey;
        }

        public final BannerSize getNativeType() {
            return this.nativeType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NativeItem)) {
                return false;
            }
            NativeItem nativeItem = (NativeItem) other;
            return Intrinsics.areEqual(this.cachedKey, nativeItem.cachedKey) && this.nativeType == nativeItem.nativeType;
        }

        @Override
        public int getId() {
            return 0;
        }

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier mix of the same two fields that equals compares, which
            // keeps hash and equality in step.
            return (this.cachedKey.hashCode() * 31) + this.nativeType.hashCode();
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Unlike equals, this ignores nativeType: two rows with the same key but different
            // sizes count as the same content.
            return (other instanceof NativeItem) && Intrinsics.areEqual(((NativeItem) other).cachedKey, this.cachedKey);
        }

        @Override
        public String toString() {
            return "Native(cachedKey=" + this.cachedKey + ", nativeType=" + this.nativeType + ")";
        }

        // Bits set in mask select the default value for the matching argument.
        public NativeItem(String cachedKey, BannerSize bannerSize, int mask, DefaultConstructorMarker marker) {
            // Bit 1 replaces cachedKey with a fixed default, and bit 2 replaces the size with
            // BannerSize.SMALL. For example, mask 2 keeps the given key and forces SMALL.
            this((mask & 1) != 0 ? "" : cachedKey, (mask & 2) != 0 ? BannerSize.SMALL : bannerSize);
        }
    }

    /**
     * Row for one wallpaper plus a premium flag. The id comes from the wallpaper dto, so
     * wallpapers are matched by that id, while type 0 separates them from the other row kinds.
     */
    public static final class WallpaperItem2 implements HomeItem {

        private final WallpaperDto wallpaper;

        private final boolean isPremium;

        public WallpaperItem2(WallpaperDto wallpaper, boolean isPremium) {
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            this.wallpaper = wallpaper;
            this.isPremium = isPremium;
        }

        // Copies with defaults: bits set in mask keep the current value for the matching argument.
        public static WallpaperItem2 copy$default(WallpaperItem2 wallpaperItem2, WallpaperDto wallpaperDto, boolean premium, int mask, Object obj) {
            // With mask 1 the given dto is dropped and the current wallpaper kept, while premium
            // still comes from the argument. For example, copy$default(item, null, true, 1, null)
            // changes only the flag.
            if ((mask & 1) != 0) {
                wallpaperDto = wallpaperItem2.wallpaper;
            }
            if ((mask & 2) != 0) {
                premium = wallpaperItem2.isPremium;
            }
            return wallpaperItem2.copy(wallpaperDto, premium);
        }

        public final WallpaperItem2 copy(WallpaperDto wallpaper, boolean premium) {
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            // Always returns a new instance and leaves the receiver unchanged.
            return new WallpaperItem2(wallpaper, premium);
        }

        public final WallpaperDto getWallpaper() {
            return this.wallpaper;
        }

        public final boolean isPremium() {
            return this.isPremium;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WallpaperItem2)) {
                return false;
            }
            WallpaperItem2 wallpaperItem2 = (WallpaperItem2) other;
            return Intrinsics.areEqual(this.wallpaper, wallpaperItem2.wallpaper) && this.isPremium == wallpaperItem2.isPremium;
        }

        @Override
        public int getId() {
            Integer id = this.wallpaper.getId();
            // A dto without an id maps to -1, so all such wallpapers share one id and DiffUtil
            // pairs them as the same item.
            return id != null ? id.intValue() : -1;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public int hashCode() {
            return (this.wallpaper.hashCode() * 31) + Boolean.hashCode(this.isPremium);
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            if (!(other instanceof WallpaperItem2)) {
                return false;
            }
            WallpaperItem2 wallpaperItem2 = (WallpaperItem2) other;
            // Content is judged on thumb, premium flag and price only, so other dto fields can
            // change without a content difference, whereas equals compares the whole dto.
            return Intrinsics.areEqual(wallpaperItem2.wallpaper.getThumb(), this.wallpaper.getThumb()) && wallpaperItem2.isPremium == this.isPremium && Intrinsics.areEqual(wallpaperItem2.wallpaper.getPrice(), this.wallpaper.getPrice());
        }

        @Override
        public String toString() {
            return "Wallpaper(wallpaper=" + this.wallpaper + ", isPremium=" + this.isPremium + ")";
        }

        // Bits set in mask select the default value for the matching argument.
        public WallpaperItem2(WallpaperDto wallpaperDto, boolean premium, int mask, DefaultConstructorMarker marker) {
            // Bit 1 builds a fresh WallpaperDto, and bit 2 sets premium to false.
            this((mask & 1) != 0 ? new WallpaperDto() : wallpaperDto, (mask & 2) != 0 ? false : premium);
        }
    }
}
