/*
 * Holds an immutable description of how one icon is styled and drawn: a shape strategy, two
 * rotations, background and foreground layers, ambient and glossy lighting, a texture overlay, and
 * identifying data such as ids, URLs and a source. Every class here has only final fields, so a
 * change means building a new instance through copy or copy$default, whose bit mask picks which
 * fields keep the receiver's values. The mask constructors fill in defaults the same way, so the
 * no-argument IconModel builds every nested part from that part's own defaults. draw hands
 * rendering to the stored IconShape together with the model itself, and adaptToShape derives a
 * flattened variant. Background is the only class with derived state: its shapePath is computed
 * from shape and radius in its constructor.
 */
package app.icon2;

import kotlin.NoWhenBranchMatchedException;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.view.ViewCompat;

import easing.EasingShape;
import app.icon.render.IconShape;
import app.icon.render.ShapeFactory;
import app.resources.ids.DrawableIds;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder with 17 final fields, which is why the default masks span 17 bits (1 through 65536,
 * all set = 131071). equals, hashCode and toString all cover the same 17 fields in declaration
 * order. The class is final, so equality never has to deal with subclasses.
 */
public final class IconModel {
    /**
     * Defaults to 0. It is the first field compared in equals and the seed of hashCode.
     */
    private final int iconId;

    /**
     * Never null, because both the constructor and copy check it. The default is the empty string.
     */
    private final String name;

    /**
     * The rendering strategy. draw does no drawing of its own and forwards everything to this
     * object's drawIcon. The default comes from ShapeFactory for IconShape.ShapeStyle.ADAPTIVE.
     */
    private final IconShape style;
    /**
     * Defaults to 0. adaptToShape resets it to 0 by leaving bit 8 clear in its copy mask.
     */
    private final int rotateHorizontally;
    /**
     * Same handling as rotateHorizontally, but through bit 16. adaptToShape sets it to 0 as well.
     */
    private final int rotateVertically;

    /**
     * Never null. adaptToShape rebuilds it, which also recomputes its shapePath.
     */
    private final Background background;

    /**
     * Never null. adaptToShape replaces only its longShadow; every other foreground field carries
     * over.
     */
    private final Foreground foreground;

    /**
     * Never null. adaptToShape keeps its angle, intensity and type and zeroes only its radius.
     */
    private final AmbientLight ambient;

    /**
     * Never null. adaptToShape keeps this object unchanged because bit 256 is set in its mask.
     */
    private final GlossyLight glossyLight;
    /**
     * Defaults to 0L. It takes part in equals, so two models that differ only in this value are
     * unequal.
     */
    private final long updatedTime;

    /**
     * Never null. The default has opacity 0, the same value adaptToShape writes into its copy.
     */
    private final Overlay overlay;

    /**
     * Nullable and defaults to null. When null it adds 0 to hashCode.
     */
    private final String wallpaper;

    /**
     * Nullable and defaults to null. When null it adds 0 to hashCode.
     */
    private final String thumbUrl;
    /**
     * Defaults to -1, not 0, so a defaulted model can be told apart from one whose serverId was
     * given as 0.
     */
    private final int serverId;

    /**
     * Never null. Defaults to LOCAL and is compared by identity in equals because it is an enum.
     */
    private final IconSource type;

    /**
     * Nullable and defaults to null. Its only uses here are equality, hashing and printing.
     */
    private final String iconZipUrl;

    /**
     * Nullable and defaults to null. It is the last term of both equals and hashCode.
     */
    private final String iconZipName;

    /**
     * Every way of creating a model ends here, including the mask constructor, copy, copy$default
     * and adaptToShape. Eight reference parameters are checked before any field is stored. The
     * four String parameters after overlay, other than name, may be null. Primitive values are
     * stored without any range check.
     */
    public IconModel(int iconId, String name, IconShape style, int rotateHorizontally, int rotateVertically, Background background, Foreground foreground, AmbientLight ambient, GlossyLight glossyLight, long updatedTime, Overlay overlay, String wallpaper, String thumbUrl, int serverId, IconSource type, String iconZipUrl, String iconZipName) {
        // The checks run in parameter order, so when several arguments are null the failure names
        // the first one.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(foreground, "foreground");
        Intrinsics.checkNotNullParameter(ambient, "ambient");
        Intrinsics.checkNotNullParameter(glossyLight, "glossyLight");
        Intrinsics.checkNotNullParameter(overlay, "overlay");
        Intrinsics.checkNotNullParameter(type, "type");
        this.iconId = iconId;
        this.name = name;
        this.style = style;
        this.rotateHorizontally = rotateHorizontally;
        this.rotateVertically = rotateVertically;
        this.background = background;
        this.foreground = foreground;
        this.ambient = ambient;
        this.glossyLight = glossyLight;
        this.updatedTime = updatedTime;
        this.overlay = overlay;
        this.wallpaper = wallpaper;
        this.thumbUrl = thumbUrl;
        this.serverId = serverId;
        this.type = type;
        this.iconZipUrl = iconZipUrl;
        this.iconZipName = iconZipName;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public IconModel(int iconId, String name, IconShape iconShape, int rotateHorizontally, int rotateVertically, Background background, Foreground foreground, AmbientLight ambientLight, GlossyLight glossyLight, long updatedTime, Overlay overlay, String wallpaper, String thumbUrl, int serverId, IconSource iconSource, String iconZipUrl, String iconZipName, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit of mask means "use the default", e.g. mask = 2048 + 4096 = 6144 takes every
        // argument except wallpaper and thumbUrl, which become null. The nested defaults are built
        // with all-ones masks (511, 1023, 15, 7, 31), so each gets every default of its own
        // constructor and the placeholder values passed alongside are never used. A fully
        // defaulted model has iconId 0, an empty name, serverId -1 and type LOCAL.
        this((mask & 1) != 0 ? 0 : iconId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.ADAPTIVE) : iconShape, (mask & 8) != 0 ? 0 : rotateHorizontally, (mask & 16) != 0 ? 0 : rotateVertically, (mask & 32) != 0 ? new Background(null, null, null, null, 0.0f, 0.0f, 0.0f, null, 0, 511, null) : background, (mask & 64) != 0 ? new Foreground(null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1023, null) : foreground, (mask & 128) != 0 ? new AmbientLight(0, 0.0f, 0.0f, null, 15, null) : ambientLight, (mask & 256) != 0 ? new GlossyLight(0, 0.0f, 0.0f, 7, null) : glossyLight, (mask & 512) != 0 ? 0L : updatedTime, (mask & 1024) != 0 ? new Overlay(null, 0.0f, 0, 0.0f, 0, 31, null) : overlay, (mask & 2048) != 0 ? null : wallpaper, (mask & 4096) != 0 ? null : thumbUrl, (mask & 8192) != 0 ? -1 : serverId, (mask & 16384) != 0 ? IconSource.LOCAL : iconSource, (mask & 32768) != 0 ? null : iconZipUrl, (mask & 65536) != 0 ? null : iconZipName);
    }

