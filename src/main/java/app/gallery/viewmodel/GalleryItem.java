/*
 * Models the rows of a gallery list as immutable values. Each subclass passes a fixed numeric type
 * code and a long timestamp to the base constructor, then holds its own data: a GalleryModel, a
 * uri, resource ids, counts or flags. Each subclass implements matches to decide whether two items
 * stand for the same entry. Most subclasses also override equals and hashCode over all their
 * fields, but matches may compare fewer fields or differ from equals. Spacer, Blank and Footer are
 * single shared instances, and Kotlin Intrinsics supplies the argument null checks and null-safe
 * equality used throughout.
 */
package app.gallery.viewmodel;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.model.GalleryModel;

/**
 * Base of every row kind. type is a per-subclass constant (1 to 14, then 16, 17 and 18), and
 * timestamp is whatever long the subclass passes. That can be a model id, a year, a resource id, a
 * packed pair of counts, a caller-given value, or 0.
 */
public abstract class GalleryItem {
    private final int type;
    private final long timestamp;
    private final long sortKey;

    /**
     * Private, so code outside GalleryItem cannot call it directly. Every subclass here calls the
     * marker overload below with a null marker, and that overload only delegates here.
     */
    private GalleryItem(int type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
        this.sortKey = timestamp * 20 + type;
    }

    /**
     * The marker argument is never read. It only gives this overload a signature distinct from the
     * private one.
     */
    public GalleryItem(int type, long timestamp, DefaultConstructorMarker marker) {
        this(type, timestamp);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Decides whether another item is the same entry, which is not always the same as equals.
     * Every implementation rejects a null argument through checkNotNullParameter, and every one
     * returns false for an item of another subclass. Some compare only part of their state
     * (DayBig, GalleryGroup), and Caption matches by value while its equals stays identity-based.
     */
    public abstract boolean matches(GalleryItem other);

    /**
     * Type 1; the timestamp is the model's id, not a time value.
     */
    public static final class Photo extends GalleryItem {
        private final GalleryModel model;

        public Photo(GalleryModel model) {
            // model.getId() runs in the super call before checkNotNullParameter, so the model must
            // already be non-null at this point. Video, DayBig, DaySmall, DayMedium and Favorite
            // follow the same order.
            super(1, model.getId(), null);
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
        }

        public final GalleryModel getModel() {
            return this.model;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Compares the same single field as equals, so for Photo, matches and equals always
            // agree.
            return (item instanceof Photo) && Intrinsics.areEqual(this.model, ((Photo) item).model);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Photo)) {
                return false;
            }
            return Intrinsics.areEqual(this.model, ((Photo) other).model);
        }

        @Override
        public int hashCode() {
            // Hashes the model alone, which keeps it consistent with equals comparing only the
            // model.
            return this.model.hashCode();
        }

