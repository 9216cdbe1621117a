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
 * Immutable description of one icon: shape strategy, rotations, background, foreground, lights,
 * overlay and source metadata. Every field is final, so a change always means building a new
 * instance through copy or copy$default.
 */
public final class IconModel {
    private final int iconId;

    private final String name;

    private final IconShape style;
    private final int rotateHorizontally;
    private final int rotateVertically;

    private final Background background;

    private final Foreground foreground;

    private final AmbientLight ambient;

    private final GlossyLight glossyLight;
    private final long updatedTime;

    private final Overlay overlay;

    private final String wallpaper;

    private final String thumbUrl;
    private final int serverId;

    private final IconSource type;

    private final String iconZipUrl;

    private final String iconZipName;

    public IconModel(int i, String name, IconShape style, int i2, int i3, Background background, Foreground foreground, AmbientLight ambient, GlossyLight glossyLight, long j, Overlay overlay, String str, String str2, int i4, IconSource type, String str3, String str4) {
        // Only these eight references are checked. wallpaper, thumbUrl, iconZipUrl and iconZipName
        // are left unchecked, and hashCode, equals and toString handle them as nullable.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(foreground, "foreground");
        Intrinsics.checkNotNullParameter(ambient, "ambient");
        Intrinsics.checkNotNullParameter(glossyLight, "glossyLight");
        Intrinsics.checkNotNullParameter(overlay, "overlay");
        Intrinsics.checkNotNullParameter(type, "type");
        this.iconId = i;
        this.name = name;
        this.style = style;
        this.rotateHorizontally = i2;
        this.rotateVertically = i3;
        this.background = background;
        this.foreground = foreground;
        this.ambient = ambient;
        this.glossyLight = glossyLight;
        this.updatedTime = j;
        this.overlay = overlay;
        this.wallpaper = str;
        this.thumbUrl = str2;
        this.serverId = i4;
        this.type = type;
        this.iconZipUrl = str3;
        this.iconZipName = str4;
    }

    // Each set bit of the mask i5 replaces the matching argument with its default value.
    public IconModel(int i, String str, IconShape iconShape, int i2, int i3, Background background, Foreground foreground, AmbientLight ambientLight, GlossyLight glossyLight, long j, Overlay overlay, String str2, String str3, int i4, IconSource iconSource, String str4, String str5, int i5, DefaultConstructorMarker defaultConstructorMarker) {
        // A set bit of i5 means "use the default", e.g. i5 = 2048 + 4096 = 6144 takes every
        // argument except wallpaper and thumbUrl, which become null. The nested defaults are built
        // with all-ones masks (511, 1023, 15, 7, 31), so each gets every default of its own
        // constructor and the placeholder values passed alongside are never used. A fully
        // defaulted model has iconId 0, an empty name, serverId -1 and type LOCAL.
        this((i5 & 1) != 0 ? 0 : i, (i5 & 2) != 0 ? "" : str, (i5 & 4) != 0 ? ShapeFactory.INSTANCE.create(IconShape.ShapeStyle.ADAPTIVE) : iconShape, (i5 & 8) != 0 ? 0 : i2, (i5 & 16) != 0 ? 0 : i3, (i5 & 32) != 0 ? new Background(null, null, null, null, 0.0f, 0.0f, 0.0f, null, 0, 511, null) : background, (i5 & 64) != 0 ? new Foreground(null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1023, null) : foreground, (i5 & 128) != 0 ? new AmbientLight(0, 0.0f, 0.0f, null, 15, null) : ambientLight, (i5 & 256) != 0 ? new GlossyLight(0, 0.0f, 0.0f, 7, null) : glossyLight, (i5 & 512) != 0 ? 0L : j, (i5 & 1024) != 0 ? new Overlay(null, 0.0f, 0, 0.0f, 0, 31, null) : overlay, (i5 & 2048) != 0 ? null : str2, (i5 & 4096) != 0 ? null : str3, (i5 & 8192) != 0 ? -1 : i4, (i5 & 16384) != 0 ? IconSource.LOCAL : iconSource, (i5 & 32768) != 0 ? null : str4, (i5 & 65536) != 0 ? null : str5);
    }

