/*
 * Converts icon models to and from JSON, renders each launchable app's icon through an icon model,
 * and builds a saved grid preview of those renders. Serialization walks the model part by part
 * through the *ToJson helpers, and parsing mirrors it through the parse* helpers, which give every
 * missing key or object a default. For previews, saveIconThumb takes up to nine activities,
 * renderLaunchIcon draws each into a 200-pixel bitmap, composeIconGrid lays them out 3 by 3 on a
 * 400-pixel wallpaper or blank canvas, and saveThumbToInternal writes the result as a PNG. The
 * preview path blocks while the wallpaper loads and returns null when a step throws an Exception.
 */
package app.iconpack;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.icon.render.ShapeFactory;
import app.icon.render.IconShape;
import app.icon.render.ShapePaintKt;

import app.bitmap.DominantColor;

import app.icon2.IconModel;

import kotlin.io.CloseableKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IconUtils {
    /**
     * Uses the same five keys that parseShadow reads, so a serialized shadow parses back into the
     * same fields.
     */
    public static final JSONObject shadowToJson(IconModel.Shadow shadow) throws JSONException {
        Intrinsics.checkNotNullParameter(shadow, "<this>");

        JSONObject json = new JSONObject();
        json.put("radius", Float.valueOf(shadow.getRadius()));
        json.put("offsetX", Float.valueOf(shadow.getOffsetX()));
        json.put("offsetY", Float.valueOf(shadow.getOffsetY()));
        json.put("color", shadow.getColor());
        json.put("opacity", Float.valueOf(shadow.getOpacity()));
        return json;
    }

    /**
     * Builds one object from the model's scalar fields plus one nested object per part, with the
     * keys fromJson reads. Any failure, including the checked JSONException from the helpers, is
     * rethrown unchanged through sneakyThrow, so callers see it without a throws clause.
     */
    public static final JSONObject iconToJson(IconModel icon) {
        try {
            Intrinsics.checkNotNullParameter(icon, "<this>");

            JSONObject obj = new JSONObject();

            obj.put("id", icon.getIconId());
            obj.put("name", icon.getName());
            // Stores the enum name of the shape's style; fromJson passes it back to
            // ShapeFactory.create to rebuild the shape.
            obj.put("style", icon.getStyle().getStyle().name());

            obj.put("rotateHorizontally", icon.getRotateHorizontally());
            obj.put("rotateVertically", icon.getRotateVertically());

            obj.put("background", backgroundToJson(icon.getBackground()));
            obj.put("foreground", foregroundToJson(icon.getForeground()));
            obj.put("ambient", ambientToJson(icon.getAmbient()));
            obj.put("glossyLight", glossyToJson(icon.getGlossyLight()));
            obj.put("updatedTime", icon.getUpdatedTime());
            obj.put("overlay", overlayToJson(icon.getOverlay()));
            // With a null wallpaper, JSONObject.put removes the key, and fromJson then reads it
            // back as an empty string, which composeIconGrid treats the same as null.
            obj.put("wallpaper", icon.getWallpaper());
            obj.put("thumb_url", icon.getThumbUrl());
            obj.put("server_id", icon.getServerId());
            obj.put("type", icon.getType().name());
            obj.put("iconZipUrl", icon.getIconZipUrl());
            obj.put("iconZipName", icon.getIconZipName());
            return obj;
        } catch (Throwable thrown) {
            // sneakyThrow always throws itself; the throw keyword only satisfies Java's flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Compact string form of iconToJson, the input that fromJsonString expects.
     */
    public static final String iconToJsonString(IconModel icon) {
        Intrinsics.checkNotNullParameter(icon, "<this>");

        return iconToJson(icon).toString();
    }

    /**
     * Writes the bitmap as name plus ".png" into the app-private directory that getDir returns
     * (creating it if absent), replacing any file of that name, and returns the file's path. Any
     * Exception while opening, compressing or closing is logged and turns into null.
     */
    public static final String saveThumbToInternal(Context context, Bitmap thumbBitmap, String folder, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(thumbBitmap, "thumbBitmap");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            File path = context.getDir(folder, 0);
            File file = new File(path, name + ".png");
            FileOutputStream outputStream = new FileOutputStream(file);
            String filePath;
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                filePath = file.getPath();
            } catch (Throwable th) {
                // closeFinally closes the stream and attaches any close failure to the original
                // throwable, so the file handle is released before the error propagates.
                CloseableKt.closeFinally(outputStream, th);
                throw th;
            }
            CloseableKt.closeFinally(outputStream, null);
            return filePath;
        } catch (Exception e) {
            Log.e("IconModel", "saveThumbToInternalBlocking: ", e);
            return null;
        }
    }

    /**
     * Renders one bitmap per activity in input order; an exception from any single render aborts
     * the whole list, and an empty input yields an empty list.
     */
    public static final List mapLaunchInfos(IconModel icon, Context context, List infos) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infos, "infos");

        ArrayList list = new ArrayList();
        for (LauncherActivityInfo launcherActivityInfo : (List<LauncherActivityInfo>) infos) {
            list.add(renderLaunchIcon(icon, context, launcherActivityInfo));
        }
        return list;
    }

    /**
     * Draws the given bitmaps in a grid over a 400 by 400 background and returns that background,
     * or null if the drawing throws. For the 3 by 3 call in buildPreviewBitmap, indices 0 to 8
     * fill left to right, then top to bottom.
     */
    public static final Bitmap composeIconGrid(IconModel icon, Context context, List iconBitmaps, int rows, int columns) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(iconBitmaps, "iconBitmaps");

        Bitmap bitmap;
        int size = 400;
        try {
            Bitmap result;
            // A null or empty wallpaper gives a transparent canvas; otherwise the image is loaded
            // and center-cropped to 400 by 400.
            if (icon.getWallpaper() == null || icon.getWallpaper().length() == 0) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            } else {
                try {
                    // submit().get() blocks the calling thread until the load finishes; any
                    // failure, as well as a null drawable, falls back to a blank canvas instead of
                    // failing the grid.
                    RequestBuilder request = Glide.with(context).load(icon.getWallpaper());
                    Intrinsics.checkNotNullExpressionValue(request, "load(...)");

                    Drawable drawable = (Drawable) ((RequestBuilder) ((RequestBuilder) ThemeExtensionsKt.applyDataCache(request)
                            .override(size, size)).centerCrop()).submit().get();

                    if (drawable != null) {
                        if (drawable instanceof BitmapDrawable) {
                            // The grid is drawn onto a mutable copy, so the loaded bitmap (which the
                            // loader may still cache or share, and may be immutable) stays as it is.
                            result = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
                            if (result == null) {
                                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
                            }
                        } else {
                            // A drawable draws into its bounds, so non-bitmap drawables get
                            // 400-pixel bounds before they are turned into a bitmap.
                            drawable.setBounds(0, 0, size, size);
                            result = ShapePaintKt.toBitmap(drawable);
                            if (result == null) {
                                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                                Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
                            }
                        }
                    } else {
                        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        Intrinsics.checkNotNull(result);
                    }
                } catch (Exception e) {
                    result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNull(result);
                }
            }
            bitmap = result;

            Intrinsics.checkNotNull(bitmap);
            Canvas canvas = new Canvas(bitmap);
            Rect src = new Rect();
            Paint paint = new Paint(1);

            // whole-pixel cell size (integer division)
            float cellWidth = size / columns;
            // With size 400 and 3 rows, 400 / 3 is 133, so cells are 133 pixels, not 133.33. A
            // zero row or column count throws ArithmeticException here, and the method returns
            // null.
            float cellHeight = size / rows;

            // Each icon takes 75 percent of its cell, so a 133-pixel cell gives 99.75 pixels.
            float scale = 0.75f;
            float scaledCellWidth = cellWidth * scale;
            float scaledCellHeight = cellHeight * scale;

            // The leftover width is split into columns + 1 equal gaps, one before each column and
            // one after the last: (400 - 3 × 99.75) / 4 = 25.1875 pixels for three columns.
            float horizontalSpacing = (((float) size) - (scaledCellWidth * columns)) / (columns + 1.0f);
            float verticalSpacing = (((float) size) - (scaledCellHeight * rows)) / (1.0f + rows);

            // One destination rectangle, in cell-local coordinates and truncated to whole pixels
            // (0,0 to 99,99 for 3 by 3), serves every cell; the canvas is moved per cell instead
            // of the rectangle.
            src.set(0, 0, (int) scaledCellWidth, (int) scaledCellHeight);

            int index = 0;
            for (Object item : iconBitmaps) {
                int nextIndex = index + 1;
                // index overflow guard
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // A list element that is not a Bitmap throws ClassCastException, and the whole
                // method then returns null.
                Bitmap iconBitmap = (Bitmap) item;

                // For the 3 by 3 grid, index 4 gives row 1 and column 1, so left = 1 × 99.75 +
                // 25.1875 + 1 × 25.1875 = 150.125.
                int row = index / rows;
                int col = index % columns;

                // Offset is col whole scaled cells plus col + 1 gaps, counting the leading gap.
                float left = (((float) col) * scaledCellWidth) + horizontalSpacing + ((float) col * horizontalSpacing);
                float top = (((float) row) * scaledCellHeight) + verticalSpacing + ((float) row * verticalSpacing);

                // Saving and restoring around each cell keeps one cell's scale and translation
                // from piling onto the next.
                int save = canvas.save();
                // Enlarges the drawn icon by 1.25, to 0.75 × 1.25 = 0.9375 of the cell width.
                // Canvas transforms apply to later draws in call order, so the translation below
                // is itself scaled about this pivot.
                canvas.scale(1.25f, 1.25f, left + (scaledCellWidth / columns), top + (scaledCellHeight / rows));
                canvas.translate(left, top);
                // A null source rectangle draws the whole icon bitmap, stretched into src, which
                // acts here as the destination rectangle.
                canvas.drawBitmap(iconBitmap, null, src, paint);
                canvas.restoreToCount(save);
                index = nextIndex;
            }
        } catch (Exception e) {
            // Any failure past the wallpaper fallback drops the partly drawn canvas and returns
            // null.
            bitmap = null;
        }
        return bitmap;
    }



    /**
     * Renders at most the first nine activities into a 3 by 3 grid; fewer than nine leave later
     * cells empty, and an empty list yields just the background. Any Exception, including one from
     * rendering, is swallowed and gives null.
     */
    public static final Bitmap buildPreviewBitmap(IconModel icon, Context context, List infos) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infos, "infos");

        Bitmap bitmap = null;
        try {
            List<Bitmap> iconBitmaps = toLaunchItems(icon, context, CollectionsKt.take((Iterable)infos, 9));
            bitmap = composeIconGrid(icon, context, iconBitmaps, 3, 3);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static final List toLaunchItems(IconModel icon, Context context, List infos) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(infos, "infos");

        return mapLaunchInfos(icon, context, infos);
    }

    /**
     * Produces a 200 by 200 bitmap for one activity by handing the icon model the app's icon,
     * label, dominant color and component name to draw. The icon comes from AppIconProvider's
     * static lookup by package and class, or from the launcher info at AppIconProvider's density
     * for 100 when that lookup returns null.
     */
    public static final Bitmap renderLaunchIcon(IconModel icon, Context context, LauncherActivityInfo info) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(info, "info");

        Drawable iconDrawable = AppIconProvider.getStaticIcon(
                context,
                info.getComponentName().getPackageName(),
                info.getComponentName().getClassName()
        );

        if (iconDrawable == null) {
            iconDrawable = info.getIcon(AppIconProvider.getIconDensity(100));
        }

        String label = ((Object) info.getLabel()).toString();



        // The dominant color is taken from a bitmap copy of the same drawable that is passed to
        // draw.
        Bitmap drawableBitmap = AppIconProvider.drawableToBitmap(iconDrawable);

        // Assign the result of getDominantColor to dominantColorValue
        int dominantColorValue = DominantColor.getDominantColor(drawableBitmap);

        int iconSize = 200;
        // 0.75 × 200 = 150, and offset = (200 - 150) / 2 = 25, so the artwork is centered with a
        // 25-pixel margin on every side.
        int scaledSize = (int) (0.75f * iconSize);
        Bitmap result = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");
        Canvas canvas = new Canvas(result);

        int offset = (iconSize - scaledSize) / 2;
        // Gives the package/class form, the same form used as keys in LaunchGuard's known
        // components.
        String componentName = info.getComponentName().flattenToString();
        Intrinsics.checkNotNullExpressionValue(componentName, "flattenToString(...)");

        // Pass the iconDrawable and the dominantColor to the draw method
        icon.draw(context, canvas, iconDrawable, label, offset, offset, scaledSize,dominantColorValue, componentName);
        return result;
    }


    /**
     * A missing object yields the model's own default AmbientLight, with the mask covering all
     * four arguments; a present object defaults each missing key separately. An unknown type name
     * makes valueOf throw IllegalArgumentException.
     */
    public static final IconModel.AmbientLight parseAmbient(JSONObject obj) {


        return obj != null ? new IconModel.AmbientLight(
                obj.optInt("angle", -45),
                (float) obj.optDouble("radius", 0.0d),
                (float) obj.optDouble("intensity", 0.0d),
                IconModel.LightType.valueOf(obj.optString("type", "RADIO"))
        ) : new IconModel.AmbientLight(0, 0.0f, 0.0f, null, 15, null);
    }

    /**
     * Fill uses mask 6, which replaces both passed defaults, so a fill without color1 gets -1 and
     * APP_COLOR; stroke uses mask 4, which keeps -16777216 but sets APP_COLOR. An unknown shape
     * name throws IllegalArgumentException.
     */
    public static final IconModel.Background parseBackground(JSONObject obj) {


        return obj != null ? new IconModel.Background(
                parseFill$default(obj.optJSONObject("fill"), 0, null, 6, null),
                parseFill$default(obj.optJSONObject("stroke"), -16777216, null, 4, null),
                parseShadow(obj.optJSONObject("shadow")),
                parseShadow(obj.optJSONObject("innerShadow")),
                (float) obj.optDouble("scale", 1.0d),
                (float) obj.optDouble("strokeWidth", 0.0d),
                (float) obj.optDouble("radius", 1.0d),
                IconModel.ShapeType.valueOf(obj.optString("shape", "IOS")),
                obj.optInt("rotate", 0)
        ) : new IconModel.Background(null, null, null, null, 0.0f, 0.0f, 0.0f, null, 0, 511, null);
    }

    /**
     * Fill uses mask 2: the default color becomes -1, but the explicit FIXED_COLOR type is kept.
     */
    public static final IconModel.Foreground parseForeground(JSONObject obj) {


        return obj != null ? new IconModel.Foreground(
                parseFill$default(obj.optJSONObject("fill"), 0, IconModel.ColorType.FIXED_COLOR, 2, null),
                parseFill$default(obj.optJSONObject("stroke"), -16777216, null, 4, null),
                parseShadow(obj.optJSONObject("shadow")),
                (float) obj.optDouble("strokeWidth", 0.0d),
                (float) obj.optDouble("offsetX", 0.0d),
                (float) obj.optDouble("offsetY", 0.0d),
                (float) obj.optDouble("scale", 1.0d),
                obj.optInt("rotate", 0),
                obj.optInt("maxLetters", 3),
                parseLongShadow(obj.optJSONObject("longShadow"))
        ) : new IconModel.Foreground(null, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 1023, null);
    }

    public static final IconModel.GlossyLight parseGlossyLight(JSONObject obj) {


        // When the object exists but lacks radius, the radius is -0.5; when the object is absent,
        // the model's own defaults apply instead, which these literals need not match.
        return obj != null ? new IconModel.GlossyLight(obj.optInt("angle", -45), (float) obj.optDouble("radius", -0.5d), (float) obj.optDouble("intensity", 0.0d)) : new IconModel.GlossyLight(0, 0.0f, 0.0f, 7, null);
    }



    /**
     * With an object present, color2 always becomes an Integer (0 when the key is absent) and
     * opacity defaults to 1.0; with no object, only color1 and the type are passed, and the mask 6
     * leaves color2 and opacity to the model.
     */
    public static final IconModel.IconColor parseFill(JSONObject obj, int defaultColor, IconModel.ColorType defaultColorType) {
        Intrinsics.checkNotNullParameter(defaultColorType, "defaultColorType");
        return obj != null ? new IconModel.IconColor(
                obj.optInt("color1", defaultColor),
                Integer.valueOf(obj.optInt("color2", 0)),
                (float) obj.optDouble("opacity", 1.0d),


                IconModel.ColorType.valueOf(obj.optString("colorType", defaultColorType.name())

                )
        ) : new IconModel.IconColor(defaultColor, null, 0.0f, defaultColorType, 6, null);
    }

    /**
     * Bit 2 of the mask replaces defaultColor with -1 and bit 4 replaces colorType with APP_COLOR;
     * a null colorType is accepted only when bit 4 is set, since parseFill rejects null. The last
     * argument is ignored.
     */
    public static IconModel.IconColor parseFill$default(JSONObject object, int defaultColor, IconModel.ColorType colorType, int mask, Object unused) {
        if ((mask & 2) != 0) {
            defaultColor = -1;
        }
        if ((mask & 4) != 0) {
            colorType = IconModel.ColorType.APP_COLOR;
        }
        return parseFill(object, defaultColor, colorType);
    }

    /**
     * Missing keys give radius 0, angle 0, color -16777216 and opacity 1.0.
     */
    public static final IconModel.LongShadow parseLongShadow(JSONObject obj) {


        return obj != null ? new IconModel.LongShadow(
                (float) obj.optDouble("radius", 0.0d),
                obj.optInt("angle", 0),
                obj.optInt("color", -16777216),
                (float) obj.optDouble("opacity", 1.0d)
        ) : new IconModel.LongShadow(0.0f, 0, 0, 0.0f, 15, null);
    }

    /**
     * Uses the key "rotation", unlike "rotate" in background and foreground; an unknown texture
     * name throws IllegalArgumentException.
     */
    public static final IconModel.Overlay parseOverlay(JSONObject obj) {


        return obj != null ? new IconModel.Overlay(
                IconModel.Texture.valueOf(obj.optString("texture", "T1")),
                (float) obj.optDouble("scale", 1.0d),
                obj.optInt("rotation", 0),
                (float) obj.optDouble("opacity", 0.0d),
                obj.optInt("color", -1)
        ) : new IconModel.Overlay(null, 0.0f, 0, 0.0f, 0, 31, null);
    }

    /**
     * A missing color key gives -7829368 and a missing opacity gives 1.0.
     */
    public static final IconModel.Shadow parseShadow(JSONObject obj) {


        return obj != null ? new IconModel.Shadow(
                (float) obj.optDouble("radius", 0.0d),
                (float) obj.optDouble("offsetX", 0.0d),
                (float) obj.optDouble("offsetY", 0.0d),
                obj.optInt("color", -7829368),
                (float) obj.optDouble("opacity", 1.0d)
        ) : new IconModel.Shadow(0.0f, 0.0f, 0.0f, 0, 0.0f, 31, null);
    }

    /**
     * Returns the path of a PNG named after the icon id, so a new thumb replaces the old one for
     * the same id and folder, or null when the preview or the save fails.
     */
    public static final String saveIconThumb(IconModel icon, Context context, String folder, List infos) {
        Intrinsics.checkNotNullParameter(icon, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(infos, "infos");

        Bitmap previewBitmap = buildPreviewBitmap(icon, context, infos);

        if (previewBitmap == null) {
            return null;
        }
        return saveThumbToInternal(context, previewBitmap, folder, String.valueOf(icon.getIconId()));
    }

    /**
     * Malformed JSON, an unknown enum name or any other Exception gives null; mask 1 sets
     * updatedTime to -1, so the stored time, or else the current time, is used.
     */
    public static final IconModel fromJsonString(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");

        try {

            return fromJson$default(new JSONObject(str), 0L, 1, null);
        } catch (Exception e) {

            return null;
        }
    }

    /**
     * Returns null for null input and fills every missing key with a default. Unknown style or
     * type names throw IllegalArgumentException here, because only fromJsonString catches it.
     */
    public static final IconModel fromJson(JSONObject json, long updatedTime) {
        if (json == null) {
            return null;
        }
        int id = json.optInt("id", 0);
        String name = json.optString("name", "");
        ShapeFactory shapeFactory = ShapeFactory.INSTANCE;
        String styleName = json.optString("style", IconShape.ShapeStyle.ADAPTIVE.name());
        Intrinsics.checkNotNullExpressionValue(styleName, "optString(...)");

        IconShape create = shapeFactory.create(IconShape.ShapeStyle.valueOf(styleName));

        int rotateHorizontally = json.optInt("rotateHorizontally", 0);
        int rotateVertically = json.optInt("rotateVertically", 0);
        IconModel.Background background = parseBackground(json.optJSONObject("background"));
        IconModel.Foreground foreground = parseForeground(json.optJSONObject("foreground"));
        IconModel.AmbientLight ambient = parseAmbient(json.optJSONObject("ambient"));
        IconModel.GlossyLight glossyLight = parseGlossyLight(json.optJSONObject("glossyLight"));
        IconModel.Overlay overlay = parseOverlay(json.optJSONObject("overlay"));
        // -1 means use the stored updatedTime, or now if absent; any other argument wins, so
        // fromJson(json, 5000) yields 5000 whatever the object holds.
        long updated = updatedTime == -1 ? json.optLong("updatedTime", System.currentTimeMillis()) : updatedTime;
        // optString with no fallback returns "" for a missing key, so wallpaper and thumbUrl are
        // never null here.
        String wallpaper = json.optString("wallpaper");
        String thumbUrl = json.optString("thumb_url");

        int serverId = json.optInt("server_id", -1);

        String typeName = json.optString("type", IconModel.IconSource.LOCAL.name());
        Intrinsics.checkNotNullExpressionValue(typeName, "optString(...)");

        IconModel.IconSource source = IconModel.IconSource.valueOf(typeName);
        String iconZipUrl = json.optString("iconZipUrl");
        Intrinsics.checkNotNull(iconZipUrl);

        String iconZipName = json.optString("iconZipName");
        Intrinsics.checkNotNull(iconZipName);

        // Empty zip URL and zip name become null, so an absent key and an empty string end up the
        // same; wallpaper and thumbUrl keep "".
        return new IconModel(id, name, create, rotateHorizontally, rotateVertically, background, foreground, ambient, glossyLight, updated, overlay, wallpaper, thumbUrl, serverId, source, iconZipUrl.length() > 0 ? iconZipUrl : null, iconZipName.length() > 0 ? iconZipName : null);
    }

    /**
     * Bit 1 of the mask sets updatedTime to -1; the last argument is ignored.
     */
    public static IconModel fromJson$default(JSONObject object, long updatedTime, int mask, Object unused) {
        if ((mask & 1) != 0) {
            updatedTime = -1;
        }
        return fromJson(object, updatedTime);
    }

    public static final JSONObject ambientToJson(IconModel.AmbientLight ambientLight) throws JSONException {
        Intrinsics.checkNotNullParameter(ambientLight, "<this>");

        JSONObject json = new JSONObject();
        json.put("angle", ambientLight.getAngle());
        json.put("radius", Float.valueOf(ambientLight.getRadius()));
        json.put("intensity", Float.valueOf(ambientLight.getIntensity()));
        json.put("type", ambientLight.getType().name());
        return json;
    }

    /**
     * Writes every key parseBackground reads, including innerShadow.
     */
    public static final JSONObject backgroundToJson(IconModel.Background background) throws JSONException {
        Intrinsics.checkNotNullParameter(background, "<this>");

        JSONObject json = new JSONObject();
        json.put("fill", fillToJson(background.getFill()));
        json.put("stroke", fillToJson(background.getStroke()));
        json.put("shadow", shadowToJson(background.getShadow()));
        json.put("scale", Float.valueOf(background.getScale()));
        json.put("strokeWidth", Float.valueOf(background.getStrokeWidth()));
        json.put("radius", Float.valueOf(background.getRadius()));
        json.put("shape", background.getShape().name());
        json.put("rotate", background.getRotate());
        json.put("innerShadow", shadowToJson(background.getInnerShadow()));
        return json;
    }

    /**
     * Writes every key parseForeground reads, with longShadow nested as its own object.
     */
    public static final JSONObject foregroundToJson(IconModel.Foreground foreground) throws JSONException {
        Intrinsics.checkNotNullParameter(foreground, "<this>");

        JSONObject json = new JSONObject();
        json.put("fill", fillToJson(foreground.getFill()));
        json.put("stroke", fillToJson(foreground.getStroke()));
        json.put("shadow", shadowToJson(foreground.getShadow()));

        json.put("scale", Float.valueOf(foreground.getScale()));
        json.put("strokeWidth", Float.valueOf(foreground.getStrokeWidth()));
        json.put("rotate", foreground.getRotate());
        json.put("offsetX", Float.valueOf(foreground.getOffsetX()));
        json.put("offsetY", Float.valueOf(foreground.getOffsetY()));
        json.put("maxLetters", foreground.getMaxLetters());
        json.put("longShadow", longShadowToJson(foreground.getLongShadow()));
        return json;
    }

    public static final JSONObject glossyToJson(IconModel.GlossyLight glossyLight) throws JSONException {
        Intrinsics.checkNotNullParameter(glossyLight, "<this>");

        JSONObject json = new JSONObject();
        json.put("angle", glossyLight.getAngle());
        json.put("radius", Float.valueOf(glossyLight.getRadius()));
        json.put("intensity", Float.valueOf(glossyLight.getIntensity()));
        return json;
    }

    /**
     * If getColor2 returns null, put removes the key and parseFill then reads color2 back as 0.
     */
    public static final JSONObject fillToJson(IconModel.IconColor fill) throws JSONException {
        Intrinsics.checkNotNullParameter(fill, "<this>");

        JSONObject json = new JSONObject();
        json.put("color1", fill.getColor1());
        json.put("color2", fill.getColor2());
        json.put("opacity", Float.valueOf(fill.getOpacity()));
        json.put("colorType", fill.getColorType().name());
        return json;
    }

    public static final JSONObject longShadowToJson(IconModel.LongShadow longShadow) throws JSONException {
        Intrinsics.checkNotNullParameter(longShadow, "<this>");

        JSONObject json = new JSONObject();
        json.put("radius", Float.valueOf(longShadow.getRadius()));
        json.put("angle", longShadow.getAngle());
        json.put("color", longShadow.getColor());
        json.put("opacity", Float.valueOf(longShadow.getOpacity()));
        return json;
    }

    public static final JSONObject overlayToJson(IconModel.Overlay overlay) throws JSONException {
        Intrinsics.checkNotNullParameter(overlay, "<this>");

        JSONObject json = new JSONObject();
        json.put("texture", overlay.getTexture().name());
        json.put("scale", Float.valueOf(overlay.getScale()));
        json.put("rotation", overlay.getRotation());
        json.put("opacity", Float.valueOf(overlay.getOpacity()));
        json.put("color", overlay.getColor());
        return json;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