    /** A fully defaulted model: iconId 0, empty name, serverId -1, type LOCAL. */
    public IconModel() {
        // 131071 = 2^17 - 1 sets every bit, so each null or 0 passed here is replaced before the
        // non-null checks of the main constructor run. The nulls therefore never reach those
        // checks.
        this(0, null, null, 0, 0, null, null, null, null, 0L, null, null, null, 0, null, null, null, 131071, null);
    }

    /**
     * Only context, canvas and appComponentName are checked. cx, cy, size and bodyColor are
     * forwarded unchanged, and no state is read or written here apart from the style field.
     */
    public final void draw(Context context, Canvas canvas, Drawable drawable, String label, float cx, float cy, int size, int bodyColor, String appComponentName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(appComponentName, "appComponentName");
        // All rendering goes to the shape strategy, which receives this model as the source of its
        // styling. drawable and label are not null-checked here and are passed on as given.
        this.style.drawIcon(context, this, drawable, label, canvas, cx, cy, size, bodyColor, appComponentName);
    }

    // Flattened copy: rotations, shadows and stroke width cleared, overlay hidden, Samsung and rounded-square shapes drawn as iOS.
    public final IconModel adaptToShape() {
        // Background mask 339 = 256+64+16+2+1 keeps fill, stroke, scale, radius and rotate from
        // the current background. The clear bits take shadow, innerShadow, strokeWidth (0.0f) and
        // shape from the arguments. The background rotate therefore survives, while the
        // model-level rotations do not.
        Background background = this.background;
        // The shape is read once to decide the remap. For example, SAMSUNG or ROUND_SQUARE becomes
        // IOS, and OVAL, SQUARE or IOS stay as they are. The new Background then recomputes
        // shapePath from the chosen shape and the kept radius.
        ShapeType shape = background.getShape();
        // Shadow mask 30 keeps offsets, color and opacity and sets only radius to 0. Foreground
        // mask 511 keeps all but longShadow, whose mask 14 zeroes only its radius. Ambient mask 13
        // zeroes radius. Overlay mask 23 keeps texture, scale, rotation and color and sets opacity
        // to 0. The model mask 129799 leaves iconId, name, style, glossyLight, updatedTime and all
        // ids and URLs untouched.
        return copy$default(this, 0, null, null, 0, 0, Background.copy$default(this.background, null, null, Shadow.copy$default(background.getShadow(), 0.0f, 0.0f, 0.0f, 0, 0.0f, 30, null), Shadow.copy$default(this.background.getInnerShadow(), 0.0f, 0.0f, 0.0f, 0, 0.0f, 30, null), 0.0f, 0.0f, 0.0f, (shape == ShapeType.SAMSUNG || shape == ShapeType.ROUND_SQUARE) ? ShapeType.IOS : this.background.getShape(), 0, 339, null), Foreground.copy$default(this.foreground, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, LongShadow.copy$default(this.foreground.getLongShadow(), 0.0f, 0, 0, 0.0f, 14, null), 511, null), AmbientLight.copy$default(this.ambient, 0, 0.0f, 0.0f, null, 13, null), null, 0L, Overlay.copy$default(this.overlay, null, 0.0f, 0, 0.0f, 0, 23, null), null, null, 0, null, null, null, 129799, null);
    }