    /** A fully defaulted model: iconId 0, empty name, serverId -1, type LOCAL. */
    public IconModel() {
        this(0, null, null, 0, 0, null, null, null, null, 0L, null, null, null, 0, null, null, null, 131071, null);
    }

    public final void draw(Context context, Canvas canvas, Drawable drawable, String str, float f, float f2, int i, int i2, String appComponentName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(appComponentName, "appComponentName");
        // All rendering goes to the shape strategy, which receives this model as the source of its
        // styling. drawable and str are not null-checked here and are passed on as given.
        this.style.drawIcon(context, this, drawable, str, canvas, f, f2, i, i2, appComponentName);
    }

    // Flattened copy: rotations, shadows and stroke width cleared, overlay hidden, Samsung and rounded-square shapes drawn as iOS.
    public final IconModel adaptToShape() {
        Background background = this.background;
        // SAMSUNG and ROUND_SQUARE are mapped to IOS and every other shape is kept. The new
        // Background rebuilds shapePath from the mapped shape and the unchanged radius, so
        // ROUND_SQUARE with radius 0.8 ends up as Squircle(0.8).
        ShapeType shape = background.getShape();
        // The masks mark the fields that keep their old value; a clear bit takes the argument
        // instead. Shadow mask 30 (2+4+8+16) keeps offsets, color and opacity but sets radius to
        // 0, for both the shadow and the inner shadow. Background mask 339 (256+64+16+2+1) keeps
        // fill, stroke, scale, radius and rotate, and replaces the two shadows, strokeWidth (0)
        // and shape. Foreground mask 511 keeps every field except longShadow. LongShadow mask 14
        // sets only its radius to 0, so the foreground strokeWidth and rotate survive.
        // AmbientLight mask 13 sets only radius to 0, and Overlay mask 23 sets only opacity to 0.
        // The outer mask 129799 (65536+32768+16384+8192+4096+2048+512+256+4+2+1) leaves bits 8,
        // 16, 32, 64, 128 and 1024 clear. So rotateHorizontally and rotateVertically become 0, the
        // four nested parts are replaced, and glossyLight, updatedTime and all metadata are kept.
        return copy$default(this, 0, null, null, 0, 0, Background.copy$default(this.background, null, null, Shadow.copy$default(background.getShadow(), 0.0f, 0.0f, 0.0f, 0, 0.0f, 30, null), Shadow.copy$default(this.background.getInnerShadow(), 0.0f, 0.0f, 0.0f, 0, 0.0f, 30, null), 0.0f, 0.0f, 0.0f, (shape == ShapeType.SAMSUNG || shape == ShapeType.ROUND_SQUARE) ? ShapeType.IOS : this.background.getShape(), 0, 339, null), Foreground.copy$default(this.foreground, null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, LongShadow.copy$default(this.foreground.getLongShadow(), 0.0f, 0, 0, 0.0f, 14, null), 511, null), AmbientLight.copy$default(this.ambient, 0, 0.0f, 0.0f, null, 13, null), null, 0L, Overlay.copy$default(this.overlay, null, 0.0f, 0, 0.0f, 0, 23, null), null, null, 0, null, null, null, 129799, null);
    }

