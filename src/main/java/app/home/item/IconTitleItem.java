/*
 * Groups home rows that show an icon and a title under one view type, -2, and tells their kinds
 * apart by an itemType code that each nested subclass fixes: 1 for BannerItem2, 2 for PromoItem, 3
 * for CategoryBannerItem and 4 for CategoryPromoItem. isSameAs extends the HomeItem check of id
 * and view type with itemType, icon and title, so a banner and a promo with the same id and text
 * still differ.
 */
package app.home.item;

import kotlin.jvm.internal.Intrinsics;

/**
 * The constructor is private, so only the nested subclasses can extend this class. Each subclass
 * passes its id through and keeps its own copy, which it returns from getId.
 */
public abstract class IconTitleItem extends HomeItem {
    private final int itemType;
    private final String icon;
    private final String title;

    private final int itemId;

    private IconTitleItem(int id, int itemType, String icon, String title) {
        super(id, -2);
        this.itemId = id;
        this.itemType = itemType;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public boolean isSameAs(HomeItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // The category held by CategoryBannerItem and CategoryPromoItem is not compared here. Two
        // such items that differ only in category count as the same.
        return super.isSameAs(other) && other instanceof IconTitleItem
                && ((IconTitleItem) other).itemType == itemType
                && Intrinsics.areEqual(((IconTitleItem) other).icon, icon)
                && Intrinsics.areEqual(((IconTitleItem) other).title, title);
    }

    public final String getIcon() {
        return icon;
    }

    public final String getTitle() {
        return title;
    }

    public final int getItemType() {
        return itemType;
    }

    // Banner item

    public static final class BannerItem2 extends IconTitleItem {
        public BannerItem2(int id, String icon, String title) {
            super(id, 1, icon, title);
            Intrinsics.checkNotNullParameter(icon, "icon");
            Intrinsics.checkNotNullParameter(title, "title");
            this.id = id;
        }

        private final int id;

        @Override
        public int getId() {
            return id;
        }
    }

    // Categories Banner item

    public static final class CategoryBannerItem extends IconTitleItem {
        public CategoryBannerItem(int id, String icon, String title, CategoryItem category) {
            // The id comes from the caller and not from the category, so it can differ from
            // category.getId().
            super(id, 3, icon, title);
            Intrinsics.checkNotNullParameter(icon, "icon");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(category, "category");
            this.id = id;
            this.category = category;
        }

        private final int id;
        private final CategoryItem category;

        @Override
        public int getId() {
            return id;
        }

        public final CategoryItem getCategory() {
            return category;
        }
    }

    // Promo item

    public static final class PromoItem extends IconTitleItem {
        public PromoItem(int id, String icon, String title) {
            super(id, 2, icon, title);
            Intrinsics.checkNotNullParameter(icon, "icon");
            Intrinsics.checkNotNullParameter(title, "title");
            this.id = id;
        }

        private final int id;

        @Override
        public int getId() {
            return id;
        }
    }

    // Category promo item

    public static final class CategoryPromoItem extends IconTitleItem {
        public CategoryPromoItem(int id, String icon, String title, CategoryItem category) {
            // As with CategoryBannerItem, the id and the category are supplied separately, and
            // only itemType 4 separates this row from a category banner.
            super(id, 4, icon, title);
            Intrinsics.checkNotNullParameter(icon, "icon");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(category, "category");
            this.id = id;
            this.category = category;
        }

        private final int id;
        private final CategoryItem category;

        @Override
        public int getId() {
            return id;
        }

        public final CategoryItem getCategory() {
            return category;
        }
    }
}
