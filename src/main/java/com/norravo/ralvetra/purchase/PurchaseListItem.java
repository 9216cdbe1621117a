/*
 * Defines the rows of a purchase list as one interface with five immutable item kinds: a header, a
 * product row, a pro row, a watch-ads row and a task row. Each kind reports its own view type,
 * from 0 to 4, and an id, and implements isSame next to equals. For headers and product rows
 * isSame compares fewer fields than equals, while for task and watch-ads rows the two agree. Each
 * kind also has a mask constructor that fills in defaults for the arguments whose bits are set.
 */
package com.norravo.ralvetra.purchase;

import app.resources.ids.DrawableIds;
import app.resources.ids.StringIds;

import com.norravo.common.ads.adapter.billing.models.CreditProduct;
import com.norravo.ralvetra.base.model.BaseItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public interface PurchaseListItem extends BaseItem {

    final class Header implements PurchaseListItem {
        /**
         * Drawable resource for the header. It takes part in both equals and isSame.
         */
        private final int resourceId;
        /**
         * Optional value that equals compares but isSame ignores, so two headers differing only
         * here are the same row with different content.
         */
        private final Integer textContent;
        private final int textRes;

        public Header(int textRes, int resourceId, Integer textContent) {
            this.textRes = textRes;
            this.resourceId = resourceId;
            this.textContent = textContent;
        }

        public final int getResourceId() {
            return this.resourceId;
        }

        public final Integer getTextContent() {
            return this.textContent;
        }

        public final int getTextRes() {
            return this.textRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Header)) {
                return false;
            }
            Header header = (Header) other;
            return this.textRes == header.textRes && this.resourceId == header.resourceId && Intrinsics.areEqual(this.textContent, header.textContent);
        }

        @Override
        public int getId() {
            // The id is the text resource, so two headers with the same title share an id.
            return this.textRes;
        }

        @Override
        public int getType() {
            // View type 0. Product rows use 1, pro 2, watch-ads 3 and task 4.
            return 0;
        }

        @Override
        public int hashCode() {
            // For textRes 2, resourceId 3 and null textContent: (2*31+3)*31 gives 2015, plus 0 for
            // the null content, so the hash is 2015.
            int hash = ((Integer.hashCode(this.textRes) * 31) + Integer.hashCode(this.resourceId)) * 31;
            Integer content = this.textContent;
            return hash + (content == null ? 0 : content.hashCode());
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Matches on textRes and resourceId only. textContent is left out.
            return (other instanceof Header) && ((Header) other).textRes == this.textRes && ((Header) other).resourceId == this.resourceId;
        }

        @Override
        public String toString() {
            return "Header(textRes=" + this.textRes + ", resourceId=" + this.resourceId + ", textContent=" + this.textContent + ")";
        }

        // Each set bit in mask replaces the matching argument with its default.
        public Header(int textRes, int resourceId, Integer textContent, int mask, DefaultConstructorMarker marker) {
            // Mask 5 sets bits 1 and 4, so textRes becomes header_title and textContent becomes
            // null, while the passed resourceId is kept.
            this((mask & 1) != 0 ? StringIds.header_title : textRes, (mask & 2) != 0 ? DrawableIds.ic_header : resourceId, (mask & 4) != 0 ? null : textContent);
        }
    }

    final class ProItem implements PurchaseListItem {
        private final int textRes;

        public ProItem(int textRes) {
            this.textRes = textRes;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ProItem)) {
                return false;
            }
            return this.textRes == ((ProItem) other).textRes;
        }

        @Override
        public int getId() {
            // The id is the text resource, as for headers.
            return this.textRes;
        }

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.textRes);
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Matches on textRes alone, the same as equals.
            return (other instanceof ProItem) && ((ProItem) other).textRes == this.textRes;
        }

        @Override
        public String toString() {
            return "ProItem(textRes=" + this.textRes + ")";
        }

        // Each set bit in mask replaces the matching argument with its default.
        public ProItem(int textRes, int mask, DefaultConstructorMarker marker) {
            // Only bit 1 is used. Mask 1 swaps in pro_title and mask 0 keeps the passed value.
            this((mask & 1) != 0 ? StringIds.pro_title : textRes);
        }
    }

    final class PurchaseItem implements PurchaseListItem {
        /**
         * Product shown by this row. It may be null, which hashCode, equals and isSame all allow.
         */
        private final CreditProduct item;

        public PurchaseItem(CreditProduct item) {
            this.item = item;
        }

        public final CreditProduct getItem() {
            return this.item;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PurchaseItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.item, ((PurchaseItem) other).item);
        }

        @Override
        public int getId() {
            // Product, task and watch-ads rows all return id 1, so the id does not tell these rows
            // apart. isSame and the view type do that instead.
            return 1;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public int hashCode() {
            CreditProduct product = this.item;
            // A null product hashes to 0.
            return product == null ? 0 : product.hashCode();
        }

        @Override
        public boolean isSame(BaseItem other) {
            Integer ownId = null;
            Intrinsics.checkNotNullParameter(other, "other");
            if (!(other instanceof PurchaseItem)) {
                return false;
            }
            CreditProduct otherProduct = ((PurchaseItem) other).item;
            // Rows are the same when their product ids are equal. Two null products, or products
            // with null ids, also match, since areEqual treats two nulls as equal.
            Integer otherId = otherProduct != null ? otherProduct.getId() : null;
            CreditProduct ownProduct = this.item;
            if (ownProduct != null) {
                ownId = ownProduct.getId();
            }
            return Intrinsics.areEqual(otherId, ownId);
        }

        @Override
        public String toString() {
            return "PurchaseItem(item=" + this.item + ")";
        }

        // Each set bit in mask replaces the matching argument with its default.
        public PurchaseItem(CreditProduct item, int mask, DefaultConstructorMarker marker) {
            // Mask 1 makes the product null.
            this((mask & 1) != 0 ? null : item);
        }
    }

    final class TaskItem implements PurchaseListItem {
        /**
         * Bonus amount, which defaults to 0 in the mask constructor.
         */
        private final int bonus;
        private final boolean isNotification;
        private final int resourceId;
        private final int textRes;

        public TaskItem(int textRes, int resourceId, int bonus, boolean isNotification) {
            this.textRes = textRes;
            this.resourceId = resourceId;
            this.bonus = bonus;
            this.isNotification = isNotification;
        }

        public final int getBonus() {
            return this.bonus;
        }

        public final int getResourceId() {
            return this.resourceId;
        }

        public final int getTextRes() {
            return this.textRes;
        }

        public final boolean isNotification() {
            return this.isNotification;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TaskItem)) {
                return false;
            }
            TaskItem task = (TaskItem) other;
            return this.textRes == task.textRes && this.resourceId == task.resourceId && this.bonus == task.bonus && this.isNotification == task.isNotification;
        }

        @Override
        public int getId() {
            return 1;
        }

        @Override
        public int getType() {
            // View type 4 separates task rows from the other kinds that share id 1.
            return 4;
        }

        @Override
        public int hashCode() {
            // For textRes 1, resourceId 2, bonus 3 and false: 1*31+2 gives 33, then 33*31+3 gives
            // 1026, then 1026*31 gives 31806, plus Boolean.hashCode(false), which is 1237, for
            // 33043.
            return (((((Integer.hashCode(this.textRes) * 31) + Integer.hashCode(this.resourceId)) * 31) + Integer.hashCode(this.bonus)) * 31) + Boolean.hashCode(this.isNotification);
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares all four fields, so isSame is true exactly when equals is true.
            return (other instanceof TaskItem) && ((TaskItem) other).textRes == this.textRes && ((TaskItem) other).bonus == this.bonus && ((TaskItem) other).resourceId == this.resourceId && ((TaskItem) other).isNotification == this.isNotification;
        }

        @Override
        public String toString() {
            return "TaskItem(textRes=" + this.textRes + ", resourceId=" + this.resourceId + ", bonus=" + this.bonus + ", isNotification=" + this.isNotification + ")";
        }

        // Each set bit in mask replaces the matching argument with its default.
        public TaskItem(int textRes, int resourceId, int bonus, boolean isNotification, int mask, DefaultConstructorMarker marker) {
            // Mask 12 sets bits 4 and 8, so bonus becomes 0 and isNotification false, while
            // textRes and resourceId are kept. Mask 3 swaps in task_title and ic_task.
            this((mask & 1) != 0 ? StringIds.task_title : textRes, (mask & 2) != 0 ? DrawableIds.ic_task : resourceId, (mask & 4) != 0 ? 0 : bonus, (mask & 8) != 0 ? false : isNotification);
        }
    }

    final class WatchAdsItem implements PurchaseListItem {
        private final int bonus;
        private final int countAds;
        private final int maxAds;

        public WatchAdsItem(int countAds, int maxAds, int bonus) {
            // Counts are stored as given, and nothing here checks countAds against maxAds.
            this.countAds = countAds;
            this.maxAds = maxAds;
            this.bonus = bonus;
        }

        public final int getBonus() {
            return this.bonus;
        }

        public final int getCountAds() {
            return this.countAds;
        }

        public final int getMaxAds() {
            return this.maxAds;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WatchAdsItem)) {
                return false;
            }
            WatchAdsItem watchAds = (WatchAdsItem) other;
            return this.countAds == watchAds.countAds && this.maxAds == watchAds.maxAds && this.bonus == watchAds.bonus;
        }

        @Override
        public int getId() {
            return 1;
        }

        @Override
        public int getType() {
            // View type 3.
            return 3;
        }

        @Override
        public int hashCode() {
            // For countAds 2, maxAds 5 and bonus 10: (2*31+5)*31 gives 2077, plus 10 gives 2087.
            return (((Integer.hashCode(this.countAds) * 31) + Integer.hashCode(this.maxAds)) * 31) + Integer.hashCode(this.bonus);
        }

        @Override
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            // Compares all three fields, the same as equals.
            return (other instanceof WatchAdsItem) && ((WatchAdsItem) other).countAds == this.countAds && ((WatchAdsItem) other).maxAds == this.maxAds && ((WatchAdsItem) other).bonus == this.bonus;
        }

        @Override
        public String toString() {
            return "WatchAdsItem(countAds=" + this.countAds + ", maxAds=" + this.maxAds + ", bonus=" + this.bonus + ")";
        }

        // Each set bit in mask replaces the matching argument with its default.
        public WatchAdsItem(int countAds, int maxAds, int bonus, int mask, DefaultConstructorMarker marker) {
            // Each default is 0, so mask 7 yields a row with countAds, maxAds and bonus all 0.
            this((mask & 1) != 0 ? 0 : countAds, (mask & 2) != 0 ? 0 : maxAds, (mask & 4) != 0 ? 0 : bonus);
        }
    }
}
