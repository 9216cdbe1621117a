/*
 * Models each row of a home screen list as a HomeItem that carries an integer id and a view type,
 * with nested final subclasses for titles, categories, themes, wallpapers, icon packs,
 * collections, native ads, featured rows and recent searches. Most subclasses pass fixed negative
 * constants as their view type, and several also pass a fixed id, so instances of such a kind
 * differ only by their payload. isSameAs is a second comparison alongside equals. Each override
 * first calls its parent's isSameAs, which ends in the base check of getId and getViewType, and
 * then compares selected payload fields. PremiumItem adds a premium flag to that chain, and its
 * subclasses build a new instance through withPremium to change that flag.
 */
package app.home.item;

import ads.banner.BannerSize;
import com.norravo.ralvetra.phase2.response.CategoryResponse;
import com.norravo.ralvetra.phase2.response.IconResponse;
import com.norravo.ralvetra.phase2.response.ThemeResponse;
import com.norravo.ralvetra.phase2.response.WallpaperResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * id and viewType are fixed at construction. Subclasses that keep their own copy of either value
 * override the matching getter, and the base isSameAs reads through the getters, so those
 * overrides are what get compared.
 */
public abstract class HomeItem {
    private final int id;
    private final int viewType;

    protected HomeItem(int id, int viewType) {
        this.id = id;
        this.viewType = viewType;
    }

    /**
     * Its constructor is private, so only classes nested in HomeItem can extend it; ThemeItem,
     * WallpaperItem and IconPackItem do. Each of them stores the flag again and answers isPremium
     * from its own field, which holds the same value passed here.
     */
    public abstract static class PremiumItem extends HomeItem {
        private PremiumItem(int id, int viewType, boolean isPremium) {
            super(id, viewType);
            // These copies hold the same values that were passed to super, so getId and
            // getViewType return what the base class would.
            this.id = id;
            this.viewType = viewType;
            this.isPremium = isPremium;
        }

        private final int id;
        private final int viewType;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public int getViewType() {
            return viewType;
        }

        /**
         * Adds the premium flag to the base id and view-type check, reading it through isPremium
         * so the subclass's value is used. For example, two ThemeItems with the same theme, one
         * flagged true and one false, are not the same.
         */
        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameAs(other) && other instanceof PremiumItem
                    && ((PremiumItem) other).isPremium() == isPremium();
        }