    /**
     * Reads nothing from the receiver, so the arguments alone define the result. The receiver
     * stays unchanged, and the same eight non-null checks as the constructor apply.
     */
    public final IconModel copy(int iconId, String name, IconShape style, int rotateHorizontally, int rotateVertically, Background background, Foreground foreground, AmbientLight ambient, GlossyLight glossyLight, long updatedTime, Overlay overlay, String wallpaper, String thumbUrl, int serverId, IconSource type, String iconZipUrl, String iconZipName) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(foreground, "foreground");
        Intrinsics.checkNotNullParameter(ambient, "ambient");
        Intrinsics.checkNotNullParameter(glossyLight, "glossyLight");
        Intrinsics.checkNotNullParameter(overlay, "overlay");
        Intrinsics.checkNotNullParameter(type, "type");
        return new IconModel(iconId, name, style, rotateHorizontally, rotateVertically, background, foreground, ambient, glossyLight, updatedTime, overlay, wallpaper, thumbUrl, serverId, type, iconZipUrl, iconZipName);
    }

    /**
     * Bit 1, 2, 4 … 65536 follows parameter order. A set bit keeps the receiver's field and a
     * clear bit takes the argument; the unused argument is never read. adaptToShape passes 129799, so only the two
     * rotations and the background, foreground, ambient and overlay parts come from its arguments.
     */
    public static IconModel copy$default(IconModel iconModel, int iconId, String name, IconShape iconShape, int rotateHorizontally, int rotateVertically, Background background, Foreground foreground, AmbientLight ambientLight, GlossyLight glossyLight, long updatedTime, Overlay overlay, String wallpaper, String thumbUrl, int serverId, IconSource iconSource, String iconZipUrl, String iconZipName, int mask, Object unused) {
        // The mask is resolved before copy runs, so copy's null checks see the final values. A
        // null argument whose bit is set is replaced by the receiver's non-null field and never
        // fails.
        return iconModel.copy((mask & 1) != 0 ? iconModel.iconId : iconId, (mask & 2) != 0 ? iconModel.name : name, (mask & 4) != 0 ? iconModel.style : iconShape, (mask & 8) != 0 ? iconModel.rotateHorizontally : rotateHorizontally, (mask & 16) != 0 ? iconModel.rotateVertically : rotateVertically, (mask & 32) != 0 ? iconModel.background : background, (mask & 64) != 0 ? iconModel.foreground : foreground, (mask & 128) != 0 ? iconModel.ambient : ambientLight, (mask & 256) != 0 ? iconModel.glossyLight : glossyLight, (mask & 512) != 0 ? iconModel.updatedTime : updatedTime, (mask & 1024) != 0 ? iconModel.overlay : overlay, (mask & 2048) != 0 ? iconModel.wallpaper : wallpaper, (mask & 4096) != 0 ? iconModel.thumbUrl : thumbUrl, (mask & 8192) != 0 ? iconModel.serverId : serverId, (mask & 16384) != 0 ? iconModel.type : iconSource, (mask & 32768) != 0 ? iconModel.iconZipUrl : iconZipUrl, (mask & 65536) != 0 ? iconModel.iconZipName : iconZipName);
    }

    /**
     * Returns the stored reference. AmbientLight has only final fields, so callers cannot change
     * it through this reference.
     */
    public final AmbientLight getAmbient() {
        return this.ambient;
    }

    public final Background getBackground() {
        return this.background;
    }

    public final Foreground getForeground() {
        return this.foreground;
    }

    public final GlossyLight getGlossyLight() {
        return this.glossyLight;
    }

    public final String getIconZipName() {
        return this.iconZipName;
    }

    public final String getIconZipUrl() {
        return this.iconZipUrl;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final String getName() {
        return this.name;
    }

    public final Overlay getOverlay() {
        return this.overlay;
    }

    public final int getRotateHorizontally() {
        return this.rotateHorizontally;
    }

    public final int getRotateVertically() {
        return this.rotateVertically;
    }

    public final int getServerId() {
        return this.serverId;
    }

    /**
     * Returns the same IconShape instance that draw delegates to.
     */
    public final IconShape getStyle() {
        return this.style;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    /**
     * SERVER or LOCAL. A defaulted model reports LOCAL.
     */
    public final IconSource getType() {
        return this.type;
    }

    public final long getUpdatedTime() {
        return this.updatedTime;
    }

    public final String getWallpaper() {
        return this.wallpaper;
    }

    /**
     * Standard multiply-by-31 accumulation over the 17 fields in declaration order. Int overflow
     * simply wraps. Nested parts contribute their own hashCode, so equal models always hash
     * equally.
     */
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits of updatedTime together, so timestamps that
        // differ only in the upper half still change the hash.
        int hashCode = ((((((((((((((((((((Integer.hashCode(this.iconId) * 31) + this.name.hashCode()) * 31) + this.style.hashCode()) * 31) + Integer.hashCode(this.rotateHorizontally)) * 31) + Integer.hashCode(this.rotateVertically)) * 31) + this.background.hashCode()) * 31) + this.foreground.hashCode()) * 31) + this.ambient.hashCode()) * 31) + this.glossyLight.hashCode()) * 31) + Long.hashCode(this.updatedTime)) * 31) + this.overlay.hashCode()) * 31;
        // A null wallpaper contributes 0 before the next multiply by 31.
        int hashCode2 = (hashCode + (this.wallpaper == null ? 0 : this.wallpaper.hashCode())) * 31;
        // The same null-to-0 rule applies to thumbUrl and iconZipUrl. serverId and type are never
        // null and add their own hashes.
        int hashCode3 = (((((((hashCode2 + (this.thumbUrl == null ? 0 : this.thumbUrl.hashCode())) * 31) + Integer.hashCode(this.serverId)) * 31) + this.type.hashCode()) * 31) + (this.iconZipUrl == null ? 0 : this.iconZipUrl.hashCode())) * 31;
        // The last term is added without a trailing multiply, which keeps the same shape as the
        // earlier terms.
        return hashCode3 + (this.iconZipName != null ? this.iconZipName.hashCode() : 0);
    }

    /**
     * The identity check returns early. instanceof rejects null and other types. After that,
     * fields are compared in declaration order and the first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IconModel)) {
            return false;
        }
        IconModel iconModel = (IconModel) obj;
        if (this.iconId != iconModel.iconId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, iconModel.name)) {
            return false;
        }
        // Uses IconShape's own equals, so whether two separately built shapes count as equal
        // depends on that class.
        if (!Intrinsics.areEqual(this.style, iconModel.style)) {
            return false;
        }
        if (this.rotateHorizontally != iconModel.rotateHorizontally) {
            return false;
        }
        if (this.rotateVertically != iconModel.rotateVertically) {
            return false;
        }
        // Background equality ignores shapePath, so this compares only the nine stored inputs.
        if (!Intrinsics.areEqual(this.background, iconModel.background)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.foreground, iconModel.foreground)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ambient, iconModel.ambient)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.glossyLight, iconModel.glossyLight)) {
            return false;
        }
        // Timestamps are compared exactly. A model re-saved with a new updatedTime is not equal to
        // its earlier copy.
        if (this.updatedTime != iconModel.updatedTime) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overlay, iconModel.overlay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wallpaper, iconModel.wallpaper)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumbUrl, iconModel.thumbUrl)) {
            return false;
        }
        if (this.serverId != iconModel.serverId) {
            return false;
        }
        // Enum constants are singletons, so comparing by reference is exact.
        if (this.type != iconModel.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconZipUrl, iconModel.iconZipUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.iconZipName, iconModel.iconZipName);
    }

    /**
     * The first field is printed as "id=" while every other field uses its own name. Null strings
     * print as "null".
     */
    public String toString() {
        return "IconModel(id=" + this.iconId + ", name=" + this.name + ", style=" + this.style + ", rotateHorizontally=" + this.rotateHorizontally + ", rotateVertically=" + this.rotateVertically + ", background=" + this.background + ", foreground=" + this.foreground + ", ambient=" + this.ambient + ", glossyLight=" + this.glossyLight + ", updatedTime=" + this.updatedTime + ", overlay=" + this.overlay + ", wallpaper=" + this.wallpaper + ", thumbUrl=" + this.thumbUrl + ", serverId=" + this.serverId + ", type=" + this.type + ", iconZipUrl=" + this.iconZipUrl + ", iconZipName=" + this.iconZipName + ")";
    }

    /**
     * Lighting parameters for one layer. Its defaults are angle -45, radius 0, intensity 0 and
     * type RADIO, all chosen through mask 15 when IconModel is defaulted.
     */
    public static final class AmbientLight {
        private final int angle;
        private final float radius;
        private final float intensity;
        private final LightType type;

        /**
         * Only type needs a check. The other three values are primitives.
         */
        public AmbientLight(int angle, float radius, float intensity, LightType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.angle = angle;
            this.radius = radius;
            this.intensity = intensity;
            this.type = type;
        }

        public AmbientLight(int angle, float radius, float intensity, LightType lightType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Each bit swaps in one default. For example, mask 6 keeps angle and type from the
            // arguments and uses radius 0.0f and intensity 0.0f.
            this((mask & 1) != 0 ? -45 : angle, (mask & 2) != 0 ? 0.0f : radius, (mask & 4) != 0 ? 0.0f : intensity, (mask & 8) != 0 ? LightType.RADIO : lightType);
        }

        public final AmbientLight copy(int angle, float radius, float intensity, LightType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            return new AmbientLight(angle, radius, intensity, type);
        }

        /**
         * Parameters are overwritten in place for each set bit before copy is called. adaptToShape
         * passes 13 = 1+4+8, so only radius comes from the argument (0.0f).
         */
        public static AmbientLight copy$default(AmbientLight ambientLight, int angle, float radius, float intensity, LightType lightType, int mask, Object unused) {
            if ((mask & 1) != 0) {
                angle = ambientLight.angle;
            }
            if ((mask & 2) != 0) {
                radius = ambientLight.radius;
            }
            if ((mask & 4) != 0) {
                intensity = ambientLight.intensity;
            }
            if ((mask & 8) != 0) {
                lightType = ambientLight.type;
            }
            return ambientLight.copy(angle, radius, intensity, lightType);
        }

        public final int getAngle() {
            return this.angle;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final float getIntensity() {
            return this.intensity;
        }

        public final LightType getType() {
            return this.type;
        }

        public int hashCode() {
            // Float.hashCode is paired with Float.compare in equals, so both treat NaN and the
            // sign of zero the same way.
            return (((((Integer.hashCode(this.angle) * 31) + Float.hashCode(this.radius)) * 31) + Float.hashCode(this.intensity)) * 31) + this.type.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AmbientLight)) {
                return false;
            }
            AmbientLight ambientLight = (AmbientLight) obj;
            // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike
            // the == operator.
            if (this.angle != ambientLight.angle || Float.compare(this.radius, ambientLight.radius) != 0 || Float.compare(this.intensity, ambientLight.intensity) != 0) {
                return false;
            }
            return this.type == ambientLight.type;
        }

        public String toString() {
            return "AmbientLight(angle=" + this.angle + ", radius=" + this.radius + ", intensity=" + this.intensity + ", type=" + this.type + ")";
        }
    }

    /**
     * Fill and stroke colors, outer and inner shadows, scale, stroke width, corner radius, outline
     * shape and rotation. It also holds a path derived from shape and radius.
     */
    public static final class Background {
        private final IconColor fill;
        private final IconColor stroke;

        private final Shadow shadow;

        private final Shadow innerShadow;
        private final float scale;
        private final float strokeWidth;
        private final float radius;

        /**
         * Passed to toShape in the constructor to choose the path kind. adaptToShape may replace
         * it with IOS.
         */
        private final ShapeType shape;
        private final int rotate;

        /**
         * Derived and never passed in. It is left out of equals, hashCode and toString because
         * shape and radius fully determine which toShape call produced it.
         */
        private final EasingShape shapePath;

        /**
         * Five references are checked before any field is set. shapePath is built last, after
         * shape and radius are stored, and a null shape is rejected before toShape could be called
         * on it.
         */
        public Background(IconColor fill, IconColor stroke, Shadow shadow, Shadow innerShadow, float scale, float strokeWidth, float radius, ShapeType shape, int rotate) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(innerShadow, "innerShadow");
            Intrinsics.checkNotNullParameter(shape, "shape");
            this.fill = fill;
            this.stroke = stroke;
            this.shadow = shadow;
            this.innerShadow = innerShadow;
            this.scale = scale;
            this.strokeWidth = strokeWidth;
            this.radius = radius;
            this.shape = shape;
            this.rotate = rotate;
            // Runs on every construction, including copy, so a copy with a new shape or radius
            // never carries a stale path. The radius is passed as the corner size.
            this.shapePath = shape.toShape(radius);
        }

        public Background(IconColor fill, IconColor stroke, Shadow shadow, Shadow innerShadow, float scale, float strokeWidth, float radius, ShapeType shapeType, int rotate, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The fill default uses nested mask 15, so the 0 passed in is replaced: the fill
            // becomes color1 -1, color2 null, opacity 1.0 and APP_COLOR. The stroke mask 14 keeps
            // MEASURED_STATE_MASK as color1. With scale 1.0, radius 1.0 and IOS, the default
            // shapePath is a Squircle of corner 1.0.
            this((mask & 1) != 0 ? new IconColor(0, null, 0.0f, null, 15, null) : fill, (mask & 2) != 0 ? new IconColor(ViewCompat.MEASURED_STATE_MASK, null, 0.0f, null, 14, null) : stroke, (mask & 4) != 0 ? new Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null) : shadow, (mask & 8) != 0 ? new Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null) : innerShadow, (mask & 16) != 0 ? 1.0f : scale, (mask & 32) != 0 ? 0.0f : strokeWidth, (mask & 64) != 0 ? 1.0f : radius, (mask & 128) != 0 ? ShapeType.IOS : shapeType, (mask & 256) != 0 ? 0 : rotate);
        }

        /**
         * Builds through the constructor, so shapePath is recomputed instead of copied from the
         * receiver.
         */
        public final Background copy(IconColor fill, IconColor stroke, Shadow shadow, Shadow innerShadow, float scale, float strokeWidth, float radius, ShapeType shape, int rotate) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(innerShadow, "innerShadow");
            Intrinsics.checkNotNullParameter(shape, "shape");
            return new Background(fill, stroke, shadow, innerShadow, scale, strokeWidth, radius, shape, rotate);
        }

        /**
         * Bits 1 through 256 follow parameter order. A set bit keeps the receiver's value. Mask
         * 511 would copy every field unchanged.
         */
        public static Background copy$default(Background background, IconColor fill, IconColor stroke, Shadow shadow, Shadow innerShadow, float scale, float strokeWidth, float radius, ShapeType shapeType, int rotate, int mask, Object unused) {
            return background.copy((mask & 1) != 0 ? background.fill : fill, (mask & 2) != 0 ? background.stroke : stroke, (mask & 4) != 0 ? background.shadow : shadow, (mask & 8) != 0 ? background.innerShadow : innerShadow, (mask & 16) != 0 ? background.scale : scale, (mask & 32) != 0 ? background.strokeWidth : strokeWidth, (mask & 64) != 0 ? background.radius : radius, (mask & 128) != 0 ? background.shape : shapeType, (mask & 256) != 0 ? background.rotate : rotate);
        }

        public final IconColor getFill() {
            return this.fill;
        }

        public final IconColor getStroke() {
            return this.stroke;
        }

        public final Shadow getShadow() {
            return this.shadow;
        }

        public final Shadow getInnerShadow() {
            return this.innerShadow;
        }

        public final float getScale() {
            return this.scale;
        }

        public final float getStrokeWidth() {
            return this.strokeWidth;
        }

        public final float getRadius() {
            return this.radius;
        }

        public final ShapeType getShape() {
            return this.shape;
        }

        public final int getRotate() {
            return this.rotate;
        }

        /**
         * Returns the path object computed at construction. Repeated calls return the same
         * instance.
         */
        public final EasingShape getShapePath() {
            return this.shapePath;
        }

        public int hashCode() {
            // The nine stored inputs are hashed in declaration order. shapePath is left out to
            // match equals.
            return (((((((((((((((this.fill.hashCode() * 31) + this.stroke.hashCode()) * 31) + this.shadow.hashCode()) * 31) + this.innerShadow.hashCode()) * 31) + Float.hashCode(this.scale)) * 31) + Float.hashCode(this.strokeWidth)) * 31) + Float.hashCode(this.radius)) * 31) + this.shape.hashCode()) * 31) + Integer.hashCode(this.rotate);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Background)) {
                return false;
            }
            Background background = (Background) obj;
            // The shape is compared by identity as an enum, and floats go through Float.compare.
            // shapePath is not compared.
            if (!Intrinsics.areEqual(this.fill, background.fill) || !Intrinsics.areEqual(this.stroke, background.stroke) || !Intrinsics.areEqual(this.shadow, background.shadow) || !Intrinsics.areEqual(this.innerShadow, background.innerShadow) || Float.compare(this.scale, background.scale) != 0 || Float.compare(this.strokeWidth, background.strokeWidth) != 0 || Float.compare(this.radius, background.radius) != 0 || this.shape != background.shape || this.rotate != background.rotate) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Background(fill=" + this.fill + ", stroke=" + this.stroke + ", shadow=" + this.shadow + ", innerShadow=" + this.innerShadow + ", scale=" + this.scale + ", strokeWidth=" + this.strokeWidth + ", radius=" + this.radius + ", shape=" + this.shape + ", rotate=" + this.rotate + ")";
        }
    }

    /**
     * Foreground layer settings: colors, shadow, stroke width, offsets, scale, rotation,
     * maxLetters and a long shadow.
     */
    public static final class Foreground {
        private final IconColor fill;
        private final IconColor stroke;

        private final Shadow shadow;
        private final float strokeWidth;
        private final float offsetX;
        private final float offsetY;
        private final float scale;
        private final int rotate;
        /**
         * Defaults to 3. It is stored and compared here but not read anywhere else in the code
         * shown.
         */
        private final int maxLetters;

        private final LongShadow longShadow;

        /**
         * fill, stroke, shadow and longShadow must be non-null. All other parameters are
         * primitives.
         */
        public Foreground(IconColor fill, IconColor stroke, Shadow shadow, float strokeWidth, float offsetX, float offsetY, float scale, int rotate, int maxLetters, LongShadow longShadow) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(longShadow, "longShadow");
            this.fill = fill;
            this.stroke = stroke;
            this.shadow = shadow;
            this.strokeWidth = strokeWidth;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
            this.rotate = rotate;
            this.maxLetters = maxLetters;
            this.longShadow = longShadow;
        }

        public Foreground(IconColor fill, IconColor stroke, Shadow shadow, float strokeWidth, float offsetX, float offsetY, float scale, int rotate, int maxLetters, LongShadow longShadow, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The fill default uses mask 7, so it gets color1 -1, color2 null and opacity 1.0 but
            // keeps the FIXED_COLOR it was given. That makes it differ from the Background fill
            // default only in colorType. The other defaults are scale 1.0, rotation 0, maxLetters
            // 3 and a default LongShadow.
            this((mask & 1) != 0 ? new IconColor(0, null, 0.0f, ColorType.FIXED_COLOR, 7, null) : fill, (mask & 2) != 0 ? new IconColor(ViewCompat.MEASURED_STATE_MASK, null, 0.0f, null, 14, null) : stroke, (mask & 4) != 0 ? new Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null) : shadow, (mask & 8) != 0 ? 0.0f : strokeWidth, (mask & 16) != 0 ? 0.0f : offsetX, (mask & 32) != 0 ? 0.0f : offsetY, (mask & 64) != 0 ? 1.0f : scale, (mask & 128) != 0 ? 0 : rotate, (mask & 256) != 0 ? 3 : maxLetters, (mask & 512) != 0 ? new LongShadow(0.0f, 0, 0, 0.0f, 15, null) : longShadow);
        }

        public final Foreground copy(IconColor fill, IconColor stroke, Shadow shadow, float strokeWidth, float offsetX, float offsetY, float scale, int rotate, int maxLetters, LongShadow longShadow) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(longShadow, "longShadow");
            return new Foreground(fill, stroke, shadow, strokeWidth, offsetX, offsetY, scale, rotate, maxLetters, longShadow);
        }

        public static Foreground copy$default(Foreground foreground, IconColor fill, IconColor stroke, Shadow shadow, float strokeWidth, float offsetX, float offsetY, float scale, int rotate, int maxLetters, LongShadow longShadow, int mask, Object unused) {
            // adaptToShape passes mask 511, which keeps the first nine fields and takes only the
            // longShadow argument.
            return foreground.copy((mask & 1) != 0 ? foreground.fill : fill, (mask & 2) != 0 ? foreground.stroke : stroke, (mask & 4) != 0 ? foreground.shadow : shadow, (mask & 8) != 0 ? foreground.strokeWidth : strokeWidth, (mask & 16) != 0 ? foreground.offsetX : offsetX, (mask & 32) != 0 ? foreground.offsetY : offsetY, (mask & 64) != 0 ? foreground.scale : scale, (mask & 128) != 0 ? foreground.rotate : rotate, (mask & 256) != 0 ? foreground.maxLetters : maxLetters, (mask & 512) != 0 ? foreground.longShadow : longShadow);
        }

        public final IconColor getFill() {
            return this.fill;
        }

        public final IconColor getStroke() {
            return this.stroke;
        }

        public final Shadow getShadow() {
            return this.shadow;
        }

        public final float getStrokeWidth() {
            return this.strokeWidth;
        }

        public final float getOffsetX() {
            return this.offsetX;
        }

        public final float getOffsetY() {
            return this.offsetY;
        }

        public final float getScale() {
            return this.scale;
        }

        public final int getRotate() {
            return this.rotate;
        }

        public final int getMaxLetters() {
            return this.maxLetters;
        }

        public final LongShadow getLongShadow() {
            return this.longShadow;
        }

        public int hashCode() {
            // Ten fields hashed with the same factor-31 scheme. longShadow is the final term.
            return (((((((((((((((((this.fill.hashCode() * 31) + this.stroke.hashCode()) * 31) + this.shadow.hashCode()) * 31) + Float.hashCode(this.strokeWidth)) * 31) + Float.hashCode(this.offsetX)) * 31) + Float.hashCode(this.offsetY)) * 31) + Float.hashCode(this.scale)) * 31) + Integer.hashCode(this.rotate)) * 31) + Integer.hashCode(this.maxLetters)) * 31) + this.longShadow.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Foreground)) {
                return false;
            }
            Foreground foreground = (Foreground) obj;
            // Short-circuits on the first differing field. The float fields use Float.compare.
            if (!Intrinsics.areEqual(this.fill, foreground.fill) || !Intrinsics.areEqual(this.stroke, foreground.stroke) || !Intrinsics.areEqual(this.shadow, foreground.shadow) || Float.compare(this.strokeWidth, foreground.strokeWidth) != 0 || Float.compare(this.offsetX, foreground.offsetX) != 0 || Float.compare(this.offsetY, foreground.offsetY) != 0 || Float.compare(this.scale, foreground.scale) != 0 || this.rotate != foreground.rotate || this.maxLetters != foreground.maxLetters || !Intrinsics.areEqual(this.longShadow, foreground.longShadow)) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Foreground(fill=" + this.fill + ", stroke=" + this.stroke + ", shadow=" + this.shadow + ", strokeWidth=" + this.strokeWidth + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", scale=" + this.scale + ", rotate=" + this.rotate + ", maxLetters=" + this.maxLetters + ", longShadow=" + this.longShadow + ")";
        }
    }

    /**
     * Three primitive fields and no reference fields, so no null checks are needed. adaptToShape
     * keeps it whole.
     */
    public static final class GlossyLight {
        private final int angle;
        private final float radius;
        private final float intensity;

        public GlossyLight(int angle, float radius, float intensity) {
            this.angle = angle;
            this.radius = radius;
            this.intensity = intensity;
        }

        public GlossyLight(int angle, float radius, float intensity, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The defaults are angle -45, radius -0.5f and intensity 0.0f. Note that the default
            // radius is negative, unlike AmbientLight's 0.
            this((mask & 1) != 0 ? -45 : angle, (mask & 2) != 0 ? -0.5f : radius, (mask & 4) != 0 ? 0.0f : intensity);
        }

        public final GlossyLight copy(int angle, float radius, float intensity) {
            return new GlossyLight(angle, radius, intensity);
        }

        /**
         * The mask has three bits. For example, mask 5 keeps angle and intensity and takes only
         * radius from the argument.
         */
        public static GlossyLight copy$default(GlossyLight glossyLight, int angle, float radius, float intensity, int mask, Object unused) {
            return glossyLight.copy((mask & 1) != 0 ? glossyLight.angle : angle, (mask & 2) != 0 ? glossyLight.radius : radius, (mask & 4) != 0 ? glossyLight.intensity : intensity);
        }

        public final int getAngle() {
            return this.angle;
        }

        public final float getIntensity() {
            return this.intensity;
        }

        public final float getRadius() {
            return this.radius;
        }

        public int hashCode() {
            return (((Integer.hashCode(this.angle) * 31) + Float.hashCode(this.radius)) * 31) + Float.hashCode(this.intensity);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof GlossyLight)) {
                return false;
            }
            GlossyLight glossyLight = (GlossyLight) obj;
            // The angle and radius are checked first, and the intensity result becomes the return
            // value.
            if (this.angle != glossyLight.angle || Float.compare(this.radius, glossyLight.radius) != 0) {
                return false;
            }
            return Float.compare(this.intensity, glossyLight.intensity) == 0;
        }

        public String toString() {
            return "GlossyLight(angle=" + this.angle + ", radius=" + this.radius + ", intensity=" + this.intensity + ")";
        }
    }

    /**
     * Two sources. IconModel falls back to LOCAL when bit 16384 of its default mask is set.
     */
    public enum IconSource {
        SERVER,
        LOCAL;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    /**
     * Texture overlay settings: which texture, scale, rotation, opacity and color.
     */
    public static final class Overlay {

        private final Texture texture;
        private final float scale;
        private final int rotation;
        private final float opacity;
        private final int color;

        /**
         * Only texture is a reference. The other four values are primitives and are stored without
         * range checks.
         */
        public Overlay(Texture texture, float scale, int rotation, float opacity, int color) {
            Intrinsics.checkNotNullParameter(texture, "texture");
            this.texture = texture;
            this.scale = scale;
            this.rotation = rotation;
            this.opacity = opacity;
            this.color = color;
        }

        public Overlay(Texture texture, float scale, int rotation, float opacity, int color, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The defaults are T1, scale 1.0, rotation 0, opacity 0.0 and MEASURED_STATE_MASK. A
            // defaulted overlay therefore starts at opacity 0.
            this((mask & 1) != 0 ? Texture.T1 : texture, (mask & 2) != 0 ? 1.0f : scale, (mask & 4) != 0 ? 0 : rotation, (mask & 8) != 0 ? 0.0f : opacity, (mask & 16) != 0 ? ViewCompat.MEASURED_STATE_MASK : color);
        }

        public final Overlay copy(Texture texture, float scale, int rotation, float opacity, int color) {
            Intrinsics.checkNotNullParameter(texture, "texture");
            return new Overlay(texture, scale, rotation, opacity, color);
        }

        public static Overlay copy$default(Overlay overlay, Texture texture, float scale, int rotation, float opacity, int color, int mask, Object unused) {
            // Each set bit restores one field from the receiver. adaptToShape passes 23 =
            // 1+2+4+16, which leaves opacity as the only argument used (0.0f).
            if ((mask & 1) != 0) {
                texture = overlay.texture;
            }
            if ((mask & 2) != 0) {
                scale = overlay.scale;
            }
            if ((mask & 4) != 0) {
                rotation = overlay.rotation;
            }
            if ((mask & 8) != 0) {
                opacity = overlay.opacity;
            }
            if ((mask & 16) != 0) {
                color = overlay.color;
            }
            return overlay.copy(texture, scale, rotation, opacity, color);
        }

        public final Texture getTexture() {
            return this.texture;
        }

        public final float getScale() {
            return this.scale;
        }

        public final int getRotation() {
            return this.rotation;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final int getColor() {
            return this.color;
        }

        public int hashCode() {
            return (((((((this.texture.hashCode() * 31) + Float.hashCode(this.scale)) * 31) + Integer.hashCode(this.rotation)) * 31) + Float.hashCode(this.opacity)) * 31) + Integer.hashCode(this.color);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Overlay)) {
                return false;
            }
            Overlay overlay = (Overlay) obj;
            // Texture is an enum and is compared by reference. The remaining primitives use != or
            // Float.compare.
            if (this.texture != overlay.texture || Float.compare(this.scale, overlay.scale) != 0 || this.rotation != overlay.rotation || Float.compare(this.opacity, overlay.opacity) != 0 || this.color != overlay.color) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Overlay(texture=" + this.texture + ", scale=" + this.scale + ", rotation=" + this.rotation + ", opacity=" + this.opacity + ", color=" + this.color + ")";
        }
    }

    /**
     * Shadow settings used for both the background's outer and inner shadows and for the
     * foreground shadow.
     */
    public static final class Shadow {
        private final float radius;
        private final float offsetX;
        private final float offsetY;
        private final int color;
        private final float opacity;

        public Shadow(float radius, float offsetX, float offsetY, int color, float opacity) {
            this.radius = radius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.color = color;
            this.opacity = opacity;
        }

        public Shadow(float radius, float offsetX, float offsetY, int color, float opacity, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The defaults are radius 0, no offset, color MEASURED_STATE_MASK and opacity 1.0.
            // With radius 0, a defaulted shadow has zero spread even though it is fully opaque.
            this((mask & 1) != 0 ? 0.0f : radius, (mask & 2) != 0 ? 0.0f : offsetX, (mask & 4) != 0 ? 0.0f : offsetY, (mask & 8) != 0 ? ViewCompat.MEASURED_STATE_MASK : color, (mask & 16) != 0 ? 1.0f : opacity);
        }

        public final Shadow copy(float radius, float offsetX, float offsetY, int color, float opacity) {
            return new Shadow(radius, offsetX, offsetY, color, opacity);
        }

        public static Shadow copy$default(Shadow shadow, float radius, float offsetX, float offsetY, int color, float opacity, int mask, Object unused) {
            // adaptToShape passes 30 = 2+4+8+16, which keeps the offsets, color and opacity and
            // replaces only radius with 0.0f.
            if ((mask & 1) != 0) {
                radius = shadow.radius;
            }
            if ((mask & 2) != 0) {
                offsetX = shadow.offsetX;
            }
            if ((mask & 4) != 0) {
                offsetY = shadow.offsetY;
            }
            if ((mask & 8) != 0) {
                color = shadow.color;
            }
            if ((mask & 16) != 0) {
                opacity = shadow.opacity;
            }
            return shadow.copy(radius, offsetX, offsetY, color, opacity);
        }

        public final float getRadius() {
            return this.radius;
        }

        public final float getOffsetX() {
            return this.offsetX;
        }

        public final float getOffsetY() {
            return this.offsetY;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public int hashCode() {
            return (((((((Float.hashCode(this.radius) * 31) + Float.hashCode(this.offsetX)) * 31) + Float.hashCode(this.offsetY)) * 31) + Integer.hashCode(this.color)) * 31) + Float.hashCode(this.opacity);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Shadow)) {
                return false;
            }
            Shadow shadow = (Shadow) obj;
            // Comparison stops at the first unequal field. Floats use Float.compare.
            if (Float.compare(this.radius, shadow.radius) != 0 || Float.compare(this.offsetX, shadow.offsetX) != 0 || Float.compare(this.offsetY, shadow.offsetY) != 0 || this.color != shadow.color || Float.compare(this.opacity, shadow.opacity) != 0) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Shadow(radius=" + this.radius + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", color=" + this.color + ", opacity=" + this.opacity + ")";
        }
    }

    /**
     * A color description: a required color1, an optional color2, an opacity and a ColorType.
     */
    public static final class IconColor {
        private final int color1;

        /**
         * Boxed and nullable. A null value contributes 0 to hashCode and is printed as "null".
         */
        private final Integer color2;

        private final float opacity;

        private final ColorType colorType;

        public IconColor(int color1, Integer color2, float opacity, ColorType colorType) {
            // Only colorType is checked, and color2 is allowed to be null.
            Intrinsics.checkNotNullParameter(colorType, "colorType");
            this.color1 = color1;
            this.color2 = color2;
            this.opacity = opacity;
            this.colorType = colorType;
        }

        public IconColor(int color1, Integer color2, float opacity, ColorType colorType, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The defaults are color1 -1, no color2, opacity 1.0 and APP_COLOR. Background's fill
            // default takes all four of these through mask 15.
            this((mask & 1) != 0 ? -1 : color1, (mask & 2) != 0 ? null : color2, (mask & 4) != 0 ? 1.0f : opacity, (mask & 8) != 0 ? ColorType.APP_COLOR : colorType);
        }

        public final IconColor copy(int color1, Integer color2, float opacity, ColorType colorType) {
            Intrinsics.checkNotNullParameter(colorType, "colorType");
            return new IconColor(color1, color2, opacity, colorType);
        }

        public static IconColor copy$default(IconColor iconColor, int color1, Integer color2, float opacity, ColorType colorType, int mask, Object unused) {
            // Bit 2 restores color2 from the receiver, including a null color2. A clear bit
            // accepts the null passed in.
            if ((mask & 1) != 0) {
                color1 = iconColor.color1;
            }
            if ((mask & 2) != 0) {
                color2 = iconColor.color2;
            }
            if ((mask & 4) != 0) {
                opacity = iconColor.opacity;
            }
            if ((mask & 8) != 0) {
                colorType = iconColor.colorType;
            }
            return iconColor.copy(color1, color2, opacity, colorType);
        }

        public final int getColor1() {
            return this.color1;
        }

        public final Integer getColor2() {
            return this.color2;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public final ColorType getColorType() {
            return this.colorType;
        }

        public String toString() {
            return "IconColor(color1=" + this.color1 + ", color2=" + this.color2 + ", opacity=" + this.opacity + ", colorType=" + this.colorType + ")";
        }

        public int hashCode() {
            // Starts from color1, then adds 0 for a missing color2 before opacity and colorType.
            int hashCode = Integer.hashCode(this.color1) * 31;
            return ((((hashCode + (this.color2 == null ? 0 : this.color2.hashCode())) * 31) + Float.hashCode(this.opacity)) * 31) + this.colorType.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IconColor)) {
                return false;
            }
            IconColor iconColor = (IconColor) obj;
            // color2 is compared by value through areEqual. Using == on two Integer objects would
            // compare references instead.
            if (this.color1 != iconColor.color1 || !Intrinsics.areEqual(this.color2, iconColor.color2) || Float.compare(this.opacity, iconColor.opacity) != 0 || this.colorType != iconColor.colorType) {
                return false;
            }
            return true;
        }
    }

    /**
     * Outline kinds. Background turns each one into an EasingShape through toShape.
     */
    public enum ShapeType {
        IOS,
        SAMSUNG,
        OVAL,
        ROUND_SQUARE,
        SQUARE;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }

        /**
         * Every kind except OVAL passes the corner value into a new EasingShape. OVAL ignores the
         * corner and returns one shared instance. For example, IOS with corner 1.0 gives
         * Squircle(1.0).
         */
        public final EasingShape toShape(float corner) {
            switch (this) {
                case IOS:
                    return new EasingShape.Squircle(corner);
                case SAMSUNG:
                    return new EasingShape.Samsung(corner);
                case OVAL:
                    return EasingShape.Oval.INSTANCE;
                case ROUND_SQUARE:
                    return new EasingShape.RoundSquare(corner);
                case SQUARE:
                    return new EasingShape.Square(corner);
            }
            // The switch has no default branch, so a constant added without a case falls through
            // to this throw.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Settings for the foreground's long shadow: radius, angle, color and opacity.
     */
    public static final class LongShadow {
        private final float radius;
        private final int angle;
        private final int color;
        private final float opacity;

        public LongShadow(float radius, int angle, int color, float opacity) {
            this.radius = radius;
            this.angle = angle;
            this.color = color;
            this.opacity = opacity;
        }

        public LongShadow(float radius, int angle, int color, float opacity, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // The defaults are radius 0, angle 0, color MEASURED_STATE_MASK and opacity 1.0.
            this((mask & 1) != 0 ? 0.0f : radius, (mask & 2) != 0 ? 0 : angle, (mask & 4) != 0 ? ViewCompat.MEASURED_STATE_MASK : color, (mask & 8) != 0 ? 1.0f : opacity);
        }

        public final LongShadow copy(float radius, int angle, int color, float opacity) {
            return new LongShadow(radius, angle, color, opacity);
        }

        public static LongShadow copy$default(LongShadow longShadow, float radius, int angle, int color, float opacity, int mask, Object unused) {
            // adaptToShape passes 14 = 2+4+8, which keeps angle, color and opacity and sets radius
            // to 0.0f.
            if ((mask & 1) != 0) {
                radius = longShadow.radius;
            }
            if ((mask & 2) != 0) {
                angle = longShadow.angle;
            }
            if ((mask & 4) != 0) {
                color = longShadow.color;
            }
            if ((mask & 8) != 0) {
                opacity = longShadow.opacity;
            }
            return longShadow.copy(radius, angle, color, opacity);
        }

        public final float getRadius() {
            return this.radius;
        }

        public final int getAngle() {
            return this.angle;
        }

        public final int getColor() {
            return this.color;
        }

        public final float getOpacity() {
            return this.opacity;
        }

        public int hashCode() {
            return (((((Float.hashCode(this.radius) * 31) + Integer.hashCode(this.angle)) * 31) + Integer.hashCode(this.color)) * 31) + Float.hashCode(this.opacity);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LongShadow)) {
                return false;
            }
            LongShadow longShadow = (LongShadow) obj;
            // The float fields use Float.compare, and the int fields use !=.
            if (Float.compare(this.radius, longShadow.radius) != 0 || this.angle != longShadow.angle || this.color != longShadow.color || Float.compare(this.opacity, longShadow.opacity) != 0) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "LongShadow(radius=" + this.radius + ", angle=" + this.angle + ", color=" + this.color + ", opacity=" + this.opacity + ")";
        }
    }

    /**
     * Light kinds for AmbientLight, which falls back to RADIO.
     */
    public enum LightType {
        RADIO,
        LINEAR;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        /**
         * The entries list is built once from values() in declaration order, and each call returns
         * that same instance.
         */
        public static EnumEntries getEntries() {
            return entries;
        }
    }

    /**
     * Fifty overlay textures. Overlay falls back to T1.
     */
    public enum Texture {
        T1,
        T2,
        T3,
        T4,
        T5,
        T6,
        T7,
        T8,
        T9,
        T10,
        T11,
        T12,
        T13,
        T14,
        T15,
        T16,
        T17,
        T18,
        T19,
        T20,
        T21,
        T22,
        T23,
        T24,
        T25,
        T26,
        T27,
        T28,
        T29,
        T30,
        T31,
        T32,
        T33,
        T34,
        T35,
        T36,
        T37,
        T38,
        T39,
        T40,
        T41,
        T42,
        T43,
        T44,
        T45,
        T46,
        T47,
        T48,
        T49,
        T50;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }

        /**
         * Each constant TN maps to DrawableIds.textureN with the same N. For example, T1 (ordinal
         * 0) maps to texture1 and T50 (ordinal 49) maps to texture50. A new constant needs its own
         * case here.
         */
        public final int getResourceId() {
            switch (this) {
                case T1:
                    return DrawableIds.texture1;
                case T2:
                    return DrawableIds.texture2;
                case T3:
                    return DrawableIds.texture3;
                case T4:
                    return DrawableIds.texture4;
                case T5:
                    return DrawableIds.texture5;
                case T6:
                    return DrawableIds.texture6;
                case T7:
                    return DrawableIds.texture7;
                case T8:
                    return DrawableIds.texture8;
                case T9:
                    return DrawableIds.texture9;
                case T10:
                    return DrawableIds.texture10;
                case T11:
                    return DrawableIds.texture11;
                case T12:
                    return DrawableIds.texture12;
                case T13:
                    return DrawableIds.texture13;
                case T14:
                    return DrawableIds.texture14;
                case T15:
                    return DrawableIds.texture15;
                case T16:
                    return DrawableIds.texture16;
                case T17:
                    return DrawableIds.texture17;
                case T18:
                    return DrawableIds.texture18;
                case T19:
                    return DrawableIds.texture19;
                case T20:
                    return DrawableIds.texture20;
                case T21:
                    return DrawableIds.texture21;
                case T22:
                    return DrawableIds.texture22;
                case T23:
                    return DrawableIds.texture23;
                case T24:
                    return DrawableIds.texture24;
                case T25:
                    return DrawableIds.texture25;
                case T26:
                    return DrawableIds.texture26;
                case T27:
                    return DrawableIds.texture27;
                case T28:
                    return DrawableIds.texture28;
                case T29:
                    return DrawableIds.texture29;
                case T30:
                    return DrawableIds.texture30;
                case T31:
                    return DrawableIds.texture31;
                case T32:
                    return DrawableIds.texture32;
                case T33:
                    return DrawableIds.texture33;
                case T34:
                    return DrawableIds.texture34;
                case T35:
                    return DrawableIds.texture35;
                case T36:
                    return DrawableIds.texture36;
                case T37:
                    return DrawableIds.texture37;
                case T38:
                    return DrawableIds.texture38;
                case T39:
                    return DrawableIds.texture39;
                case T40:
                    return DrawableIds.texture40;
                case T41:
                    return DrawableIds.texture41;
                case T42:
                    return DrawableIds.texture42;
                case T43:
                    return DrawableIds.texture43;
                case T44:
                    return DrawableIds.texture44;
                case T45:
                    return DrawableIds.texture45;
                case T46:
                    return DrawableIds.texture46;
                case T47:
                    return DrawableIds.texture47;
                case T48:
                    return DrawableIds.texture48;
                case T49:
                    return DrawableIds.texture49;
                case T50:
                    return DrawableIds.texture50;
            }
            // Reached only if a constant has no case above.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Color kinds. IconColor falls back to APP_COLOR, while the default foreground fill explicitly
     * keeps FIXED_COLOR.
     */
    public enum ColorType {
        APP_COLOR,
        FIXED_COLOR;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }
    }
}