    public final IconModel copy(int i, String name, IconShape style, int i2, int i3, Background background, Foreground foreground, AmbientLight ambient, GlossyLight glossyLight, long j, Overlay overlay, String str, String str2, int i4, IconSource type, String str3, String str4) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(foreground, "foreground");
        Intrinsics.checkNotNullParameter(ambient, "ambient");
        Intrinsics.checkNotNullParameter(glossyLight, "glossyLight");
        Intrinsics.checkNotNullParameter(overlay, "overlay");
        Intrinsics.checkNotNullParameter(type, "type");
        return new IconModel(i, name, style, i2, i3, background, foreground, ambient, glossyLight, j, overlay, str, str2, i4, type, str3, str4);
    }

    /**
     * Bit 1, 2, 4 … 65536 follows parameter order. A set bit keeps the receiver's field and a
     * clear bit takes the argument; obj is never read. adaptToShape passes 129799, so only the two
     * rotations and the background, foreground, ambient and overlay parts come from its arguments.
     */
    public static IconModel copy$default(IconModel iconModel, int i, String str, IconShape iconShape, int i2, int i3, Background background, Foreground foreground, AmbientLight ambientLight, GlossyLight glossyLight, long j, Overlay overlay, String str2, String str3, int i4, IconSource iconSource, String str4, String str5, int i5, Object obj) {
        return iconModel.copy((i5 & 1) != 0 ? iconModel.iconId : i, (i5 & 2) != 0 ? iconModel.name : str, (i5 & 4) != 0 ? iconModel.style : iconShape, (i5 & 8) != 0 ? iconModel.rotateHorizontally : i2, (i5 & 16) != 0 ? iconModel.rotateVertically : i3, (i5 & 32) != 0 ? iconModel.background : background, (i5 & 64) != 0 ? iconModel.foreground : foreground, (i5 & 128) != 0 ? iconModel.ambient : ambientLight, (i5 & 256) != 0 ? iconModel.glossyLight : glossyLight, (i5 & 512) != 0 ? iconModel.updatedTime : j, (i5 & 1024) != 0 ? iconModel.overlay : overlay, (i5 & 2048) != 0 ? iconModel.wallpaper : str2, (i5 & 4096) != 0 ? iconModel.thumbUrl : str3, (i5 & 8192) != 0 ? iconModel.serverId : i4, (i5 & 16384) != 0 ? iconModel.type : iconSource, (i5 & 32768) != 0 ? iconModel.iconZipUrl : str4, (i5 & 65536) != 0 ? iconModel.iconZipName : str5);
    }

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

    public final IconShape getStyle() {
        return this.style;
    }

    public final String getThumbUrl() {
        return this.thumbUrl;
    }

    public final IconSource getType() {
        return this.type;
    }

    public final long getUpdatedTime() {
        return this.updatedTime;
    }

    public final String getWallpaper() {
        return this.wallpaper;
    }

    public int hashCode() {
        // Each field is folded in declaration order as h = h * 31 + fieldHash, and null strings
        // contribute 0. A field added to equals must also be added here, or equal models could
        // hash differently.
        int hashCode = ((((((((((((((((((((Integer.hashCode(this.iconId) * 31) + this.name.hashCode()) * 31) + this.style.hashCode()) * 31) + Integer.hashCode(this.rotateHorizontally)) * 31) + Integer.hashCode(this.rotateVertically)) * 31) + this.background.hashCode()) * 31) + this.foreground.hashCode()) * 31) + this.ambient.hashCode()) * 31) + this.glossyLight.hashCode()) * 31) + Long.hashCode(this.updatedTime)) * 31) + this.overlay.hashCode()) * 31;
        String str = this.wallpaper;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.thumbUrl;
        int hashCode3 = (((((((hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31) + Integer.hashCode(this.serverId)) * 31) + this.type.hashCode()) * 31) + (this.iconZipUrl == null ? 0 : this.iconZipUrl.hashCode())) * 31;
        String str3 = this.iconZipName;
        return hashCode3 + (str3 != null ? str3.hashCode() : 0);
    }

    /**
     * Every field takes part, updatedTime and serverId included, so two models with identical
     * styling but different timestamps are not equal. Nested parts are compared by value through
     * their own equals.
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
        if (!Intrinsics.areEqual(this.style, iconModel.style)) {
            return false;
        }
        if (this.rotateHorizontally != iconModel.rotateHorizontally) {
            return false;
        }
        if (this.rotateVertically != iconModel.rotateVertically) {
            return false;
        }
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
        if (this.type != iconModel.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.iconZipUrl, iconModel.iconZipUrl)) {
            return false;
        }
        return Intrinsics.areEqual(this.iconZipName, iconModel.iconZipName);
    }

    public String toString() {
        return "IconModel(id=" + this.iconId + ", name=" + this.name + ", style=" + this.style + ", rotateHorizontally=" + this.rotateHorizontally + ", rotateVertically=" + this.rotateVertically + ", background=" + this.background + ", foreground=" + this.foreground + ", ambient=" + this.ambient + ", glossyLight=" + this.glossyLight + ", updatedTime=" + this.updatedTime + ", overlay=" + this.overlay + ", wallpaper=" + this.wallpaper + ", thumbUrl=" + this.thumbUrl + ", serverId=" + this.serverId + ", type=" + this.type + ", iconZipUrl=" + this.iconZipUrl + ", iconZipName=" + this.iconZipName + ")";
    }

    public static final class AmbientLight {
        private final int angle;
        private final float radius;
        private final float intensity;
        private final LightType type;

        public AmbientLight(int i, float f, float f2, LightType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.angle = i;
            this.radius = f;
            this.intensity = f2;
            this.type = type;
        }

        /**
         * Defaults are angle -45, radius 0, intensity 0 and type RADIO.
         */
        public AmbientLight(int i, float f, float f2, LightType lightType, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            this((i2 & 1) != 0 ? -45 : i, (i2 & 2) != 0 ? 0.0f : f, (i2 & 4) != 0 ? 0.0f : f2, (i2 & 8) != 0 ? LightType.RADIO : lightType);
        }

        public final AmbientLight copy(int i, float f, float f2, LightType type) {
            Intrinsics.checkNotNullParameter(type, "type");
            return new AmbientLight(i, f, f2, type);
        }

        public static AmbientLight copy$default(AmbientLight ambientLight, int i, float f, float f2, LightType lightType, int i2, Object obj) {
            if ((i2 & 1) != 0) {
                i = ambientLight.angle;
            }
            if ((i2 & 2) != 0) {
                f = ambientLight.radius;
            }
            if ((i2 & 4) != 0) {
                f2 = ambientLight.intensity;
            }
            if ((i2 & 8) != 0) {
                lightType = ambientLight.type;
            }
            return ambientLight.copy(i, f, f2, lightType);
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
     * Background plate of the icon. radius is stored and also feeds the derived shapePath, so
     * changing either shape or radius means building a new instance.
     */
    public static final class Background {
        private final IconColor fill;
        private final IconColor stroke;

        private final Shadow shadow;

        private final Shadow innerShadow;
        private final float scale;
        private final float strokeWidth;
        private final float radius;

        private final ShapeType shape;
        private final int rotate;

        private final EasingShape shapePath;

        public Background(IconColor fill, IconColor stroke, Shadow shadow, Shadow innerShadow, float f, float f2, float f3, ShapeType shape, int i) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(innerShadow, "innerShadow");
            Intrinsics.checkNotNullParameter(shape, "shape");
            this.fill = fill;
            this.stroke = stroke;
            this.shadow = shadow;
            this.innerShadow = innerShadow;
            this.scale = f;
            this.strokeWidth = f2;
            this.radius = f3;
            this.shape = shape;
            this.rotate = i;
            // shapePath is derived from shape and radius on every construction, copies included,
            // so it always matches those two fields. It is left out of equals, hashCode and
            // toString.
            this.shapePath = shape.toShape(f3);
        }

        public Background(IconColor iconColor, IconColor iconColor2, Shadow shadow, Shadow shadow2, float f, float f2, float f3, ShapeType shapeType, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Fill gets every IconColor default (color1 -1, opacity 1, APP_COLOR). Stroke mask 14
            // leaves bit 1 clear, so stroke keeps the passed ViewCompat.MEASURED_STATE_MASK as
            // color1. Both shadows use every Shadow default. The remaining defaults are scale 1,
            // strokeWidth 0, radius 1, shape IOS and rotate 0.
            this((i2 & 1) != 0 ? new IconColor(0, null, 0.0f, null, 15, null) : iconColor, (i2 & 2) != 0 ? new IconColor(ViewCompat.MEASURED_STATE_MASK, null, 0.0f, null, 14, null) : iconColor2, (i2 & 4) != 0 ? new Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null) : shadow, (i2 & 8) != 0 ? new Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null) : shadow2, (i2 & 16) != 0 ? 1.0f : f, (i2 & 32) != 0 ? 0.0f : f2, (i2 & 64) != 0 ? 1.0f : f3, (i2 & 128) != 0 ? ShapeType.IOS : shapeType, (i2 & 256) != 0 ? 0 : i);
        }

        public final Background copy(IconColor fill, IconColor stroke, Shadow shadow, Shadow innerShadow, float f, float f2, float f3, ShapeType shape, int i) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(innerShadow, "innerShadow");
            Intrinsics.checkNotNullParameter(shape, "shape");
            return new Background(fill, stroke, shadow, innerShadow, f, f2, f3, shape, i);
        }

        public static Background copy$default(Background background, IconColor iconColor, IconColor iconColor2, Shadow shadow, Shadow shadow2, float f, float f2, float f3, ShapeType shapeType, int i, int i2, Object obj) {
            // Because copy goes through the constructor, even a mask of 511 returns a new
            // Background with a freshly built shapePath that is equal to the receiver.
            return background.copy((i2 & 1) != 0 ? background.fill : iconColor, (i2 & 2) != 0 ? background.stroke : iconColor2, (i2 & 4) != 0 ? background.shadow : shadow, (i2 & 8) != 0 ? background.innerShadow : shadow2, (i2 & 16) != 0 ? background.scale : f, (i2 & 32) != 0 ? background.strokeWidth : f2, (i2 & 64) != 0 ? background.radius : f3, (i2 & 128) != 0 ? background.shape : shapeType, (i2 & 256) != 0 ? background.rotate : i);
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

        public final EasingShape getShapePath() {
            return this.shapePath;
        }

        public int hashCode() {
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
            // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f,
            // which keeps equals consistent with Float.hashCode. The same holds for every float
            // comparison in this file. shapePath is not compared.
            if (!Intrinsics.areEqual(this.fill, background.fill) || !Intrinsics.areEqual(this.stroke, background.stroke) || !Intrinsics.areEqual(this.shadow, background.shadow) || !Intrinsics.areEqual(this.innerShadow, background.innerShadow) || Float.compare(this.scale, background.scale) != 0 || Float.compare(this.strokeWidth, background.strokeWidth) != 0 || Float.compare(this.radius, background.radius) != 0 || this.shape != background.shape || this.rotate != background.rotate) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Background(fill=" + this.fill + ", stroke=" + this.stroke + ", shadow=" + this.shadow + ", innerShadow=" + this.innerShadow + ", scale=" + this.scale + ", strokeWidth=" + this.strokeWidth + ", radius=" + this.radius + ", shape=" + this.shape + ", rotate=" + this.rotate + ")";
        }
    }

    public static final class Foreground {
        private final IconColor fill;
        private final IconColor stroke;

        private final Shadow shadow;
        private final float strokeWidth;
        private final float offsetX;
        private final float offsetY;
        private final float scale;
        private final int rotate;
        private final int maxLetters;

        private final LongShadow longShadow;

        public Foreground(IconColor fill, IconColor stroke, Shadow shadow, float f, float f2, float f3, float f4, int i, int i2, LongShadow longShadow) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(longShadow, "longShadow");
            this.fill = fill;
            this.stroke = stroke;
            this.shadow = shadow;
            this.strokeWidth = f;
            this.offsetX = f2;
            this.offsetY = f3;
            this.scale = f4;
            this.rotate = i;
            this.maxLetters = i2;
            this.longShadow = longShadow;
        }

        public Foreground(IconColor iconColor, IconColor iconColor2, Shadow shadow, float f, float f2, float f3, float f4, int i, int i2, LongShadow longShadow, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            // The default fill differs from Background's. Mask 7 defaults color1 to -1, color2 to
            // null and opacity to 1, but keeps FIXED_COLOR instead of APP_COLOR. The remaining
            // defaults are stroke color1 MEASURED_STATE_MASK, a default Shadow and LongShadow,
            // strokeWidth and offsets 0, scale 1, rotate 0 and maxLetters 3.
            this((i3 & 1) != 0 ? new IconColor(0, null, 0.0f, ColorType.FIXED_COLOR, 7, null) : iconColor, (i3 & 2) != 0 ? new IconColor(ViewCompat.MEASURED_STATE_MASK, null, 0.0f, null, 14, null) : iconColor2, (i3 & 4) != 0 ? new Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null) : shadow, (i3 & 8) != 0 ? 0.0f : f, (i3 & 16) != 0 ? 0.0f : f2, (i3 & 32) != 0 ? 0.0f : f3, (i3 & 64) != 0 ? 1.0f : f4, (i3 & 128) != 0 ? 0 : i, (i3 & 256) != 0 ? 3 : i2, (i3 & 512) != 0 ? new LongShadow(0.0f, 0, 0, 0.0f, 15, null) : longShadow);
        }

        public final Foreground copy(IconColor fill, IconColor stroke, Shadow shadow, float f, float f2, float f3, float f4, int i, int i2, LongShadow longShadow) {
            Intrinsics.checkNotNullParameter(fill, "fill");
            Intrinsics.checkNotNullParameter(stroke, "stroke");
            Intrinsics.checkNotNullParameter(shadow, "shadow");
            Intrinsics.checkNotNullParameter(longShadow, "longShadow");
            return new Foreground(fill, stroke, shadow, f, f2, f3, f4, i, i2, longShadow);
        }

        public static Foreground copy$default(Foreground foreground, IconColor iconColor, IconColor iconColor2, Shadow shadow, float f, float f2, float f3, float f4, int i, int i2, LongShadow longShadow, int i3, Object obj) {
            return foreground.copy((i3 & 1) != 0 ? foreground.fill : iconColor, (i3 & 2) != 0 ? foreground.stroke : iconColor2, (i3 & 4) != 0 ? foreground.shadow : shadow, (i3 & 8) != 0 ? foreground.strokeWidth : f, (i3 & 16) != 0 ? foreground.offsetX : f2, (i3 & 32) != 0 ? foreground.offsetY : f3, (i3 & 64) != 0 ? foreground.scale : f4, (i3 & 128) != 0 ? foreground.rotate : i, (i3 & 256) != 0 ? foreground.maxLetters : i2, (i3 & 512) != 0 ? foreground.longShadow : longShadow);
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
            if (!Intrinsics.areEqual(this.fill, foreground.fill) || !Intrinsics.areEqual(this.stroke, foreground.stroke) || !Intrinsics.areEqual(this.shadow, foreground.shadow) || Float.compare(this.strokeWidth, foreground.strokeWidth) != 0 || Float.compare(this.offsetX, foreground.offsetX) != 0 || Float.compare(this.offsetY, foreground.offsetY) != 0 || Float.compare(this.scale, foreground.scale) != 0 || this.rotate != foreground.rotate || this.maxLetters != foreground.maxLetters || !Intrinsics.areEqual(this.longShadow, foreground.longShadow)) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Foreground(fill=" + this.fill + ", stroke=" + this.stroke + ", shadow=" + this.shadow + ", strokeWidth=" + this.strokeWidth + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", scale=" + this.scale + ", rotate=" + this.rotate + ", maxLetters=" + this.maxLetters + ", longShadow=" + this.longShadow + ")";
        }
    }

    public static final class GlossyLight {
        private final int angle;
        private final float radius;
        private final float intensity;

        public GlossyLight(int i, float f, float f2) {
            this.angle = i;
            this.radius = f;
            this.intensity = f2;
        }

        public GlossyLight(int i, float f, float f2, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults are angle -45, radius -0.5 and intensity 0.
            this((i2 & 1) != 0 ? -45 : i, (i2 & 2) != 0 ? -0.5f : f, (i2 & 4) != 0 ? 0.0f : f2);
        }

        public final GlossyLight copy(int i, float f, float f2) {
            return new GlossyLight(i, f, f2);
        }

        public static GlossyLight copy$default(GlossyLight glossyLight, int i, float f, float f2, int i2, Object obj) {
            return glossyLight.copy((i2 & 1) != 0 ? glossyLight.angle : i, (i2 & 2) != 0 ? glossyLight.radius : f, (i2 & 4) != 0 ? glossyLight.intensity : f2);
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
            if (this.angle != glossyLight.angle || Float.compare(this.radius, glossyLight.radius) != 0) {
                return false;
            }
            return Float.compare(this.intensity, glossyLight.intensity) == 0;
        }

        public String toString() {
            return "GlossyLight(angle=" + this.angle + ", radius=" + this.radius + ", intensity=" + this.intensity + ")";
        }
    }

    public enum IconSource {
        SERVER,
        LOCAL;

        /**
         * entries is built once from values() when the enum is initialised.
         */
        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    }

    public static final class Overlay {

        private final Texture texture;
        private final float scale;
        private final int rotation;
        private final float opacity;
        private final int color;

        public Overlay(Texture texture, float f, int i, float f2, int i2) {
            Intrinsics.checkNotNullParameter(texture, "texture");
            this.texture = texture;
            this.scale = f;
            this.rotation = i;
            this.opacity = f2;
            this.color = i2;
        }

        public Overlay(Texture texture, float f, int i, float f2, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults are texture T1, scale 1, rotation 0, opacity 0 and color
            // MEASURED_STATE_MASK. A defaulted overlay therefore has the same zero opacity that
            // adaptToShape sets.
            this((i3 & 1) != 0 ? Texture.T1 : texture, (i3 & 2) != 0 ? 1.0f : f, (i3 & 4) != 0 ? 0 : i, (i3 & 8) != 0 ? 0.0f : f2, (i3 & 16) != 0 ? ViewCompat.MEASURED_STATE_MASK : i2);
        }

        public final Overlay copy(Texture texture, float f, int i, float f2, int i2) {
            Intrinsics.checkNotNullParameter(texture, "texture");
            return new Overlay(texture, f, i, f2, i2);
        }

        public static Overlay copy$default(Overlay overlay, Texture texture, float f, int i, float f2, int i2, int i3, Object obj) {
            if ((i3 & 1) != 0) {
                texture = overlay.texture;
            }
            if ((i3 & 2) != 0) {
                f = overlay.scale;
            }
            float f3 = f;
            if ((i3 & 4) != 0) {
                i = overlay.rotation;
            }
            int i4 = i;
            if ((i3 & 8) != 0) {
                f2 = overlay.opacity;
            }
            float f4 = f2;
            if ((i3 & 16) != 0) {
                i2 = overlay.color;
            }
            return overlay.copy(texture, f3, i4, f4, i2);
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
            if (this.texture != overlay.texture || Float.compare(this.scale, overlay.scale) != 0 || this.rotation != overlay.rotation || Float.compare(this.opacity, overlay.opacity) != 0 || this.color != overlay.color) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Overlay(texture=" + this.texture + ", scale=" + this.scale + ", rotation=" + this.rotation + ", opacity=" + this.opacity + ", color=" + this.color + ")";
        }
    }

    public static final class Shadow {
        private final float radius;
        private final float offsetX;
        private final float offsetY;
        private final int color;
        private final float opacity;

        public Shadow(float f, float f2, float f3, int i, float f4) {
            this.radius = f;
            this.offsetX = f2;
            this.offsetY = f3;
            this.color = i;
            this.opacity = f4;
        }

        public Shadow(float f, float f2, float f3, int i, float f4, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults are radius 0, both offsets 0, color MEASURED_STATE_MASK and opacity 1.
            this((i2 & 1) != 0 ? 0.0f : f, (i2 & 2) != 0 ? 0.0f : f2, (i2 & 4) != 0 ? 0.0f : f3, (i2 & 8) != 0 ? ViewCompat.MEASURED_STATE_MASK : i, (i2 & 16) != 0 ? 1.0f : f4);
        }

        public final Shadow copy(float f, float f2, float f3, int i, float f4) {
            return new Shadow(f, f2, f3, i, f4);
        }

        public static Shadow copy$default(Shadow shadow, float f, float f2, float f3, int i, float f4, int i2, Object obj) {
            if ((i2 & 1) != 0) {
                f = shadow.radius;
            }
            if ((i2 & 2) != 0) {
                f2 = shadow.offsetX;
            }
            float f5 = f2;
            if ((i2 & 4) != 0) {
                f3 = shadow.offsetY;
            }
            float f6 = f3;
            if ((i2 & 8) != 0) {
                i = shadow.color;
            }
            int i3 = i;
            if ((i2 & 16) != 0) {
                f4 = shadow.opacity;
            }
            return shadow.copy(f, f5, f6, i3, f4);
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
            if (Float.compare(this.radius, shadow.radius) != 0 || Float.compare(this.offsetX, shadow.offsetX) != 0 || Float.compare(this.offsetY, shadow.offsetY) != 0 || this.color != shadow.color || Float.compare(this.opacity, shadow.opacity) != 0) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "Shadow(radius=" + this.radius + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", color=" + this.color + ", opacity=" + this.opacity + ")";
        }
    }

    public static final class IconColor {
        private final int color1;

        /**
         * The second color is optional. A null adds 0 in hashCode, and equals compares it
         * null-safely.
         */
        private final Integer color2;

        private final float opacity;

        private final ColorType colorType;

        public IconColor(int i, Integer num, float f, ColorType colorType) {
            Intrinsics.checkNotNullParameter(colorType, "colorType");
            this.color1 = i;
            this.color2 = num;
            this.opacity = f;
            this.colorType = colorType;
        }

        public IconColor(int i, Integer num, float f, ColorType colorType, int i2, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults are color1 -1, color2 null, opacity 1 and colorType APP_COLOR.
            this((i2 & 1) != 0 ? -1 : i, (i2 & 2) != 0 ? null : num, (i2 & 4) != 0 ? 1.0f : f, (i2 & 8) != 0 ? ColorType.APP_COLOR : colorType);
        }

        public final IconColor copy(int i, Integer num, float f, ColorType colorType) {
            Intrinsics.checkNotNullParameter(colorType, "colorType");
            return new IconColor(i, num, f, colorType);
        }

        public static IconColor copy$default(IconColor iconColor, int i, Integer num, float f, ColorType colorType, int i2, Object obj) {
            if ((i2 & 1) != 0) {
                i = iconColor.color1;
            }
            if ((i2 & 2) != 0) {
                num = iconColor.color2;
            }
            if ((i2 & 4) != 0) {
                f = iconColor.opacity;
            }
            if ((i2 & 8) != 0) {
                colorType = iconColor.colorType;
            }
            return iconColor.copy(i, num, f, colorType);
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
            int hashCode = Integer.hashCode(this.color1) * 31;
            Integer num = this.color2;
            return ((((hashCode + (num == null ? 0 : num.hashCode())) * 31) + Float.hashCode(this.opacity)) * 31) + this.colorType.hashCode();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof IconColor)) {
                return false;
            }
            IconColor iconColor = (IconColor) obj;
            if (this.color1 != iconColor.color1 || !Intrinsics.areEqual(this.color2, iconColor.color2) || Float.compare(this.opacity, iconColor.opacity) != 0 || this.colorType != iconColor.colorType) {
                return false;
            }
            return true;
        }
    }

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
         * OVAL ignores corner and returns the shared Oval.INSTANCE. Every other constant builds a
         * new shape from corner on each call, e.g. SQUARE with 0.5 gives Square(0.5).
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
            // Reached only if a constant is added without a case above; every current constant
            // returns.
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final class LongShadow {
        private final float radius;
        private final int angle;
        private final int color;
        private final float opacity;

        public LongShadow(float f, int i, int i2, float f2) {
            this.radius = f;
            this.angle = i;
            this.color = i2;
            this.opacity = f2;
        }

        public LongShadow(float f, int i, int i2, float f2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
            // Defaults are radius 0, angle 0, color MEASURED_STATE_MASK and opacity 1.
            this((i3 & 1) != 0 ? 0.0f : f, (i3 & 2) != 0 ? 0 : i, (i3 & 4) != 0 ? ViewCompat.MEASURED_STATE_MASK : i2, (i3 & 8) != 0 ? 1.0f : f2);
        }

        public final LongShadow copy(float f, int i, int i2, float f2) {
            return new LongShadow(f, i, i2, f2);
        }

        public static LongShadow copy$default(LongShadow longShadow, float f, int i, int i2, float f2, int i3, Object obj) {
            if ((i3 & 1) != 0) {
                f = longShadow.radius;
            }
            if ((i3 & 2) != 0) {
                i = longShadow.angle;
            }
            if ((i3 & 4) != 0) {
                i2 = longShadow.color;
            }
            if ((i3 & 8) != 0) {
                f2 = longShadow.opacity;
            }
            return longShadow.copy(f, i, i2, f2);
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
            if (Float.compare(this.radius, longShadow.radius) != 0 || this.angle != longShadow.angle || this.color != longShadow.color || Float.compare(this.opacity, longShadow.opacity) != 0) {
                return false;
            }
            return true;
        }

        public String toString() {
            return "LongShadow(radius=" + this.radius + ", angle=" + this.angle + ", color=" + this.color + ", opacity=" + this.opacity + ")";
        }
    }

    public enum LightType {
        RADIO,
        LINEAR;

        private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }
    }

    /**
     * Overlay textures. The default Overlay uses T1, and getResourceId resolves each constant to
     * its drawable.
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
         * Tn maps to DrawableIds.texturen with the same number, e.g. T12 to texture12. A new
         * constant needs its own case here or it falls through to the exception.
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
            // Reached only for a constant without a case; T1 to T50 all return.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * APP_COLOR is the IconColor default, but Foreground's default fill uses FIXED_COLOR.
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