        public abstract boolean isPremium();
        /**
         * Implementations return a new item of the same subclass with the given flag and leave
         * this one as it was, since every field is final.
         */
        public abstract PremiumItem withPremium(boolean isPremium);
        private final boolean isPremium;
    }

    public int getId() {
        return id;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Null other makes checkNotNullParameter throw before any comparison. Because the getters are
     * called rather than the fields read, NativeAds, TopItem and PremiumItem are compared on their
     * overridden values.
     */
    public boolean isSameAs(HomeItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return getId() == other.getId() &&
                getViewType() == other.getViewType();
    }

    // Title item

    public static final class TitleItem extends HomeItem {
        /**
         * Every title shares id and view type -12, so isSameAs can tell two titles apart only by
         * their text.
         */
        public TitleItem(String title) {
            super(-12, -12);
            Intrinsics.checkNotNullParameter(title, "title");
            this.title = title;
        }

        private final String title;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameAs(other) && other instanceof TitleItem
                    && Intrinsics.areEqual(((TitleItem) other).title, title);
        }

        public final String getTitle() {
            return title;
        }
    }

    // Categories item

    public static final class CategoriesSearch extends HomeItem {
        /**
         * Fixed id and view type -13, so sameness rests entirely on the list. The list is compared
         * with equals, so a change to any entry's categoryType or category makes the two differ.
         */
        public CategoriesSearch(List<CategoriesSearchItem> categories) {
            super(-13, -13);
            Intrinsics.checkNotNullParameter(categories, "categories");
            this.categories = categories;
        }

        private final List<CategoriesSearchItem> categories;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameAs(other) && other instanceof CategoriesSearch
                    && Intrinsics.areEqual(((CategoriesSearch) other).categories, categories);
        }

        public final List<CategoriesSearchItem> getCategories() {
            return categories;
        }

        /**
         * id and view type are constants for this class and are left out, so equality depends on
         * the list alone.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CategoriesSearch)) {
                return false;
            }
            return Intrinsics.areEqual(categories, ((CategoriesSearch) o).categories);
        }

        @Override
        public int hashCode() {
            return categories.hashCode();
        }

        @Override
        public String toString() {
            return "CategoriesSearch(categories=" + categories + ")";
        }
    }

    public static final class CategoriesSearchItem extends HomeItem {
        /**
         * The id comes from the wrapped category. A search entry and its CategoryItem therefore
         * share an id but differ in view type, -14 against -1.
         */
        public CategoriesSearchItem(int categoryType, CategoryItem category) {
            super(category.getId(), -14);
            Intrinsics.checkNotNullParameter(category, "category");
            this.categoryType = categoryType;
            this.category = category;
        }

        private final int categoryType;
        private final CategoryItem category;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // The category is compared with CategoryItem.isSameAs and categoryType is not
            // compared. Two entries that differ only in categoryType count as the same here, but
            // equals reports them unequal.
            return super.isSameAs(other) && other instanceof CategoriesSearchItem
                    && ((CategoriesSearchItem) other).category.isSameAs(category);
        }

        public final CategoryItem getCategory() {
            return category;
        }

        public final int getCategoryType() {
            return categoryType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CategoriesSearchItem)) {
                return false;
            }
            CategoriesSearchItem item = (CategoriesSearchItem) o;
            if (categoryType != item.categoryType) {
                return false;
            }
            return Intrinsics.areEqual(category, item.category);
        }

        @Override
        public int hashCode() {
            // For example, categoryType 2 with a category hash of 10 gives 2 * 31 + 10 = 72.
            return Integer.hashCode(categoryType) * 31 + category.hashCode();
        }

        @Override
        public String toString() {
            return "CategoriesSearchItem(categoryType=" + categoryType + ", category=" + category + ")";
        }
    }

    public static final class CategoryItem extends HomeItem {

        public CategoryItem(CategoryResponse category) {
            // A null response id becomes 0. All categories without an id then share id 0, and
            // isSameAs separates them by name and isNew.
            super(category.getId() != null ? category.getId() : 0,
                    -1);
            Intrinsics.checkNotNullParameter(category, "category");
            this.category = category;
        }

        private final CategoryResponse category;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Only id, name and isNew are compared, each with the null-safe areEqual. Any other
            // response field counts only in equals, through the response's own equals.
            return super.isSameAs(other) && other instanceof CategoryItem
                    && Intrinsics.areEqual(((CategoryItem) other).category.getId(), category.getId())
                    && Intrinsics.areEqual(((CategoryItem) other).category.getName(), category.getName())
                    && Intrinsics.areEqual(((CategoryItem) other).category.isNew(), category.isNew());
        }

        public final CategoryResponse getCategory() {
            return category;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CategoryItem)) {
                return false;
            }
            return Intrinsics.areEqual(category, ((CategoryItem) o).category);
        }

        @Override
        public int hashCode() {
            return category.hashCode();
        }

        @Override
        public String toString() {
            return "CategoryItem(category=" + category + ")";
        }
    }

    public static final class CategoryWithItem extends HomeItem {

        public CategoryWithItem(CategoryItem category, List<HomeItem> items) {
            // The id comes from the category and the view type is fixed at -7.
            super(category.getId(), -7);
            Intrinsics.checkNotNullParameter(category, "category");
            Intrinsics.checkNotNullParameter(items, "items");
            this.category = category;
            this.items = items;
        }

        private final CategoryItem category;
        private final List<HomeItem> items;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // The category is compared through its isSameAs. The items list is compared with list
            // equals, which calls each element's equals rather than its isSameAs.
            return super.isSameAs(other) && other instanceof CategoryWithItem
                    && ((CategoryWithItem) other).category.isSameAs(category)
                    && Intrinsics.areEqual(((CategoryWithItem) other).items, items);
        }

        public final CategoryItem getCategory() {
            return category;
        }

        public final List<HomeItem> getItems() {
            return items;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CategoryWithItem)) {
                return false;
            }
            CategoryWithItem item = (CategoryWithItem) o;
            if (!Intrinsics.areEqual(category, item.category)) {
                return false;
            }
            return Intrinsics.areEqual(items, item.items);
        }

        @Override
        public int hashCode() {
            // For example, a category hash of 4 and an items hash of 9 give 4 * 31 + 9 = 133.
            return category.hashCode() * 31 + items.hashCode();
        }

        @Override
        public String toString() {
            return "CategoryWithItem(category=" + category + ", items=" + items + ")";
        }
    }

    // Theme item

    public static final class ThemeItem extends PremiumItem {
        public ThemeItem(ThemeResponse theme, boolean isPremium) {
            // A null theme id becomes 0 and the view type is fixed at -3. The flag goes to
            // PremiumItem and is also kept here for isPremium.
            super(theme.getId() != null ? theme.getId() : 0, -3, isPremium);
            Intrinsics.checkNotNullParameter(theme, "theme");
            this.theme = theme;
            this.isPremium = isPremium;
        }

        private final ThemeResponse theme;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // super runs the PremiumItem flag check and then the HomeItem id and view-type check.
            // After that, six theme fields are compared with null-safe areEqual, so two themes
            // with null names still match on that field.
            return super.isSameAs(other) && other instanceof ThemeItem
                    && Intrinsics.areEqual(((ThemeItem) other).theme.getId(), theme.getId())
                    && Intrinsics.areEqual(((ThemeItem) other).theme.getName(), theme.getName())
                    && Intrinsics.areEqual(((ThemeItem) other).theme.getPreview(), theme.getPreview())
                    && Intrinsics.areEqual(((ThemeItem) other).theme.getCredit(), theme.getCredit())
                    && Intrinsics.areEqual(((ThemeItem) other).theme.getDiscount(), theme.getDiscount())
                    && Intrinsics.areEqual(((ThemeItem) other).theme.isNew(), theme.isNew());
        }

        public final ThemeResponse getTheme() {
            return theme;
        }

        @Override
        public boolean isPremium() {
            return isPremium;
        }

        @Override
        public PremiumItem withPremium(boolean isPremium) {
            // Keeps the same theme object and changes only the flag.
            return copy(theme, isPremium);
        }

        public final ThemeItem copy(ThemeResponse theme, boolean isPremium) {
            Intrinsics.checkNotNullParameter(theme, "theme");
            // Passing this item's own theme and flag yields a new item equal to this one under
            // equals.
            return new ThemeItem(theme, isPremium);
        }
        private final boolean isPremium;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ThemeItem)) {
                return false;
            }
            ThemeItem item = (ThemeItem) o;
            if (!Intrinsics.areEqual(theme, item.theme)) {
                return false;
            }
            // Equal only when the whole theme response is equal by its equals and both flags
            // match.
            return isPremium == item.isPremium;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false. For example, a theme hash
            // of 7 with isPremium true gives 7 * 31 + 1231 = 1448.
            return theme.hashCode() * 31 + Boolean.hashCode(isPremium);
        }

        @Override
        public String toString() {
            return "ThemeItem(theme=" + theme + ", isPremium=" + isPremium + ")";
        }
    }

    // Wallpaper item

    public static final class WallpaperItem extends PremiumItem {

        public WallpaperItem(WallpaperResponse wallpaper, boolean isPremium) {
            // A null wallpaper id becomes 0 and the view type is fixed at -5. The flag goes to
            // PremiumItem and is also kept here.
            super(wallpaper.getId() != null ? wallpaper.getId() : 0, -5, isPremium);
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            this.wallpaper = wallpaper;
            this.isPremium = isPremium;
        }

        private final WallpaperResponse wallpaper;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Same chain as ThemeItem, but the compared fields include thumb where ThemeItem
            // compares preview.
            return super.isSameAs(other) && other instanceof WallpaperItem
                    && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getId(), wallpaper.getId())
                    && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getName(), wallpaper.getName())
                    && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getThumb(), wallpaper.getThumb())
                    && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getCredit(), wallpaper.getCredit())
                    && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.getDiscount(), wallpaper.getDiscount())
                    && Intrinsics.areEqual(((WallpaperItem) other).wallpaper.isNew(), wallpaper.isNew());
        }

        public final WallpaperResponse getWallpaper() {
            return wallpaper;
        }

        @Override
        public boolean isPremium() {
            return isPremium;
        }

        @Override
        public PremiumItem withPremium(boolean isPremium) {
            // Keeps the same wallpaper object and changes only the flag.
            return copy(wallpaper, isPremium);
        }

        public final WallpaperItem copy(WallpaperResponse wallpaper, boolean isPremium) {
            Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
            return new WallpaperItem(wallpaper, isPremium);
        }
        private final boolean isPremium;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof WallpaperItem)) {
                return false;
            }
            WallpaperItem item = (WallpaperItem) o;
            if (!Intrinsics.areEqual(wallpaper, item.wallpaper)) {
                return false;
            }
            return isPremium == item.isPremium;
        }

        @Override
        public int hashCode() {
            // For example, a wallpaper hash of 3 with isPremium false gives 3 * 31 + 1237 = 1330.
            return wallpaper.hashCode() * 31 + Boolean.hashCode(isPremium);
        }

        @Override
        public String toString() {
            return "WallpaperItem(wallpaper=" + wallpaper + ", isPremium=" + isPremium + ")";
        }
    }

    // Icon Pack item

    public static final class IconPackItem extends PremiumItem {

        public IconPackItem(IconResponse iconPack, boolean isPremium) {
            // A null icon pack id becomes 0 and the view type is fixed at -4. The flag goes to
            // PremiumItem and is also kept here.
            super(iconPack.getId() != null ? iconPack.getId() : 0, -4, isPremium);
            Intrinsics.checkNotNullParameter(iconPack, "iconPack");
            this.iconPack = iconPack;
            this.isPremium = isPremium;
        }

        private final IconResponse iconPack;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares the same six fields as WallpaperItem, on the icon pack response, after the
            // flag, id and view-type checks.
            return super.isSameAs(other) && other instanceof IconPackItem
                    && Intrinsics.areEqual(((IconPackItem) other).iconPack.getId(), iconPack.getId())
                    && Intrinsics.areEqual(((IconPackItem) other).iconPack.getName(), iconPack.getName())
                    && Intrinsics.areEqual(((IconPackItem) other).iconPack.getThumb(), iconPack.getThumb())
                    && Intrinsics.areEqual(((IconPackItem) other).iconPack.getCredit(), iconPack.getCredit())
                    && Intrinsics.areEqual(((IconPackItem) other).iconPack.getDiscount(), iconPack.getDiscount())
                    && Intrinsics.areEqual(((IconPackItem) other).iconPack.isNew(), iconPack.isNew());
        }

        public final IconResponse getIconPack() {
            return iconPack;
        }

        @Override
        public boolean isPremium() {
            return isPremium;
        }

        @Override
        public PremiumItem withPremium(boolean isPremium) {
            // Keeps the same icon pack object and changes only the flag.
            return copy(iconPack, isPremium);
        }

        public final IconPackItem copy(IconResponse iconPack, boolean isPremium) {
            Intrinsics.checkNotNullParameter(iconPack, "iconPack");
            return new IconPackItem(iconPack, isPremium);
        }
        private final boolean isPremium;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IconPackItem)) {
                return false;
            }
            IconPackItem item = (IconPackItem) o;
            if (!Intrinsics.areEqual(iconPack, item.iconPack)) {
                return false;
            }
            return isPremium == item.isPremium;
        }

        @Override
        public int hashCode() {
            // For example, an icon pack hash of 5 with isPremium true gives 5 * 31 + 1231 = 1386.
            return iconPack.hashCode() * 31 + Boolean.hashCode(isPremium);
        }

        @Override
        public String toString() {
            return "IconPackItem(iconPack=" + iconPack + ", isPremium=" + isPremium + ")";
        }
    }

    // Collections item

    public static final class CollectionsItem extends HomeItem {
        public CollectionsItem(List<HomeItem> collections) {
            // Fixed id 12 and view type -17, shared by every CollectionsItem, so only the list
            // decides sameness.
            super(12, -17);
            Intrinsics.checkNotNullParameter(collections, "collections");
            this.collections = collections;
        }

        private final List<HomeItem> collections;

        // Only the number of collections is compared
        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // For example, two lists of three different collections are the same here, yet unequal
            // under equals. Lists of three and four are different.
            return super.isSameAs(other) && other instanceof CollectionsItem
                    && ((CollectionsItem) other).collections.size() == collections.size();
        }

        public final List<HomeItem> getCollections() {
            return collections;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CollectionsItem)) {
                return false;
            }
            return Intrinsics.areEqual(collections, ((CollectionsItem) o).collections);
        }

        @Override
        public int hashCode() {
            return collections.hashCode();
        }

        @Override
        public String toString() {
            return "CollectionsItem(collections=" + collections + ")";
        }
    }

    // Native Ads item

    public static final class NativeAds extends HomeItem {
        public NativeAds(int id, String cachedKey, BannerSize nativeType) {
            // The view type is fixed at -8 and the id comes from the caller. Two ads given the
            // same id pass the base check and are then told apart only by cachedKey and
            // nativeType.
            super(id, -8);
            Intrinsics.checkNotNullParameter(cachedKey, "cachedKey");
            Intrinsics.checkNotNullParameter(nativeType, "nativeType");
            this.id = id;
            this.cachedKey = cachedKey;
            this.nativeType = nativeType;
        }

        /** Callers that name no banner size get the medium native layout. */
        public NativeAds(int id, String cachedKey) {
            this(id, cachedKey, BannerSize.MEDIUM);
        }

        private final int id;
        private final String cachedKey;
        private final BannerSize nativeType;

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // The cached key is compared with null-safe areEqual, and nativeType is compared by
            // reference with ==.
            return super.isSameAs(other) && other instanceof NativeAds
                    && Intrinsics.areEqual(((NativeAds) other).cachedKey, cachedKey)
                    && ((NativeAds) other).nativeType == nativeType;
        }

        public final String getCachedKey() {
            return cachedKey;
        }

        public final BannerSize getNativeType() {
            return nativeType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NativeAds)) {
                return false;
            }
            NativeAds ads = (NativeAds) o;
            if (id != ads.id) {
                return false;
            }
            if (!Intrinsics.areEqual(cachedKey, ads.cachedKey)) {
                return false;
            }
            return nativeType == ads.nativeType;
        }

        @Override
        public int hashCode() {
            // For example, id 1, a key hash of 5 and a nativeType hash of 3 give (1 * 31 + 5) * 31
            // + 3 = 1119.
            return (Integer.hashCode(id) * 31 + cachedKey.hashCode()) * 31 + nativeType.hashCode();
        }

        @Override
        public String toString() {
            return "NativeAds(id=" + id + ", cachedKey=" + cachedKey + ", nativeType=" + nativeType + ")";
        }
    }

    // Top item
    public static final class TopItem extends HomeItem {
        public TopItem(int viewType, HomeItem item) {
            // The id comes from the wrapped item and the view type from the caller. The same inner
            // item placed under two different view types therefore fails the base check.
            super(item.getId(), viewType);
            Intrinsics.checkNotNullParameter(item, "item");
            this.viewType = viewType;
            this.item = item;
        }

        private final int viewType;
        private final HomeItem item;

        @Override
        public int getViewType() {
            return viewType;
        }

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // After the id and view-type check, the comparison is handed to the wrapped item's own
            // isSameAs, so that subclass's rules apply.
            return super.isSameAs(other) && other instanceof TopItem
                    && ((TopItem) other).item.isSameAs(item);
        }

        public final HomeItem getItem() {
            return item;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TopItem)) {
                return false;
            }
            TopItem topItem = (TopItem) o;
            if (viewType != topItem.viewType) {
                return false;
            }
            return Intrinsics.areEqual(item, topItem.item);
        }

        @Override
        public int hashCode() {
            // For example, view type 3 with an item hash of 20 gives 3 * 31 + 20 = 113.
            return Integer.hashCode(viewType) * 31 + item.hashCode();
        }

        @Override
        public String toString() {
            return "TopItem(viewType=" + viewType + ", item=" + item + ")";
        }
    }

    public static final class TopFeaturedItemList extends HomeItem {
        public TopFeaturedItemList(List<HomeItem> topFeaturedItems) {
            // Fixed id and view type -6. The featured list is compared with equals, so an element
            // change that equals notices also makes the lists differ here.
            super(-6, -6);
            Intrinsics.checkNotNullParameter(topFeaturedItems, "topFeaturedItems");
            this.topFeaturedItems = topFeaturedItems;
        }

        private final List<HomeItem> topFeaturedItems;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameAs(other) && other instanceof TopFeaturedItemList
                    && Intrinsics.areEqual(((TopFeaturedItemList) other).topFeaturedItems, topFeaturedItems);
        }

        public final List<HomeItem> getTopFeaturedItems() {
            return topFeaturedItems;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TopFeaturedItemList)) {
                return false;
            }
            return Intrinsics.areEqual(topFeaturedItems, ((TopFeaturedItemList) o).topFeaturedItems);
        }

        @Override
        public int hashCode() {
            return topFeaturedItems.hashCode();
        }

        @Override
        public String toString() {
            return "TopFeaturedItemList(topFeaturedItems=" + topFeaturedItems + ")";
        }
    }

    // Recent Search

    public static final class RecentSearch extends HomeItem {
        public RecentSearch(List<RecentSearchItem> recentSearch) {
            // Fixed id and view type -15. The list comparison relies on RecentSearchItem equals,
            // which looks only at the text.
            super(-15, -15);
            Intrinsics.checkNotNullParameter(recentSearch, "recentSearch");
            this.recentSearch = recentSearch;
        }

        private final List<RecentSearchItem> recentSearch;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameAs(other) && other instanceof RecentSearch
                    && Intrinsics.areEqual(((RecentSearch) other).recentSearch, recentSearch);
        }

        public final List<RecentSearchItem> getRecentSearch() {
            return recentSearch;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RecentSearch)) {
                return false;
            }
            return Intrinsics.areEqual(recentSearch, ((RecentSearch) o).recentSearch);
        }

        @Override
        public int hashCode() {
            return recentSearch.hashCode();
        }

        @Override
        public String toString() {
            return "RecentSearch(recentSearch=" + recentSearch + ")";
        }
    }

    // Recent Search Item

    public static final class RecentSearchItem extends HomeItem {
        public RecentSearchItem(String text) {
            // Every entry shares id and view type -16, so two entries with the same text are both
            // the same and equal. Duplicate searches are therefore indistinguishable.
            super(-16, -16);
            Intrinsics.checkNotNullParameter(text, "text");
            this.text = text;
        }

        private final String text;

        @Override
        public boolean isSameAs(HomeItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return super.isSameAs(other) && other instanceof RecentSearchItem
                    && Intrinsics.areEqual(((RecentSearchItem) other).text, text);
        }

        public final String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RecentSearchItem)) {
                return false;
            }
            return Intrinsics.areEqual(text, ((RecentSearchItem) o).text);
        }

        @Override
        public int hashCode() {
            // Uses only the text, matching equals, which also looks only at the text.
            return text.hashCode();
        }

        @Override
        public String toString() {
            return "RecentSearchItem(text=" + text + ")";
        }
    }
}
