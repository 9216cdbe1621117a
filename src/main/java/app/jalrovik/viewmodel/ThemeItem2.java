/*
 * Models the rows of a RecyclerView icon list as one abstract base with six subclasses, each
 * passing a type code and an id to the base constructor. Icon and PreviewItem take their id from
 * their IconModel, while DefaultIcon, NewIcon, MoreIcon and SuggestionTitle use fixed negative
 * ids. The shared DIFF_CALLBACK, reached through Companion or getDiffCallback, treats two rows as
 * the same item when type and id both match, and as unchanged when the old row's isSame returns
 * true. Icon's isSame compares selected fields; the other subclasses fall back to equals.
 */
package app.jalrovik.viewmodel;

import androidx.recyclerview.widget.DiffUtil;

import app.icon2.IconModel;
import app.icon2.RuleMatcher;

import com.norravo.ralvetra.base.model.BaseItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ThemeItem2 implements BaseItem {
    /**
     * Static accessor holder, so callers can reach the diff callback through ThemeItem2.Companion.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * One callback instance, created in the static block and shared by every list that uses this
     * type.
     */
    private static final DiffUtil.ItemCallback DIFF_CALLBACK;
    /**
     * Item identity for diffing: for Icon and PreviewItem the icon id, otherwise a fixed negative
     * constant per subclass.
     */
    private final int id;
    /**
     * Type code per subclass: Icon 1, NewIcon 2, DefaultIcon 3, MoreIcon 5, PreviewItem 6,
     * SuggestionTitle 7; no two subclasses share one, so a type match implies the same class.
     */
    private final int type;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final DiffUtil.ItemCallback getDiffCallback() {
            return ThemeItem2.getDiffCallback();
        }
    }

    public static final class Icon extends ThemeItem2 {
        private final int credit;
        private final int discount;
        private final boolean isNew;
        private final boolean isPremium;
        private final IconModel iconModel;
        private final boolean selected;

        public Icon(IconModel iconModel, boolean selected, int credit, int discount, boolean isNew, boolean isPremium) {
            // iconModel must be non-null: the super call reads its icon id before the named null
            // check below runs.
            super(1, iconModel.getIconId(), null);
            Intrinsics.checkNotNullParameter(iconModel, "iconModel");
            this.iconModel = iconModel;
            this.selected = selected;
            this.credit = credit;
            this.discount = discount;
            this.isNew = isNew;
            this.isPremium = isPremium;
        }

        /**
         * Each set bit in i3 keeps the current field instead of the argument: 1 iconModel, 2
         * selected, 4 credit, 8 discount, 16 isNew, 32 isPremium. For example a mask of 62 keeps
         * everything except iconModel, so only the model is replaced; obj is never read.
         */
        public static /* synthetic */ ThemeItem2.Icon copyIcon$default(ThemeItem2.Icon icon, IconModel iconModel, boolean z, int i, int i2, boolean z2, boolean z3, int i3, Object obj) {
            return icon.copy((i3 & 1) != 0 ? icon.iconModel : iconModel, (i3 & 2) != 0 ? icon.selected : z, (i3 & 4) != 0 ? icon.credit : i, (i3 & 8) != 0 ? icon.discount : i2, (i3 & 16) != 0 ? icon.isNew : z2, (i3 & 32) != 0 ? icon.isPremium : z3);
        }

        public final ThemeItem2.Icon copy(IconModel iconModel, boolean selected, int credit, int discount, boolean isNew, boolean isPremium) {
            Intrinsics.checkNotNullParameter(iconModel, "iconModel");
            return new ThemeItem2.Icon(iconModel, selected, credit, discount, isNew, isPremium);
        }

        public final int getCredit() {
            return this.credit;
        }

        /**
         * Compares all six fields, the model by its own equals through Intrinsics.areEqual, which
         * also tolerates null.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ThemeItem2.Icon)) {
                return false;
            }
            ThemeItem2.Icon icon = (ThemeItem2.Icon) other;
            if (!Intrinsics.areEqual(this.iconModel, icon.iconModel) || this.selected != icon.selected || this.credit != icon.credit || this.discount != icon.discount || this.isNew != icon.isNew || this.isPremium != icon.isPremium) {
                return false;
            }
            return true;
        }

        public final int getDiscount() {
            return this.discount;
        }

        public final IconModel getIconModel() {
            return this.iconModel;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        /**
         * Folds the fields with multiplier 31 in the same order equals checks them, so equal Icons
         * always hash alike.
         */
        public int hashCode() {
            return (((((((((this.iconModel.hashCode() * 31) + Boolean.hashCode(this.selected)) * 31) + Integer.hashCode(this.credit)) * 31) + Integer.hashCode(this.discount)) * 31) + Boolean.hashCode(this.isNew)) * 31) + Boolean.hashCode(this.isPremium);
        }

        public final boolean isNew() {
            return this.isNew;
        }

        @Override // com.norravo.ralvetra.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            if (other instanceof ThemeItem2.Icon) {
                String thumbUrl = this.iconModel.getThumbUrl();
                ThemeItem2.Icon icon = (ThemeItem2.Icon) other;
                if (Intrinsics.areEqual(thumbUrl, icon.iconModel.getThumbUrl()) && this.selected == icon.selected && Intrinsics.areEqual(this.iconModel.getName(), icon.iconModel.getName()) && this.credit == icon.credit && this.discount == icon.discount && this.isNew == icon.isNew && this.isPremium == icon.isPremium) {
                    return true;
                }
            }
            return false;
        }

        public final boolean isPremium() {
            return this.isPremium;
        }

        public String toString() {
            return "Icon(iconModel=" + this.iconModel + ", selected=" + this.selected + ", credit=" + this.credit + ", discount=" + this.discount + ", isNew=" + this.isNew + ", isPremium=" + this.isPremium + ')';
        }

        /**
         * Defaulting constructor: set bits in i3 replace an argument with its default (2 selected
         * false, 4 credit 0, 8 discount 0, 16 isNew false, 32 isPremium false). Bit 1 is ignored
         * because iconModel has no default; mask 60, for example, keeps only the given iconModel
         * and selected.
         */
        public /* synthetic */ Icon(IconModel iconModel, boolean z, int i, int i2, boolean z2, boolean z3, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            this(iconModel, (i3 & 2) != 0 ? false : z, (i3 & 4) != 0 ? 0 : i, (i3 & 8) != 0 ? 0 : i2, (i3 & 16) != 0 ? false : z2, (i3 & 32) != 0 ? false : z3);
        }
    }

    public static final class DefaultIcon extends ThemeItem2 {
        private final List iconBitmaps;
        private final boolean selected;

        public DefaultIcon(boolean selected, List iconBitmaps) {
            // Every DefaultIcon has type 3 and id -1, so any two are the same item to the differ
            // and differ only by content.
            super(3, -1, null);
            Intrinsics.checkNotNullParameter(iconBitmaps, "iconBitmaps");
            this.selected = selected;
            this.iconBitmaps = iconBitmaps;
        }

        public final List getIconBitmaps() {
            return this.iconBitmaps;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ThemeItem2.DefaultIcon)) {
                return false;
            }
            ThemeItem2.DefaultIcon defaultIcon = (ThemeItem2.DefaultIcon) other;
            // The bitmap lists are compared with List.equals, element by element in order.
            if (this.selected != defaultIcon.selected || !Intrinsics.areEqual(this.iconBitmaps, defaultIcon.iconBitmaps)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (Boolean.hashCode(this.selected) * 31) + this.iconBitmaps.hashCode();
        }

        @Override // com.norravo.ralvetra.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return Intrinsics.areEqual(this, other);
        }

        public String toString() {
            return "DefaultIcon(selected=" + this.selected + ", iconBitmaps=" + this.iconBitmaps + ')';
        }
    }

    public static final class NewIcon extends ThemeItem2 {
        /**
         * Single shared row instance; every NewIcon has type 2 and id -2.
         */
        public static final ThemeItem2.NewIcon INSTANCE = new ThemeItem2.NewIcon();

        private NewIcon() {
            super(2, -2, null);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return other instanceof ThemeItem2.NewIcon;
        }

        /**
         * Fixed hash, consistent with equals treating every NewIcon as equal.
         */
        public int hashCode() {
            return -749650951;
        }

        @Override // com.norravo.ralvetra.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return Intrinsics.areEqual(this, other);
        }

        public String toString() {
            return "NewIcon";
        }
    }

    public static final class MoreIcon extends ThemeItem2 {
        /**
         * Single shared row instance with type 5 and id -4; equals and hashCode treat every
         * MoreIcon alike.
         */
        public static final ThemeItem2.MoreIcon INSTANCE = new ThemeItem2.MoreIcon();

        private MoreIcon() {
            super(5, -4, null);
        }

        public boolean equals(Object other) {
            return this == other || (other instanceof ThemeItem2.MoreIcon);
        }

        public int hashCode() {
            return 954843054;
        }

        @Override // com.norravo.ralvetra.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return Intrinsics.areEqual(this, other);
        }

        public String toString() {
            return "MoreIcon";
        }
    }

    public static final class PreviewItem extends ThemeItem2 {
        private final int credit;
        private final IconModel iconModel;
        /**
         * likeCount, isFavorited and isLiked are mutable through the setters below, yet equals,
         * hashCode and isSame all read them. If the same instance sits in both the old and the new
         * list, a setter change leaves it equal to itself and the differ reports no change.
         */
        private int likeCount;
        private boolean isFavorited;
        private boolean isLiked;
        private final boolean isOwned;
        private final boolean isPremium;

        public PreviewItem(IconModel iconModel, int likeCount, boolean isLiked, boolean isFavorited, boolean isOwned, int credit, boolean isPremium) {
            // As in Icon, a null iconModel fails at getIconId in the super call before the named
            // check.
            super(6, iconModel.getIconId(), null);
            Intrinsics.checkNotNullParameter(iconModel, "iconModel");
            this.iconModel = iconModel;
            this.likeCount = likeCount;
            this.isLiked = isLiked;
            this.isFavorited = isFavorited;
            this.isOwned = isOwned;
            this.credit = credit;
            this.isPremium = isPremium;
        }

        /**
         * Same keep-current mask scheme as Icon, over seven fields: 1 iconModel, 2 likeCount, 4
         * isLiked, 8 isFavorited, 16 isOwned, 32 credit, 64 isPremium.
         */
        public static /* synthetic */ ThemeItem2.PreviewItem copy$default(ThemeItem2.PreviewItem previewItem, IconModel iconModel, int i, boolean z, boolean z2, boolean z3, int i2, boolean z4, int i3, Object obj) {
            return previewItem.copy((i3 & 1) != 0 ? previewItem.iconModel : iconModel, (i3 & 2) != 0 ? previewItem.likeCount : i, (i3 & 4) != 0 ? previewItem.isLiked : z, (i3 & 8) != 0 ? previewItem.isFavorited : z2, (i3 & 16) != 0 ? previewItem.isOwned : z3, (i3 & 32) != 0 ? previewItem.credit : i2, (i3 & 64) != 0 ? previewItem.isPremium : z4);
        }

        public final ThemeItem2.PreviewItem copy(IconModel iconModel, int likeCount, boolean isLiked, boolean isFavorited, boolean isOwned, int credit, boolean isPremium) {
            Intrinsics.checkNotNullParameter(iconModel, "iconModel");
            return new ThemeItem2.PreviewItem(iconModel, likeCount, isLiked, isFavorited, isOwned, credit, isPremium);
        }

        public final int getCredit() {
            return this.credit;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ThemeItem2.PreviewItem)) {
                return false;
            }
            ThemeItem2.PreviewItem previewItem = (ThemeItem2.PreviewItem) other;
            // Every field takes part, the mutable ones included.
            if (!Intrinsics.areEqual(this.iconModel, previewItem.iconModel) || this.likeCount != previewItem.likeCount || this.isLiked != previewItem.isLiked || this.isFavorited != previewItem.isFavorited || this.isOwned != previewItem.isOwned || this.credit != previewItem.credit || this.isPremium != previewItem.isPremium) {
                return false;
            }
            return true;
        }

        public final IconModel getIconModel() {
            return this.iconModel;
        }

        public final int getLikeCount() {
            return this.likeCount;
        }

        public int hashCode() {
            return (((((((((((this.iconModel.hashCode() * 31) + Integer.hashCode(this.likeCount)) * 31) + Boolean.hashCode(this.isLiked)) * 31) + Boolean.hashCode(this.isFavorited)) * 31) + Boolean.hashCode(this.isOwned)) * 31) + Integer.hashCode(this.credit)) * 31) + Boolean.hashCode(this.isPremium);
        }

        public final boolean isLiked() {
            return this.isLiked;
        }

        public final boolean isFavorited() {
            return this.isFavorited;
        }

        public final boolean isOwned() {
            return this.isOwned;
        }

        @Override // com.norravo.ralvetra.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return Intrinsics.areEqual(this, other);
        }

        public final boolean isPremium() {
            return this.isPremium;
        }

        public final void setFavorited(boolean z) {
            this.isFavorited = z;
        }

        public final void setLikeCount(int i) {
            this.likeCount = i;
        }

        public final void setLiked(boolean z) {
            this.isLiked = z;
        }

        public String toString() {
            return "PreviewItem(iconModel=" + this.iconModel + ", likeCount=" + this.likeCount + ", isLiked=" + this.isLiked + ", isFavorited=" + this.isFavorited + ", isOwned=" + this.isOwned + ", credit=" + this.credit + ", isPremium=" + this.isPremium + ')';
        }
    }

    public static final class SuggestionTitle extends ThemeItem2 {
        /**
         * Single shared heading row with type 7 and id -7; all SuggestionTitles are equal and hash
         * alike.
         */
        public static final ThemeItem2.SuggestionTitle INSTANCE = new ThemeItem2.SuggestionTitle();

        private SuggestionTitle() {
            super(7, -7, null);
        }

        public boolean equals(Object other) {
            return this == other || (other instanceof ThemeItem2.SuggestionTitle);
        }

        public int hashCode() {
            return -1938031500;
        }

        @Override // com.norravo.ralvetra.base.model.BaseItem
        public boolean isSame(BaseItem other) {
            Intrinsics.checkNotNullParameter(other, "other");
            return Intrinsics.areEqual(this, other);
        }

        public String toString() {
            return "SuggestionTitle";
        }
    }

    static {
        // areContentsTheSame compares with the items' isSame; areItemsTheSame compares type and id.
        final class DiffCallback extends DiffUtil.ItemCallback {
            DiffCallback() {
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                // The casts throw ClassCastException if the list holds anything other than
                // ThemeItem2 rows.
                return isSameContent((ThemeItem2) oldItem, (ThemeItem2) newItem);
            }

            @Override // androidx.recyclerview.widget.DiffUtil.ItemCallback
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return isSameItem((ThemeItem2) oldItem, (ThemeItem2) newItem);
            }

            /**
             * isSame is called on the old item, so the old item's class decides how the comparison
             * is made.
             */
            public boolean isSameContent(ThemeItem2 oldItem, ThemeItem2 newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.isSame(newItem);
            }

            /**
             * Both fields must match: an Icon and a PreviewItem with icon id 5 are different items
             * because their types are 1 and 6.
             */
            public boolean isSameItem(ThemeItem2 oldItem, ThemeItem2 newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.getType() == newItem.getType() && oldItem.getId() == newItem.getId();
            }
        }
        DIFF_CALLBACK = new DiffCallback();
    }

    /**
     * Private, so only the nested subclasses, through the marker constructor below, can create
     * rows.
     */
    private ThemeItem2(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public /* synthetic */ ThemeItem2(int type, int id, DefaultConstructorMarker defaultConstructorMarker) {
        this(type, id);
    }

    public static final DiffUtil.ItemCallback getDiffCallback() {
        return DIFF_CALLBACK;
    }

    /**
     * The result depends only on the argument's icon model, passed to RuleMatcher.matchesAny, and
     * never on this row.
     */
    public final boolean isCompatible(Icon icon) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        return RuleMatcher.matchesAny(icon.getIconModel());
    }

    @Override // com.norravo.ralvetra.base.model.BaseItem
    public int getId() {
        return this.id;
    }

    @Override // com.norravo.ralvetra.base.model.BaseItem
    public int getType() {
        return this.type;
    }
}