        @Override
        public String toString() {
            return "Photo(model=" + this.model + ")";
        }
    }

    /**
     * Type 2, otherwise shaped like Photo. A Photo and a Video wrapping the same model neither
     * match nor are equal, because each check tests the exact subclass first.
     */
    public static final class Video extends GalleryItem {
        private final GalleryModel model;

        public Video(GalleryModel model) {
            super(2, model.getId(), null);
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
        }

        public final GalleryModel getModel() {
            return this.model;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof Video) {
                if (Intrinsics.areEqual(this.model, ((Video) item).model)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Video)) {
                return false;
            }
            return Intrinsics.areEqual(this.model, ((Video) other).model);
        }

        @Override
        public int hashCode() {
            return this.model.hashCode();
        }

        @Override
        public String toString() {
            return "Video(model=" + this.model + ")";
        }
    }

    /**
     * Type 3. The timestamp is the time argument, which is also kept in its own field, and both
     * uri and time take part in matches and equals.
     */
    public static final class Month extends GalleryItem {
        private final String uri;
        private final long time;

        public Month(String uri, long time) {
            super(3, time, null);
            Intrinsics.checkNotNullParameter(uri, "uri");
            this.uri = uri;
            this.time = time;
        }

        public final long getTime() {
            return this.time;
        }

        public final String getUri() {
            return this.uri;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof Month) {
                // Both uri and time must agree. Two Month items with the same uri but different
                // times are distinct entries.
                if (Intrinsics.areEqual(this.uri, ((Month) item).uri) && this.time == ((Month) item).time) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Month)) {
                return false;
            }
            Month month = (Month) other;
            if (!Intrinsics.areEqual(this.uri, month.uri)) {
                return false;
            }
            return this.time == month.time;
        }

        @Override
        public int hashCode() {
            // Combines the uri hash with Long.hashCode(time), which folds the high 32 bits into
            // the low ones, so both fields that equals compares feed the hash.
            return this.uri.hashCode() * 31 + Long.hashCode(this.time);
        }

        @Override
        public String toString() {
            return "Month(uri=" + this.uri + ", time=" + this.time + ")";
        }
    }

    /**
     * Type 4. The int year is widened to the long timestamp, and uri and year together decide
     * matches and equals.
     */
    public static final class Year extends GalleryItem {
        private final String uri;
        private final int year;

        public Year(String uri, int year) {
            super(4, year, null);
            Intrinsics.checkNotNullParameter(uri, "uri");
            this.uri = uri;
            this.year = year;
        }

        public final String getUri() {
            return this.uri;
        }

        public final int getYear() {
            return this.year;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof Year) {
                if (Intrinsics.areEqual(this.uri, ((Year) item).uri) && this.year == ((Year) item).year) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Year)) {
                return false;
            }
            Year year = (Year) other;
            if (!Intrinsics.areEqual(this.uri, year.uri)) {
                return false;
            }
            return this.year == year.year;
        }

        @Override
        public int hashCode() {
            return this.uri.hashCode() * 31 + Integer.hashCode(this.year);
        }

        @Override
        public String toString() {
            return "Year(uri=" + this.uri + ", year=" + this.year + ")";
        }
    }

    /**
     * Type 5 with timestamp 0, so every Albums item carries the same timestamp. The list is held
     * as given, without a copy.
     */
    public static final class Albums extends GalleryItem {
        public static final Companion Companion = new Companion(null);

        private final List albums;

        /**
         * Declares no members. The static Companion field is built once with a null marker, and
         * the marker constructor only delegates to the private one. The Companion classes of
         * TitleHeader, GalleryGroup, ItemCount, Divider and Favorite have the same shape.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public Albums(List albums) {
            super(5, 0L, null);
            Intrinsics.checkNotNullParameter(albums, "albums");
            this.albums = albums;
        }

        public final List getAlbums() {
            return this.albums;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof Albums) {
                // List equality is element by element and order-sensitive, so the same albums in a
                // different order do not match.
                if (Intrinsics.areEqual(this.albums, ((Albums) item).albums)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Albums)) {
                return false;
            }
            return Intrinsics.areEqual(this.albums, ((Albums) other).albums);
        }

        @Override
        public int hashCode() {
            return this.albums.hashCode();
        }

        @Override
        public String toString() {
            return "Albums(albums=" + this.albums + ")";
        }
    }

    /**
     * Type 6 with timestamp 0. Its constructor is private, so INSTANCE is the only Spacer.
     */
    public static final class Spacer extends GalleryItem {
        public static final Spacer INSTANCE = new Spacer();

        private Spacer() {
            super(6, 0, null);
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Spacer does not override equals, so areEqual falls back to identity and only
            // INSTANCE itself matches.
            return Intrinsics.areEqual(item, this);
        }
    }

    /**
     * Type 7, with the timestamp supplied by the caller. Caption does not override equals or
     * hashCode, so two Captions with the same numbers are not equal, even though they match.
     */
    public static final class Caption extends GalleryItem {
        private final int primary;

        private final int secondary;

        public Caption(int primary, int secondary, long timestamp) {
            super(7, timestamp, null);
            this.primary = primary;
            this.secondary = secondary;
        }

        public final int getPrimary() {
            return this.primary;
        }

        public final int getSecondary() {
            return this.secondary;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof Caption) {
                // Only primary and secondary are compared; the timestamp is ignored. For example,
                // Caption(1, 2, 10) matches Caption(1, 2, 99).
                if (this.primary == ((Caption) item).primary && this.secondary == ((Caption) item).secondary) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Type 8; the timestamp is the model id. extraCount is part of equals and hashCode, but not of
     * matches.
     */
    public static final class DayBig extends GalleryItem {
        private final GalleryModel model;

        private final boolean showTitle;

        private final int extraCount;

        public DayBig(GalleryModel model, boolean showTitle, int extraCount) {
            super(8, model.getId(), null);
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
            this.showTitle = showTitle;
            this.extraCount = extraCount;
        }

        public final int getExtraCount() {
            return this.extraCount;
        }

        public final GalleryModel getModel() {
            return this.model;
        }

        public final boolean isShowTitle() {
            return this.showTitle;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof DayBig) {
                // extraCount is left out here. Two DayBig items for the same model and showTitle
                // therefore match even when their extra counts differ, although equals says they
                // differ.
                if (Intrinsics.areEqual(this.model, ((DayBig) item).model) && this.showTitle == ((DayBig) item).showTitle) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DayBig)) {
                return false;
            }
            DayBig dayBig = (DayBig) other;
            if (!Intrinsics.areEqual(this.model, dayBig.model)) {
                return false;
            }
            if (this.showTitle != dayBig.showTitle) {
                return false;
            }
            return this.extraCount == dayBig.extraCount;
        }

        @Override
        public int hashCode() {
            // Standard 31-based combination of all three fields equals compares. For a model hash
            // h, showTitle true and extraCount 3, the result is (h*31+1)*31+3.
            return (this.model.hashCode() * 31 + (this.showTitle ? 1 : 0)) * 31 + Integer.hashCode(this.extraCount);
        }

        @Override
        public String toString() {
            return "DayBig(model=" + this.model + ", showTitle=" + this.showTitle + ", extraCount=" + this.extraCount + ")";
        }
    }

    /**
     * Type 9; the timestamp is the model id. Unlike DayBig, both matches and equals include
     * extraCount.
     */
    public static final class DaySmall extends GalleryItem {
        private final GalleryModel model;

        private final int extraCount;

        public DaySmall(GalleryModel model, int extraCount) {
            super(9, model.getId(), null);
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
            this.extraCount = extraCount;
        }

        public final int getExtraCount() {
            return this.extraCount;
        }

        public final GalleryModel getModel() {
            return this.model;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof DaySmall) {
                // A change in extraCount alone makes these two items a different entry.
                if (Intrinsics.areEqual(this.model, ((DaySmall) item).model) && this.extraCount == ((DaySmall) item).extraCount) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DaySmall)) {
                return false;
            }
            DaySmall daySmall = (DaySmall) other;
            if (!Intrinsics.areEqual(this.model, daySmall.model)) {
                return false;
            }
            return this.extraCount == daySmall.extraCount;
        }

        @Override
        public int hashCode() {
            return this.model.hashCode() * 31 + Integer.hashCode(this.extraCount);
        }

        @Override
        public String toString() {
            return "DaySmall(model=" + this.model + ", extraCount=" + this.extraCount + ")";
        }
    }

    /**
     * Type 10; the timestamp is the model id. Model and isBigger decide both matches and equals.
     */
    public static final class DayMedium extends GalleryItem {
        private final GalleryModel model;

        private final boolean isBigger;

        public DayMedium(GalleryModel model, boolean isBigger) {
            super(10, model.getId(), null);
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
            this.isBigger = isBigger;
        }

        public final boolean isBigger() {
            return this.isBigger;
        }

        public final GalleryModel getModel() {
            return this.model;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof DayMedium) {
                if (Intrinsics.areEqual(this.model, ((DayMedium) item).model) && this.isBigger == ((DayMedium) item).isBigger) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DayMedium)) {
                return false;
            }
            DayMedium dayMedium = (DayMedium) other;
            if (!Intrinsics.areEqual(this.model, dayMedium.model)) {
                return false;
            }
            return this.isBigger == dayMedium.isBigger;
        }

        @Override
        public int hashCode() {
            // The boolean adds 1 or 0 after the model hash is multiplied by 31, matching the two
            // fields equals compares.
            return this.model.hashCode() * 31 + (this.isBigger ? 1 : 0);
        }

        @Override
        public String toString() {
            return "DayMedium(model=" + this.model + ", isBigger=" + this.isBigger + ")";
        }
    }

    /**
     * Type 11. The timestamp is the title resource id, so headers with the same titleRes share a
     * timestamp whatever their flags.
     */
    public static final class TitleHeader extends GalleryItem {
        public static final Companion Companion = new Companion(null);

        private final int titleRes;

        private final boolean showSeeAll;

        private final boolean bigHeader;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public TitleHeader(int titleRes, boolean showSeeAll, boolean bigHeader) {
            super(11, titleRes, null);
            this.titleRes = titleRes;
            this.showSeeAll = showSeeAll;
            this.bigHeader = bigHeader;
        }

        /* Default-argument constructor: bit 4 of mask leaves bigHeader at false. */
        public TitleHeader(int titleRes, boolean showSeeAll, boolean bigHeader, int mask, DefaultConstructorMarker marker) {
            // Only bit 4 of the mask is tested. For example, a mask of 4 with bigHeader passed as
            // true still yields false, while a mask of 0 keeps the value passed in.
            this(titleRes, showSeeAll, (mask & 4) != 0 ? false : bigHeader);
        }

        public final boolean isBigHeader() {
            return this.bigHeader;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        public final boolean isShowSeeAll() {
            return this.showSeeAll;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof TitleHeader) {
                // Checks the same three fields as equals, so for TitleHeader, matches and equals
                // agree.
                if (((TitleHeader) item).titleRes == this.titleRes && ((TitleHeader) item).showSeeAll == this.showSeeAll && ((TitleHeader) item).bigHeader == this.bigHeader) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TitleHeader)) {
                return false;
            }
            TitleHeader titleHeader = (TitleHeader) other;
            if (this.titleRes != titleHeader.titleRes) {
                return false;
            }
            if (this.showSeeAll != titleHeader.showSeeAll) {
                return false;
            }
            return this.bigHeader == titleHeader.bigHeader;
        }

        @Override
        public int hashCode() {
            return (Integer.hashCode(this.titleRes) * 31 + (this.showSeeAll ? 1 : 0)) * 31 + (this.bigHeader ? 1 : 0);
        }

        @Override
        public String toString() {
            return "TitleHeader(titleRes=" + this.titleRes + ", showSeeAll=" + this.showSeeAll + ", isBigHeader=" + this.bigHeader + ")";
        }
    }

    /**
     * Type 12. The timestamp is titleRes, and the item list is held as given, without a copy.
     */
    public static final class GalleryGroup extends GalleryItem {
        public static final Companion Companion = new Companion(null);

        private final int titleRes;

        private final int iconRes;

        private final List items;

        private final boolean showDivider;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public GalleryGroup(int titleRes, int iconRes, List items, boolean showDivider) {
            super(12, titleRes, null);
            Intrinsics.checkNotNullParameter(items, "items");
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.items = items;
            this.showDivider = showDivider;
        }

        /* Default-argument constructor: bit 8 of mask makes showDivider true. */
        public GalleryGroup(int titleRes, int iconRes, List items, boolean showDivider, int mask, DefaultConstructorMarker marker) {
            // Only bit 8 of the mask is tested. A mask of 8 with showDivider passed as false
            // yields true, and any mask without bit 8 keeps the passed value.
            this(titleRes, iconRes, items, (mask & 8) != 0 ? true : showDivider);
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public final List getItems() {
            return this.items;
        }

        public final boolean isShowDivider() {
            return this.showDivider;
        }

        public final int getTitleRes() {
            return this.titleRes;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof GalleryGroup) {
                // Only the list sizes and showDivider are compared, while titleRes, iconRes and
                // the list contents are ignored. Two groups with different titles and different
                // items of the same count therefore match, while equals compares all four fields.
                if (this.items.size() == ((GalleryGroup) item).items.size() && this.showDivider == ((GalleryGroup) item).showDivider) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GalleryGroup)) {
                return false;
            }
            GalleryGroup group = (GalleryGroup) other;
            if (this.titleRes != group.titleRes) {
                return false;
            }
            if (this.iconRes != group.iconRes) {
                return false;
            }
            if (!Intrinsics.areEqual(this.items, group.items)) {
                return false;
            }
            return this.showDivider == group.showDivider;
        }

        @Override
        public int hashCode() {
            // Folds all four fields that equals compares in declaration order, multiplying by 31
            // between steps. The items contribute through List.hashCode.
            return ((Integer.hashCode(this.titleRes) * 31 + Integer.hashCode(this.iconRes)) * 31 + this.items.hashCode()) * 31 + (this.showDivider ? 1 : 0);
        }

        @Override
        public String toString() {
            return "GalleryGroup(titleRes=" + this.titleRes + ", iconRes=" + this.iconRes + ", items=" + this.items + ", showDivider=" + this.showDivider + ")";
        }
    }

    /**
     * Type 18. Both counts decide matches and equals, while the timestamp packs them into one
     * number.
     */
    public static final class ItemCount extends GalleryItem {
        public static final Companion Companion = new Companion(null);

        private final int photoCount;

        private final int videoCount;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public ItemCount(int photoCount, int videoCount) {
            // Casts videoCount to long before multiplying, so the product cannot overflow int. For
            // 3 videos and 42 photos the timestamp is 3*1000000+42 = 3000042. Pairs map to
            // different values only while photoCount stays within 0 to 999999; for example,
            // (photoCount 1000000, videoCount 0) and (0, 1) both give 1000000.
            super(18, (((long) videoCount) * 1000000) + ((long) photoCount), null);
            this.photoCount = photoCount;
            this.videoCount = videoCount;
        }

        public final int getPhotoCount() {
            return this.photoCount;
        }

        public final int getVideoCount() {
            return this.videoCount;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof ItemCount) {
                if (this.photoCount == ((ItemCount) item).photoCount && this.videoCount == ((ItemCount) item).videoCount) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ItemCount)) {
                return false;
            }
            ItemCount itemCount = (ItemCount) other;
            if (this.photoCount != itemCount.photoCount) {
                return false;
            }
            return this.videoCount == itemCount.videoCount;
        }

        @Override
        public int hashCode() {
            // Hashes photoCount then videoCount with the usual 31 multiplier, covering both fields
            // equals compares.
            return Integer.hashCode(this.photoCount) * 31 + Integer.hashCode(this.videoCount);
        }

        @Override
        public String toString() {
            return "ItemCount(photoCount=" + this.photoCount + ", videoCount=" + this.videoCount + ")";
        }
    }

    /**
     * Type 16 with timestamp 0. The private constructor and INSTANCE make it a single object, and
     * because equals is not overridden, matches holds only for that instance.
     */
    public static final class Blank extends GalleryItem {
        public static final Blank INSTANCE = new Blank();

        private Blank() {
            super(16, 0, null);
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, this);
        }
    }

    /**
     * Type 17 with timestamp 0, matched by identity exactly like Blank.
     */
    public static final class Footer extends GalleryItem {
        public static final Footer INSTANCE = new Footer();

        private Footer() {
            super(17, 0, null);
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return Intrinsics.areEqual(item, this);
        }
    }

    /**
     * Type 13 with timestamp 0. The two margin flags are its only state, and both decide matches
     * and equals.
     */
    public static final class Divider extends GalleryItem {
        public static final Companion Companion = new Companion(null);

        private final boolean marginStart;

        private final boolean marginEnd;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public Divider(boolean marginStart, boolean marginEnd) {
            super(13, 0, null);
            this.marginStart = marginStart;
            this.marginEnd = marginEnd;
        }

        /* Default-argument constructor: bits 1 and 2 of mask leave the margins at false. */
        public Divider(boolean marginStart, boolean marginEnd, int mask, DefaultConstructorMarker marker) {
            // Bits 1 and 2 are tested independently. For example, a mask of 1 with marginStart and
            // marginEnd both passed as true builds Divider(false, true), and a mask of 3 builds
            // Divider(false, false).
            this((mask & 1) != 0 ? false : marginStart, (mask & 2) != 0 ? false : marginEnd);
        }

        public final boolean getMarginEnd() {
            return this.marginEnd;
        }

        public final boolean getMarginStart() {
            return this.marginStart;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof Divider) {
                if (this.marginEnd == ((Divider) item).marginEnd && this.marginStart == ((Divider) item).marginStart) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Divider)) {
                return false;
            }
            Divider divider = (Divider) other;
            if (this.marginStart != divider.marginStart) {
                return false;
            }
            return this.marginEnd == divider.marginEnd;
        }

        @Override
        public int hashCode() {
            // The hash takes only four values. For example, true/false gives 31, false/true gives
            // 1, and true/true gives 32.
            return (this.marginStart ? 1 : 0) * 31 + (this.marginEnd ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Divider(marginStart=" + this.marginStart + ", marginEnd=" + this.marginEnd + ")";
        }
    }

    /**
     * Type 14; the timestamp is the model id. It compares the model like Photo does, but as a
     * separate class, a Favorite and a Photo of the same model never match.
     */
    public static final class Favorite extends GalleryItem {
        public static final Companion Companion = new Companion(null);

        private final GalleryModel model;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public Favorite(GalleryModel model) {
            super(14, model.getId(), null);
            Intrinsics.checkNotNullParameter(model, "model");
            this.model = model;
        }

        public final GalleryModel getModel() {
            return this.model;
        }

        @Override
        public boolean matches(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            return (item instanceof Favorite) && Intrinsics.areEqual(((Favorite) item).model, this.model);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Favorite)) {
                return false;
            }
            return Intrinsics.areEqual(this.model, ((Favorite) other).model);
        }

        @Override
        public int hashCode() {
            return this.model.hashCode();
        }

        @Override
        public String toString() {
            return "Favorite(model=" + this.model + ")";
        }
    }
}
