/*
 * Gives IconModel and its nested Background, Foreground and IconColor a Kotlin copy that takes
 * named arguments, so a caller names only the fields it changes. Every parameter defaults to the
 * receiver's current value. Each body then passes all values positionally to the type's own copy,
 * which builds the new object, and the receiver is left unchanged. Because the hand-off is by
 * position, the argument order in every body must match that copy field for field.
 */
@file:JvmName("IconModelCopy")

package app.icon2

import app.icon.render.IconShape

/**
 * Kotlin callers copy an IconModel by field name (model.copy(iconId = 0)); the Java class only
 * has the positional copy, so this gives it the named form with every field defaulting to the
 * receiver's.
 */
fun IconModel.copy(
    iconId: Int = this.iconId,
    name: String = this.name,
    style: IconShape = this.style,
    rotateHorizontally: Int = this.rotateHorizontally,
    rotateVertically: Int = this.rotateVertically,
    background: IconModel.Background = this.background,
    foreground: IconModel.Foreground = this.foreground,
    ambient: IconModel.AmbientLight = this.ambient,
    glossyLight: IconModel.GlossyLight = this.glossyLight,
    updatedTime: Long = this.updatedTime,
    overlay: IconModel.Overlay = this.overlay,
    wallpaper: String? = this.wallpaper,
    thumbUrl: String? = this.thumbUrl,
    serverId: Int = this.serverId,
    type: IconModel.IconSource = this.type,
    iconZipUrl: String? = this.iconZipUrl,
    iconZipName: String? = this.iconZipName
): IconModel = copy(
    iconId, name, style, rotateHorizontally, rotateVertically, background, foreground, ambient,
    glossyLight, updatedTime, overlay, wallpaper, thumbUrl, serverId, type, iconZipUrl, iconZipName
)

/** A model with every field at its default (iconId 0, empty name, serverId -1, LOCAL). */
fun defaultIconModel(): IconModel =
    IconModel(0, "", null, 0, 0, null, null, null, null, 0L, null, null, null, 0, null, null, null, 0x1FFFF, null)

/**
 * Background has several fields of one type: the two Shadow values, and scale, strokeWidth and
 * radius as Float. Swapping two of them in the positional call would still compile but would write
 * each value into the other field.
 */
fun IconModel.Background.copy(
    fill: IconModel.IconColor = this.fill,
    stroke: IconModel.IconColor = this.stroke,
    shadow: IconModel.Shadow = this.shadow,
    innerShadow: IconModel.Shadow = this.innerShadow,
    scale: Float = this.scale,
    strokeWidth: Float = this.strokeWidth,
    radius: Float = this.radius,
    shape: IconModel.ShapeType = this.shape,
    rotate: Int = this.rotate
): IconModel.Background = copy(fill, stroke, shadow, innerShadow, scale, strokeWidth, radius, shape, rotate)

/**
 * The same rule holds here. strokeWidth, offsetX, offsetY and scale are all Float, and rotate and
 * maxLetters are both Int, so only their order in the call keeps them apart.
 */
fun IconModel.Foreground.copy(
    fill: IconModel.IconColor = this.fill,
    stroke: IconModel.IconColor = this.stroke,
    shadow: IconModel.Shadow = this.shadow,
    strokeWidth: Float = this.strokeWidth,
    offsetX: Float = this.offsetX,
    offsetY: Float = this.offsetY,
    scale: Float = this.scale,
    rotate: Int = this.rotate,
    maxLetters: Int = this.maxLetters,
    longShadow: IconModel.LongShadow = this.longShadow
): IconModel.Foreground = copy(fill, stroke, shadow, strokeWidth, offsetX, offsetY, scale, rotate, maxLetters, longShadow)

/**
 * color2 is nullable, so an explicit null sets the new color's second color to null; leaving the
 * argument out keeps the receiver's.
 */
fun IconModel.IconColor.copy(
    color1: Int = this.color1,
    color2: Int? = this.color2,
    opacity: Float = this.opacity,
    colorType: IconModel.ColorType = this.colorType
): IconModel.IconColor = copy(color1, color2, opacity, colorType)
