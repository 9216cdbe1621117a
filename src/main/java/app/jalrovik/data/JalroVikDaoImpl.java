/*
 * Stores icon designs in the icon_studio table and reads them back. Each IconModel is flattened
 * into 70 columns: its own fields, then its background, foreground, ambient light, glossy light
 * and overlay parts. Reading rebuilds those nested objects from cursor rows. Four Room adapters
 * are built once in the constructor, and each pairs an SQL string with a bind routine that fills
 * numbered placeholders in one fixed column order; the read methods repeat a single row-to-object
 * mapping for lists, pages and single rows. Enum fields are stored as their constant names through
 * private switch converters, and the style field is stored as an integer through one StyleCodec
 * used by both the write and read paths. Suspending methods hand their work to
 * CoroutinesRoom.execute, while insert, insertAll, getById and getAllSync block the calling
 * thread.
 */
package app.jalrovik.data;

import kotlin.Unit;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.icon2.IconModel;
import app.icon2.IconModel.AmbientLight;
import app.icon2.IconModel.Background;
import app.icon2.IconModel.ColorType;
import app.icon2.IconModel.Foreground;
import app.icon2.IconModel.GlossyLight;
import app.icon2.IconModel.IconColor;
import app.icon2.IconModel.IconSource;
import app.icon2.IconModel.LightType;
import app.icon2.IconModel.LongShadow;
import app.icon2.IconModel.Overlay;
import app.icon2.IconModel.Shadow;
import app.icon2.IconModel.ShapeType;
import app.icon2.IconModel.Texture;
import app.icon2.StyleCodec;

import app.icon.render.IconShape;

/**
 * Implements IconDao against a single RoomDatabase. Every field is final and set during
 * construction, so the adapters, converter and database reference never change after the
 * constructor returns. The warning suppression covers the whole class, including the methods that
 * take a raw Continuation parameter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class JalroVikDaoImpl implements IconDao {
  // Database that every adapter, transaction and query in this class runs against. Each adapter
  // built below is also tied to it when constructed.
  private final RoomDatabase __db;

  // Upsert adapter used by insert and insertAll. Its INSERT OR REPLACE clause means a row whose
  // key already exists is deleted and written again in full, not merged field by field.
  private final EntityInsertionAdapter<IconModel> __insertAdapterOfIconModel;

  // Converts the model's style value to the integer kept in the style column and back. All three
  // bind routines call toCode and all six row decoders call fromCode, so the two directions must
  // stay inverse for a saved design to read back with the same style.
  private final StyleCodec styleConverter = new StyleCodec();

  // Delete adapter keyed on id alone. Of the model it is given, it reads only the id, so every
  // other field of that model has no effect on which row is removed.
  private final EntityDeletionOrUpdateAdapter<IconModel> __deleteAdapterOfIconModel;

  // Insert adapter with the same column layout as the upsert adapter but an OR IGNORE conflict
  // clause. An incoming row whose key already exists is dropped, and the stored row stays as it
  // was.
  private final EntityInsertionAdapter<IconModel> __insertionAdapterOfIconModel_1;

  // Update adapter that rewrites every column of the row whose id equals the model's id. Its
  // conflict clause is OR REPLACE, unlike the plain delete.
  private final EntityDeletionOrUpdateAdapter<IconModel> __updateAdapterOfIconModel;

  // Creates the four adapters against the given database. Each overrides createQuery to supply its
  // SQL and bind to fill placeholders from one IconModel. Room compiles each statement from that
  // SQL and reuses it across calls to the same adapter.
  public JalroVikDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Full-row upsert. The placeholder order fixed by createQuery is a contract that bind below
    // must follow index for index; a shifted index would write a value into the neighbouring
    // column without any error.
    this.__insertAdapterOfIconModel = new EntityInsertionAdapter<IconModel>(__db) {
      @Override
      protected String createQuery() {
        // Seventy columns against seventy placeholders. nullif(?, 0) stores an id of 0 as NULL;
        // when id is the table's integer primary key, SQLite then picks a fresh key. Any other id
        // is written as given and replaces an existing row with that key.
        return "INSERT OR REPLACE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IconModel value) {
        // The id is bound raw. It is the nullif in the SQL, not this line, that turns an id of 0
        // into NULL.
        stmt.bindLong(1, value.getIconId());
        // A null name is stored as SQL NULL instead of being skipped; every positional index must
        // still be bound, or the statement would keep a stale value from its previous execution.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Style is saved as the integer code from toCode, not as a name. Changing which code
        // StyleCodec gives a style would therefore change how rows that are already stored decode.
        stmt.bindLong(3, styleConverter.toCode(value.getStyle()));
        // rotateHorizontally and rotateVertically are ints bound as SQLite integers and read back
        // with getInt. No range check is applied, so any int the model holds is kept.
        stmt.bindLong(4, value.getRotateHorizontally());
        stmt.bindLong(5, value.getRotateVertically());
        // updated_time is a long and keeps its full 64-bit value. It drives the newest-first order
        // of getAllIcons, getPage and getAllSync, so whatever the model carries here decides where
        // the design appears in those lists.
        stmt.bindLong(6, value.getUpdatedTime());
        // wallpaper, thumb_url, icon_zip_url and icon_zip_name all follow the same rule as name. A
        // null field becomes NULL, and a non-null field is stored as text exactly as given,
        // including an empty string.
        if (value.getWallpaper() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWallpaper());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbUrl());
        }
        // server_id is written for every row, whatever its type. findByServerId matches it only
        // together with type 'SERVER', so a LOCAL row's server_id never makes it match that
        // lookup.
        stmt.bindLong(9, value.getServerId());
        // The source enum is stored as its constant name. A null type makes the converter's switch
        // throw NullPointerException, and the insert then aborts inside its transaction without
        // writing.
        stmt.bindString(10, __IconSource_enumToString(value.getType()));
        // icon_zip_url and icon_zip_name are bound independently, so either one can be NULL while
        // the other holds text.
        if (value.getIconZipUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconZipUrl());
        }
        if (value.getIconZipName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconZipName());
        }
        // Background, its two colors and its two shadows are dereferenced without null checks. A
        // model with any of these parts null throws NullPointerException here, and the surrounding
        // transaction ends without being marked successful.
        final Background _tmpBackground = value.getBackground();
        // Float fields are widened to double for bindDouble and narrowed back by getFloat on read.
        // That conversion is exact, so a float value survives the round trip unchanged.
        stmt.bindDouble(13, _tmpBackground.getScale());
        stmt.bindDouble(14, _tmpBackground.getStrokeWidth());
        stmt.bindDouble(15, _tmpBackground.getRadius());
        // Shape is stored by constant name; for example, ROUND_SQUARE is saved as the text
        // 'ROUND_SQUARE'. Renaming a ShapeType constant would make previously saved rows fail to
        // decode.
        stmt.bindString(16, __ShapeType_enumToString(_tmpBackground.getShape()));
        // Background rotate is an int, unlike the scale, stroke width and radius before it, which
        // are floats. The decoder reads it back with getInt for the same reason.
        stmt.bindLong(17, _tmpBackground.getRotate());
        final IconColor _tmpFill = _tmpBackground.getFill();
        // color1 is a primitive int and is always bound. color2 is a boxed Integer that may be
        // absent, which is why only it gets a null branch.
        stmt.bindLong(18, _tmpFill.getColor1());
        // A missing second color is stored as NULL rather than as a sentinel. Reading can then
        // tell it apart from a real color whose value is 0.
        if (_tmpFill.getColor2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmpFill.getColor2());
        }
        // Opacity is stored as REAL with no clamping, so a value outside 0–1 held by the model is
        // saved as is.
        stmt.bindDouble(20, _tmpFill.getOpacity());
        // The color kind is stored as the text APP_COLOR or FIXED_COLOR, matching the two cases
        // the converter knows.
        stmt.bindString(21, __ColorType_enumToString(_tmpFill.getColorType()));
        // The stroke group fills 22–25 with the same four-field layout as the fill group at 18–21:
        // color1, color2, opacity, colorType.
        final IconColor _tmpStroke = _tmpBackground.getStroke();
        stmt.bindLong(22, _tmpStroke.getColor1());
        if (_tmpStroke.getColor2() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmpStroke.getColor2());
        }
        stmt.bindDouble(24, _tmpStroke.getOpacity());
        stmt.bindString(25, __ColorType_enumToString(_tmpStroke.getColorType()));
        // The outer shadow fills 26–30 in the order radius, offsetX, offsetY, color, opacity. The
        // Shadow constructor used when reading takes the same order, so both sides line up.
        final Shadow _tmpShadow = _tmpBackground.getShadow();
        stmt.bindDouble(26, _tmpShadow.getRadius());
        stmt.bindDouble(27, _tmpShadow.getOffsetX());
        stmt.bindDouble(28, _tmpShadow.getOffsetY());
        stmt.bindLong(29, _tmpShadow.getColor());
        stmt.bindDouble(30, _tmpShadow.getOpacity());
        // The inner shadow reuses the Shadow type and its five-field order, shifted to 31–35. Its
        // color is an int while its other four fields are floats.
        final Shadow _tmpInnerShadow = _tmpBackground.getInnerShadow();
        stmt.bindDouble(31, _tmpInnerShadow.getRadius());
        stmt.bindDouble(32, _tmpInnerShadow.getOffsetX());
        stmt.bindDouble(33, _tmpInnerShadow.getOffsetY());
        stmt.bindLong(34, _tmpInnerShadow.getColor());
        stmt.bindDouble(35, _tmpInnerShadow.getOpacity());
        // The foreground scalars (36–41) are bound before its fill and stroke. This is the reverse
        // of the Foreground constructor on the read side, which takes fill, stroke and shadow
        // first.
        final Foreground _tmpForeground = value.getForeground();
        stmt.bindDouble(36, _tmpForeground.getStrokeWidth());
        stmt.bindDouble(37, _tmpForeground.getOffsetX());
        stmt.bindDouble(38, _tmpForeground.getOffsetY());
        stmt.bindDouble(39, _tmpForeground.getScale());
        // Foreground rotate and maxLetters are ints; strokeWidth, offsets and scale before them
        // are floats. maxLetters is saved without any bound check.
        stmt.bindLong(40, _tmpForeground.getRotate());
        stmt.bindLong(41, _tmpForeground.getMaxLetters());
        // The foreground fill and stroke repeat the background color layout, at 42–45 and 46–49.
        final IconColor _tmpFill_1 = _tmpForeground.getFill();
        stmt.bindLong(42, _tmpFill_1.getColor1());
        if (_tmpFill_1.getColor2() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmpFill_1.getColor2());
        }
        stmt.bindDouble(44, _tmpFill_1.getOpacity());
        stmt.bindString(45, __ColorType_enumToString(_tmpFill_1.getColorType()));
        final IconColor _tmpStroke_1 = _tmpForeground.getStroke();
        stmt.bindLong(46, _tmpStroke_1.getColor1());
        if (_tmpStroke_1.getColor2() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmpStroke_1.getColor2());
        }
        stmt.bindDouble(48, _tmpStroke_1.getOpacity());
        stmt.bindString(49, __ColorType_enumToString(_tmpStroke_1.getColorType()));
        // The foreground drop shadow takes 50–54 in the same five-field Shadow order as the two
        // background shadows.
        final Shadow _tmpShadow_1 = _tmpForeground.getShadow();
        stmt.bindDouble(50, _tmpShadow_1.getRadius());
        stmt.bindDouble(51, _tmpShadow_1.getOffsetX());
        stmt.bindDouble(52, _tmpShadow_1.getOffsetY());
        stmt.bindLong(53, _tmpShadow_1.getColor());
        stmt.bindDouble(54, _tmpShadow_1.getOpacity());
        // The long shadow has its own four-field layout at 55–58: radius (float), angle (int),
        // color (int), opacity (float).
        final LongShadow _tmpLongShadow = _tmpForeground.getLongShadow();
        stmt.bindDouble(55, _tmpLongShadow.getRadius());
        stmt.bindLong(56, _tmpLongShadow.getAngle());
        stmt.bindLong(57, _tmpLongShadow.getColor());
        stmt.bindDouble(58, _tmpLongShadow.getOpacity());
        // Ambient light fills 59–62 as angle, radius, intensity and a LightType saved as the text
        // RADIO or LINEAR.
        final AmbientLight _tmpAmbient = value.getAmbient();
        stmt.bindLong(59, _tmpAmbient.getAngle());
        stmt.bindDouble(60, _tmpAmbient.getRadius());
        stmt.bindDouble(61, _tmpAmbient.getIntensity());
        stmt.bindString(62, __LightType_enumToString(_tmpAmbient.getType()));
        // Glossy light has no type column; only angle, radius and intensity are kept, at 63–65.
        final GlossyLight _tmpGlossyLight = value.getGlossyLight();
        stmt.bindLong(63, _tmpGlossyLight.getAngle());
        stmt.bindDouble(64, _tmpGlossyLight.getRadius());
        stmt.bindDouble(65, _tmpGlossyLight.getIntensity());
        // The overlay texture is stored by its constant name, one of T1 to T50. Scale, rotation,
        // opacity and color follow at 67–70.
        final Overlay _tmpOverlay = value.getOverlay();
        stmt.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        stmt.bindDouble(67, _tmpOverlay.getScale());
        stmt.bindLong(68, _tmpOverlay.getRotation());
        stmt.bindDouble(69, _tmpOverlay.getOpacity());
        // Placeholder 70 is the last one. Adding a column means extending this SQL and all three
        // bind routines, plus every row decoder, at the same position in each.
        stmt.bindLong(70, _tmpOverlay.getColor());
      }
    };
    // Delete-by-key adapter. handle() returns the number of rows removed, which delete() does not
    // pass on.
    this.__deleteAdapterOfIconModel = new EntityDeletionOrUpdateAdapter<IconModel>(__db) {
      @Override
      protected String createQuery() {
        // This removes at most one row when id is the key. An id that no row has deletes nothing
        // and raises no error.
        return "DELETE FROM `icon_studio` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IconModel value) {
        // Only the id is read, so a model holding outdated field values still deletes the intended
        // row.
        stmt.bindLong(1, value.getIconId());
      }
    };
    // Shares the column list and bind order of the upsert adapter; only the conflict clause
    // differs.
    this.__insertionAdapterOfIconModel_1 = new EntityInsertionAdapter<IconModel>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE: when the id, after nullif, collides with an existing row, SQLite skips the
        // new row without an error and the stored row stays unchanged. An id of 0 never collides,
        // because it becomes NULL.
        return "INSERT OR IGNORE INTO `icon_studio` (`id`,`name`,`style`,`rotateHorizontally`,`rotateVertically`,`updated_time`,`wallpaper`,`thumb_url`,`server_id`,`type`,`icon_zip_url`,`icon_zip_name`,`background_scale`,`background_strokeWidth`,`background_radius`,`background_shape`,`background_rotate`,`background_fill_color1`,`background_fill_color2`,`background_fill_opacity`,`background_fill_colorType`,`background_stroke_color1`,`background_stroke_color2`,`background_stroke_opacity`,`background_stroke_colorType`,`background_shadow_radius`,`background_shadow_offsetX`,`background_shadow_offsetY`,`background_shadow_color`,`background_shadow_opacity`,`background_inner_shadow_radius`,`background_inner_shadow_offsetX`,`background_inner_shadow_offsetY`,`background_inner_shadow_color`,`background_inner_shadow_opacity`,`foreground_strokeWidth`,`foreground_offsetX`,`foreground_offsetY`,`foreground_scale`,`foreground_rotate`,`foreground_maxLetters`,`foreground_fill_color1`,`foreground_fill_color2`,`foreground_fill_opacity`,`foreground_fill_colorType`,`foreground_stroke_color1`,`foreground_stroke_color2`,`foreground_stroke_opacity`,`foreground_stroke_colorType`,`foreground_shadow_radius`,`foreground_shadow_offsetX`,`foreground_shadow_offsetY`,`foreground_shadow_color`,`foreground_shadow_opacity`,`foreground_long_shadow_radius`,`foreground_long_shadow_angle`,`foreground_long_shadow_color`,`foreground_long_shadow_opacity`,`ambient_angle`,`ambient_radius`,`ambient_intensity`,`ambient_type`,`glossy_light_angle`,`glossy_light_radius`,`glossy_light_intensity`,`overlay_texture`,`overlay_scale`,`overlay_rotation`,`overlay_opacity`,`overlay_color`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IconModel value) {
        stmt.bindLong(1, value.getIconId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // Uses the same StyleCodec instance as the other bind routines, so a given style always
        // yields the same stored code whichever adapter writes it.
        stmt.bindLong(3, styleConverter.toCode(value.getStyle()));
        stmt.bindLong(4, value.getRotateHorizontally());
        stmt.bindLong(5, value.getRotateVertically());
        // The time is written as the model carries it. Nothing here stamps the current time, so
        // the model's value alone decides list ordering after this write.
        stmt.bindLong(6, value.getUpdatedTime());
        if (value.getWallpaper() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWallpaper());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbUrl());
        }
        stmt.bindLong(9, value.getServerId());
        // If IconSource gained a constant other than SERVER and LOCAL, the converter would throw
        // IllegalArgumentException before the statement runs.
        stmt.bindString(10, __IconSource_enumToString(value.getType()));
        if (value.getIconZipUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconZipUrl());
        }
        if (value.getIconZipName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconZipName());
        }
        final Background _tmpBackground = value.getBackground();
        stmt.bindDouble(13, _tmpBackground.getScale());
        stmt.bindDouble(14, _tmpBackground.getStrokeWidth());
        stmt.bindDouble(15, _tmpBackground.getRadius());
        // The shape converter lists five constants; any other ShapeType value throws before the
        // statement runs.
        stmt.bindString(16, __ShapeType_enumToString(_tmpBackground.getShape()));
        stmt.bindLong(17, _tmpBackground.getRotate());
        final IconColor _tmpFill = _tmpBackground.getFill();
        stmt.bindLong(18, _tmpFill.getColor1());
        if (_tmpFill.getColor2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmpFill.getColor2());
        }
        stmt.bindDouble(20, _tmpFill.getOpacity());
        stmt.bindString(21, __ColorType_enumToString(_tmpFill.getColorType()));
        final IconColor _tmpStroke = _tmpBackground.getStroke();
        stmt.bindLong(22, _tmpStroke.getColor1());
        if (_tmpStroke.getColor2() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmpStroke.getColor2());
        }
        stmt.bindDouble(24, _tmpStroke.getOpacity());
        stmt.bindString(25, __ColorType_enumToString(_tmpStroke.getColorType()));
        final Shadow _tmpShadow = _tmpBackground.getShadow();
        stmt.bindDouble(26, _tmpShadow.getRadius());
        stmt.bindDouble(27, _tmpShadow.getOffsetX());
        stmt.bindDouble(28, _tmpShadow.getOffsetY());
        stmt.bindLong(29, _tmpShadow.getColor());
        stmt.bindDouble(30, _tmpShadow.getOpacity());
        final Shadow _tmpInnerShadow = _tmpBackground.getInnerShadow();
        stmt.bindDouble(31, _tmpInnerShadow.getRadius());
        stmt.bindDouble(32, _tmpInnerShadow.getOffsetX());
        stmt.bindDouble(33, _tmpInnerShadow.getOffsetY());
        stmt.bindLong(34, _tmpInnerShadow.getColor());
        stmt.bindDouble(35, _tmpInnerShadow.getOpacity());
        final Foreground _tmpForeground = value.getForeground();
        stmt.bindDouble(36, _tmpForeground.getStrokeWidth());
        stmt.bindDouble(37, _tmpForeground.getOffsetX());
        stmt.bindDouble(38, _tmpForeground.getOffsetY());
        stmt.bindDouble(39, _tmpForeground.getScale());
        stmt.bindLong(40, _tmpForeground.getRotate());
        stmt.bindLong(41, _tmpForeground.getMaxLetters());
        final IconColor _tmpFill_1 = _tmpForeground.getFill();
        stmt.bindLong(42, _tmpFill_1.getColor1());
        if (_tmpFill_1.getColor2() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmpFill_1.getColor2());
        }
        stmt.bindDouble(44, _tmpFill_1.getOpacity());
        stmt.bindString(45, __ColorType_enumToString(_tmpFill_1.getColorType()));
        final IconColor _tmpStroke_1 = _tmpForeground.getStroke();
        stmt.bindLong(46, _tmpStroke_1.getColor1());
        if (_tmpStroke_1.getColor2() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmpStroke_1.getColor2());
        }
        stmt.bindDouble(48, _tmpStroke_1.getOpacity());
        stmt.bindString(49, __ColorType_enumToString(_tmpStroke_1.getColorType()));
        final Shadow _tmpShadow_1 = _tmpForeground.getShadow();
        stmt.bindDouble(50, _tmpShadow_1.getRadius());
        stmt.bindDouble(51, _tmpShadow_1.getOffsetX());
        stmt.bindDouble(52, _tmpShadow_1.getOffsetY());
        stmt.bindLong(53, _tmpShadow_1.getColor());
        stmt.bindDouble(54, _tmpShadow_1.getOpacity());
        final LongShadow _tmpLongShadow = _tmpForeground.getLongShadow();
        stmt.bindDouble(55, _tmpLongShadow.getRadius());
        stmt.bindLong(56, _tmpLongShadow.getAngle());
        stmt.bindLong(57, _tmpLongShadow.getColor());
        stmt.bindDouble(58, _tmpLongShadow.getOpacity());
        final AmbientLight _tmpAmbient = value.getAmbient();
        stmt.bindLong(59, _tmpAmbient.getAngle());
        stmt.bindDouble(60, _tmpAmbient.getRadius());
        stmt.bindDouble(61, _tmpAmbient.getIntensity());
        stmt.bindString(62, __LightType_enumToString(_tmpAmbient.getType()));
        final GlossyLight _tmpGlossyLight = value.getGlossyLight();
        stmt.bindLong(63, _tmpGlossyLight.getAngle());
        stmt.bindDouble(64, _tmpGlossyLight.getRadius());
        stmt.bindDouble(65, _tmpGlossyLight.getIntensity());
        final Overlay _tmpOverlay = value.getOverlay();
        stmt.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        stmt.bindDouble(67, _tmpOverlay.getScale());
        stmt.bindLong(68, _tmpOverlay.getRotation());
        stmt.bindDouble(69, _tmpOverlay.getOpacity());
        stmt.bindLong(70, _tmpOverlay.getColor());
      }
    };
    // Whole-row update that overwrites all 70 columns of the row chosen by the model's id.
    this.__updateAdapterOfIconModel = new EntityDeletionOrUpdateAdapter<IconModel>(__db) {
      @Override
      protected String createQuery() {
        // The SET list includes id itself, and a 71st placeholder in WHERE carries the same id, so
        // the key is rewritten to its own value. OR REPLACE means that if the new values break a
        // uniqueness constraint, the conflicting row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `icon_studio` SET `id` = ?,`name` = ?,`style` = ?,`rotateHorizontally` = ?,`rotateVertically` = ?,`updated_time` = ?,`wallpaper` = ?,`thumb_url` = ?,`server_id` = ?,`type` = ?,`icon_zip_url` = ?,`icon_zip_name` = ?,`background_scale` = ?,`background_strokeWidth` = ?,`background_radius` = ?,`background_shape` = ?,`background_rotate` = ?,`background_fill_color1` = ?,`background_fill_color2` = ?,`background_fill_opacity` = ?,`background_fill_colorType` = ?,`background_stroke_color1` = ?,`background_stroke_color2` = ?,`background_stroke_opacity` = ?,`background_stroke_colorType` = ?,`background_shadow_radius` = ?,`background_shadow_offsetX` = ?,`background_shadow_offsetY` = ?,`background_shadow_color` = ?,`background_shadow_opacity` = ?,`background_inner_shadow_radius` = ?,`background_inner_shadow_offsetX` = ?,`background_inner_shadow_offsetY` = ?,`background_inner_shadow_color` = ?,`background_inner_shadow_opacity` = ?,`foreground_strokeWidth` = ?,`foreground_offsetX` = ?,`foreground_offsetY` = ?,`foreground_scale` = ?,`foreground_rotate` = ?,`foreground_maxLetters` = ?,`foreground_fill_color1` = ?,`foreground_fill_color2` = ?,`foreground_fill_opacity` = ?,`foreground_fill_colorType` = ?,`foreground_stroke_color1` = ?,`foreground_stroke_color2` = ?,`foreground_stroke_opacity` = ?,`foreground_stroke_colorType` = ?,`foreground_shadow_radius` = ?,`foreground_shadow_offsetX` = ?,`foreground_shadow_offsetY` = ?,`foreground_shadow_color` = ?,`foreground_shadow_opacity` = ?,`foreground_long_shadow_radius` = ?,`foreground_long_shadow_angle` = ?,`foreground_long_shadow_color` = ?,`foreground_long_shadow_opacity` = ?,`ambient_angle` = ?,`ambient_radius` = ?,`ambient_intensity` = ?,`ambient_type` = ?,`glossy_light_angle` = ?,`glossy_light_radius` = ?,`glossy_light_intensity` = ?,`overlay_texture` = ?,`overlay_scale` = ?,`overlay_rotation` = ?,`overlay_opacity` = ?,`overlay_color` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, IconModel value) {
        // The update SQL has no nullif, so an id of 0 is written as 0 and the WHERE clause matches
        // only a row whose id is literally 0.
        stmt.bindLong(1, value.getIconId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The style code is produced the same way as on insert, since rows written by either path
        // are read by the same decoders.
        stmt.bindLong(3, styleConverter.toCode(value.getStyle()));
        stmt.bindLong(4, value.getRotateHorizontally());
        stmt.bindLong(5, value.getRotateVertically());
        stmt.bindLong(6, value.getUpdatedTime());
        if (value.getWallpaper() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWallpaper());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbUrl());
        }
        stmt.bindLong(9, value.getServerId());
        stmt.bindString(10, __IconSource_enumToString(value.getType()));
        if (value.getIconZipUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getIconZipUrl());
        }
        if (value.getIconZipName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getIconZipName());
        }
        // A null background throws here just as on insert. updateAll then ends its transaction
        // without success, so the models updated earlier in the same call are rolled back too.
        final Background _tmpBackground = value.getBackground();
        stmt.bindDouble(13, _tmpBackground.getScale());
        stmt.bindDouble(14, _tmpBackground.getStrokeWidth());
        stmt.bindDouble(15, _tmpBackground.getRadius());
        stmt.bindString(16, __ShapeType_enumToString(_tmpBackground.getShape()));
        stmt.bindLong(17, _tmpBackground.getRotate());
        final IconColor _tmpFill = _tmpBackground.getFill();
        stmt.bindLong(18, _tmpFill.getColor1());
        if (_tmpFill.getColor2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmpFill.getColor2());
        }
        stmt.bindDouble(20, _tmpFill.getOpacity());
        stmt.bindString(21, __ColorType_enumToString(_tmpFill.getColorType()));
        final IconColor _tmpStroke = _tmpBackground.getStroke();
        stmt.bindLong(22, _tmpStroke.getColor1());
        if (_tmpStroke.getColor2() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmpStroke.getColor2());
        }
        stmt.bindDouble(24, _tmpStroke.getOpacity());
        stmt.bindString(25, __ColorType_enumToString(_tmpStroke.getColorType()));
        final Shadow _tmpShadow = _tmpBackground.getShadow();
        stmt.bindDouble(26, _tmpShadow.getRadius());
        stmt.bindDouble(27, _tmpShadow.getOffsetX());
        stmt.bindDouble(28, _tmpShadow.getOffsetY());
        stmt.bindLong(29, _tmpShadow.getColor());
        stmt.bindDouble(30, _tmpShadow.getOpacity());
        final Shadow _tmpInnerShadow = _tmpBackground.getInnerShadow();
        stmt.bindDouble(31, _tmpInnerShadow.getRadius());
        stmt.bindDouble(32, _tmpInnerShadow.getOffsetX());
        stmt.bindDouble(33, _tmpInnerShadow.getOffsetY());
        stmt.bindLong(34, _tmpInnerShadow.getColor());
        stmt.bindDouble(35, _tmpInnerShadow.getOpacity());
        final Foreground _tmpForeground = value.getForeground();
        stmt.bindDouble(36, _tmpForeground.getStrokeWidth());
        stmt.bindDouble(37, _tmpForeground.getOffsetX());
        stmt.bindDouble(38, _tmpForeground.getOffsetY());
        stmt.bindDouble(39, _tmpForeground.getScale());
        stmt.bindLong(40, _tmpForeground.getRotate());
        stmt.bindLong(41, _tmpForeground.getMaxLetters());
        final IconColor _tmpFill_1 = _tmpForeground.getFill();
        stmt.bindLong(42, _tmpFill_1.getColor1());
        if (_tmpFill_1.getColor2() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindLong(43, _tmpFill_1.getColor2());
        }
        stmt.bindDouble(44, _tmpFill_1.getOpacity());
        stmt.bindString(45, __ColorType_enumToString(_tmpFill_1.getColorType()));
        final IconColor _tmpStroke_1 = _tmpForeground.getStroke();
        stmt.bindLong(46, _tmpStroke_1.getColor1());
        if (_tmpStroke_1.getColor2() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmpStroke_1.getColor2());
        }
        stmt.bindDouble(48, _tmpStroke_1.getOpacity());
        stmt.bindString(49, __ColorType_enumToString(_tmpStroke_1.getColorType()));
        final Shadow _tmpShadow_1 = _tmpForeground.getShadow();
        stmt.bindDouble(50, _tmpShadow_1.getRadius());
        stmt.bindDouble(51, _tmpShadow_1.getOffsetX());
        stmt.bindDouble(52, _tmpShadow_1.getOffsetY());
        stmt.bindLong(53, _tmpShadow_1.getColor());
        stmt.bindDouble(54, _tmpShadow_1.getOpacity());
        final LongShadow _tmpLongShadow = _tmpForeground.getLongShadow();
        stmt.bindDouble(55, _tmpLongShadow.getRadius());
        stmt.bindLong(56, _tmpLongShadow.getAngle());
        stmt.bindLong(57, _tmpLongShadow.getColor());
        stmt.bindDouble(58, _tmpLongShadow.getOpacity());
        final AmbientLight _tmpAmbient = value.getAmbient();
        stmt.bindLong(59, _tmpAmbient.getAngle());
        stmt.bindDouble(60, _tmpAmbient.getRadius());
        stmt.bindDouble(61, _tmpAmbient.getIntensity());
        stmt.bindString(62, __LightType_enumToString(_tmpAmbient.getType()));
        final GlossyLight _tmpGlossyLight = value.getGlossyLight();
        stmt.bindLong(63, _tmpGlossyLight.getAngle());
        stmt.bindDouble(64, _tmpGlossyLight.getRadius());
        stmt.bindDouble(65, _tmpGlossyLight.getIntensity());
        final Overlay _tmpOverlay = value.getOverlay();
        stmt.bindString(66, __Texture_enumToString(_tmpOverlay.getTexture()));
        stmt.bindDouble(67, _tmpOverlay.getScale());
        stmt.bindLong(68, _tmpOverlay.getRotation());
        stmt.bindDouble(69, _tmpOverlay.getOpacity());
        stmt.bindLong(70, _tmpOverlay.getColor());
        // Binds the WHERE id. A model whose id matches no row updates nothing; its count of zero
        // is added into the handleMultiple total.
        stmt.bindLong(71, value.getIconId());
      }
    };
  }

  // No extra type converters are declared, so the list is empty. The style and enum conversions
  // are handled by the field and private methods in this class instead.
  public static List<Class<?>> getRequiredTypes() {
    return Collections.emptyList();
  }

  // Blocking upsert of one model in its own transaction. It returns the rowid SQLite reports for
  // the row written, whether that row is new or replaced an existing one.
  @Override
  public long insert(final IconModel icon) {
    // Room throws here when the call happens inside a suspending transaction on this thread,
    // instead of starting a blocking transaction alongside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For example, when id is the integer key, a model with id 0 returns the key SQLite chose. A
      // model with id 7 while row 7 exists deletes the old row, writes the new one, and returns 7.
      final long _result = __insertAdapterOfIconModel.insertAndReturnId(icon);
      // Marking success is what makes endTransaction commit. If the adapter throws, this line is
      // skipped and the write is rolled back in finally.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, committing after success or rolling back after an exception.
      __db.endTransaction();
    }
  }

  // Upserts every model in the list within one transaction. A failure on any element, such as a
  // null nested part, leaves none of the list written; an empty list commits an empty transaction.
  @Override
  public void insertAll(final List<IconModel> icons) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element is bound and executed in list order on the shared compiled statement. When
      // two elements carry the same nonzero id, the later one replaces the earlier.
      __insertAdapterOfIconModel.insert(icons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete. Passing inTransaction true makes CoroutinesRoom.execute run the callable on
  // Room's transaction executor and resume the caller when it completes or throws.
  @Override
  public Object delete(final IconModel icon, final Continuation $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Begin, success and end wrap the adapter call the same way insert does; if handle throws,
        // the delete is not committed.
        __db.beginTransaction();
        try {
          __deleteAdapterOfIconModel.handle(icon);
          __db.setTransactionSuccessful();
          // Returns Unit because no result is passed back; the count of deleted rows is not
          // reported.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates each model by id within one transaction. A model whose id has no row is skipped
  // without an error, and an exception on any element rolls back the whole batch.
  @Override
  public Object updateAll(final List<IconModel> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element and sums the rows affected. That total
          // is not returned.
          __updateAdapterOfIconModel.handleMultiple(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending read of every design with a positive id, ordered by updated_time newest first and
  // by higher id on equal times. It returns an empty list, not null, when no row matches.
  @Override
  public Object getAllIcons(final Continuation $completion) {
    // Example: rows (id 3, time 100), (id 5, time 100) and (id 2, time 200) come back in the order
    // 2, 5, 3. A row with id 0 or below is left out.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // Takes a pooled query object sized for zero arguments. It must be released after use, which
    // the finally block in the callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to CoroutinesRoom.execute, which cancels the signal when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // With inTransaction false, the read runs on Room's query executor without a wrapping
    // transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IconModel>>() {
      @Override
      public List<IconModel> call() throws Exception {
        // Runs the SELECT and returns a cursor over the full result. The cursor is closed in
        // finally, so it is released even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A renamed or
          // missing column throws IllegalArgumentException here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          // Embedded parts use prefixed column names, while the local index names carry suffixes
          // (_1, _2 and so on) in the order the parts appear. For example, _cursorIndexOfOpacity_2
          // points to background_shadow_opacity.
          final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfRadius_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          // The list capacity comes from the row count, so the list need not grow; a query with no
          // rows gives an empty list.
          final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
          // Rows are visited in the ORDER BY sequence, and each becomes one IconModel appended at
          // the end, so the list keeps that order.
          while (_cursor.moveToNext()) {
            final int _tmpId;
            // The id is read with getInt, which reproduces any id that was written from the
            // model's int field.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // An absent name comes back as null, not as an empty string, matching how the bind
            // routines stored it.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconShape _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            // fromCode reverses the toCode call made when binding, turning the stored integer back
            // into an IconShape.
            _tmpStyle = styleConverter.fromCode(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.IconSource _tmpType;
            final String _tmp_1;
            // The type column is read without a null check. A NULL there reaches the string switch
            // in the converter and throws NullPointerException.
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __IconSource_stringToEnum(_tmp_1);
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpScale;
            // Background scalars are read before the nested parts but passed after them, because
            // the Background constructor takes fill, stroke, shadow and inner shadow first.
            _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final ShapeType _tmpShape;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfShape);
            _tmpShape = __ShapeType_stringToEnum(_tmp_2);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final IconColor _tmpFill;
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
            // color2 is read into a boxed Integer so that NULL can come back as null. A plain
            // getInt would return 0 for NULL and turn an absent second color into black with zero
            // alpha.
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            final ColorType _tmpColorType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
            _tmpColorType = __ColorType_stringToEnum(_tmp_3);
            // IconColor takes color1, color2, opacity and colorType, the same order in which each
            // color group is bound.
            _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final IconColor _tmpStroke;
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfColor2_1)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
            final ColorType _tmpColorType_1;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColorType_1);
            _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
            _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final Shadow _tmpShadow;
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
            _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
            final Shadow _tmpInnerShadow;
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
            _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
            final Background _tmpBackground;
            // Combines the two colors and two shadows built above with the background scalars.
            // None of the shadow columns can be NULL-checked here, so a stored NULL in one of them
            // reads as 0.
            _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final Foreground _tmpForeground;
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
            final IconColor _tmpFill_1;
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfColor2_2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
            final ColorType _tmpColorType_2;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColorType_2);
            _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
            _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final IconColor _tmpStroke_1;
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfColor2_3)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
            final ColorType _tmpColorType_3;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfColorType_3);
            _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
            _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final Shadow _tmpShadow_1;
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
            _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
            final LongShadow _tmpLongShadow;
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
            _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            // Foreground takes the long shadow last, after maxLetters, even though the long shadow
            // columns come right after the foreground shadow ones.
            _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final AmbientLight _tmpAmbient;
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
            final LightType _tmpType_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
            _tmpType_1 = __LightType_stringToEnum(_tmp_7);
            // AmbientLight takes angle, radius, intensity and type. Its type string must be RADIO
            // or LINEAR, or the converter above throws.
            _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
            final GlossyLight _tmpGlossyLight;
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
            final float _tmpRadius_6;
            _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_6);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
            // GlossyLight is built from three plain numeric columns, so nothing in it can throw on
            // conversion.
            _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
            final Overlay _tmpOverlay;
            final Texture _tmpTexture;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
            _tmpTexture = __Texture_stringToEnum(_tmp_8);
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
            // Overlay is rebuilt as texture, scale, rotation, opacity and color, matching columns
            // 66–70.
            _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
            // IconModel's constructor order differs from the column order. The nested parts, then
            // updatedTime and overlay, sit between the rotations and wallpaper, so matching
            // arguments to columns by position would go wrong.
            final IconModel _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are released even when mapping throws, for example
          // on an unknown enum string.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending lookup of one row by exact id. Unlike the list queries it has no id > 0 filter, so
  // it can also return a row with id 0 or a negative id; it resolves to null when no row matches.
  @Override
  public Object findById(final int id, final Continuation $completion) {
    final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
    // One argument slot. The id is bound here, before the callable is handed to Room, so the
    // statement is complete when the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IconModel>() {
      @Override
      public IconModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookups run even when no row matches, so a missing column throws on a miss
          // as well as on a hit.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfRadius_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          final IconModel _result;
          // moveToFirst maps only the first row. With id as the key there is at most one row, and
          // an empty cursor falls through to null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconShape _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            // This is the same style decode as in the list queries. Any change to how style is
            // stored must be made in all six decoders in this class.
            _tmpStyle = styleConverter.fromCode(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.IconSource _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            // An enum name the converter does not know throws IllegalArgumentException, so the
            // whole lookup fails instead of returning a partly filled model.
            _tmpType = __IconSource_stringToEnum(_tmp_1);
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final ShapeType _tmpShape;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfShape);
            _tmpShape = __ShapeType_stringToEnum(_tmp_2);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final IconColor _tmpFill;
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfColor2)) {
              _tmpColor2 = null;
            } else {
              // The second background fill color stays null when the column holds NULL; this
              // branch decides between a one-color and a two-color fill.
              _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            final ColorType _tmpColorType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
            _tmpColorType = __ColorType_stringToEnum(_tmp_3);
            _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final IconColor _tmpStroke;
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfColor2_1)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
            final ColorType _tmpColorType_1;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColorType_1);
            _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
            _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final Shadow _tmpShadow;
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
            // Shadow columns have no null branches. A NULL stored in one of them comes back as 0
            // from getFloat or getInt.
            _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
            final Shadow _tmpInnerShadow;
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
            _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
            final Background _tmpBackground;
            _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final Foreground _tmpForeground;
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
            final IconColor _tmpFill_1;
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfColor2_2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
            final ColorType _tmpColorType_2;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColorType_2);
            _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
            _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final IconColor _tmpStroke_1;
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfColor2_3)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
            final ColorType _tmpColorType_3;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfColorType_3);
            _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
            _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final Shadow _tmpShadow_1;
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
            _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
            final LongShadow _tmpLongShadow;
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
            // The long shadow angle is an int column read with getInt, while its radius and
            // opacity are floats.
            _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final AmbientLight _tmpAmbient;
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
            final LightType _tmpType_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
            _tmpType_1 = __LightType_stringToEnum(_tmp_7);
            _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
            final GlossyLight _tmpGlossyLight;
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
            final float _tmpRadius_6;
            _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_6);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
            _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
            final Overlay _tmpOverlay;
            final Texture _tmpTexture;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
            _tmpTexture = __Texture_stringToEnum(_tmp_8);
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
            _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
            // The returned model is freshly built from the row. Changing it has no effect on the
            // table until it is passed back to updateAll or an insert.
            _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          } else {
            // With no matching row the result is null, and the suspending call resumes with that
            // null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same filter and order as getAllIcons, but returns only a window of the results: up to limit
  // rows after skipping skip rows.
  @Override
  public Object getPage(final int limit, final int skip,
      final Continuation $completion) {
    // Example: limit 20 with skip 40 returns the 41st to 60th designs in newest-first order, and a
    // skip past the end returns an empty list. In SQLite, a negative limit means no upper bound.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are bound in SQL order: the first is LIMIT and the second is OFFSET.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, skip);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IconModel>>() {
      @Override
      public List<IconModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfRadius_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          // Sized from this page's row count, which is at most limit rows.
          final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
          // Because the id tiebreaker makes the order total, consecutive pages neither repeat nor
          // skip designs with equal updated_time, as long as no rows change between calls.
          while (_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconShape _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            _tmpStyle = styleConverter.fromCode(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            // server_id is read for every row, LOCAL ones included; for those it holds whatever
            // the model carried when saved.
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.IconSource _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __IconSource_stringToEnum(_tmp_1);
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final ShapeType _tmpShape;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfShape);
            // The shape text must be one of the five names the converter knows; anything else
            // makes the whole page fail with IllegalArgumentException.
            _tmpShape = __ShapeType_stringToEnum(_tmp_2);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final IconColor _tmpFill;
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            final ColorType _tmpColorType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
            _tmpColorType = __ColorType_stringToEnum(_tmp_3);
            _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final IconColor _tmpStroke;
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfColor2_1)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
            final ColorType _tmpColorType_1;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColorType_1);
            _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
            _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final Shadow _tmpShadow;
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
            _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
            final Shadow _tmpInnerShadow;
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
            _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
            final Background _tmpBackground;
            // The Background built here gets the same argument order as in the other decoders; a
            // change to Background's constructor must be mirrored in all six.
            _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final Foreground _tmpForeground;
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
            final IconColor _tmpFill_1;
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfColor2_2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
            final ColorType _tmpColorType_2;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColorType_2);
            _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
            _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final IconColor _tmpStroke_1;
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfColor2_3)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
            final ColorType _tmpColorType_3;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfColorType_3);
            _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
            _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final Shadow _tmpShadow_1;
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
            _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
            final LongShadow _tmpLongShadow;
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
            _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            // Foreground receives the long shadow built just above as its last argument.
            _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final AmbientLight _tmpAmbient;
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
            final LightType _tmpType_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
            _tmpType_1 = __LightType_stringToEnum(_tmp_7);
            _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
            final GlossyLight _tmpGlossyLight;
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
            final float _tmpRadius_6;
            _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_6);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
            _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
            final Overlay _tmpOverlay;
            final Texture _tmpTexture;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
            _tmpTexture = __Texture_stringToEnum(_tmp_8);
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
            _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
            // One IconModel is built per row, and the page list keeps the query order.
            final IconModel _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            _result.add(_item);
          }
          // The page is returned as a new ArrayList, filled only with the rows of this window.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes every row whose id is in the list. The IN clause is built when the call runs, with one
  // placeholder per element.
  @Override
  public Object deleteByIds(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Example: ids [4, 9, 12] produce DELETE FROM icon_studio WHERE id in (?,?,?), with 4, 9
        // and 12 bound at positions 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM icon_studio WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call, because the placeholder count depends on the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Elements are bound in list order. A duplicate id is harmless, since IN treats repeats as
        // one match.
        for (Integer _item : ids) {
          // A null element binds NULL, which equals no id in SQL, so it removes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The transaction begins only after binding; just the executeUpdateDelete call runs inside
        // it.
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is not passed on.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Counts designs with a positive id, the same set getAllIcons returns. The two agree whenever
  // nothing is written between the calls.
  @Override
  public Object count(final Continuation $completion) {
    // COUNT(id) skips NULL ids, and the id > 0 filter would exclude those anyway.
    final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY yields exactly one row, so this branch is taken and an
          // empty table gives 0 rather than null.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Counts positive-id designs whose name equals the argument. Unless the column declares another
  // collation, SQLite compares text case-sensitively, so 'Icon' and 'icon' are counted apart.
  @Override
  public Object countByName(final String name, final Continuation $completion) {
    final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0 AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and name = NULL is never true, so the count is 0 even when rows
    // have a NULL name.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking counterpart of findById. It runs on the calling thread, reads inside its own
  // transaction, and returns null when no row has the id.
  @Override
  public IconModel getById(final int id) {
    final String _sql = "SELECT * FROM icon_studio WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The query and the mapping run inside a transaction that is marked successful only after the
    // model is built. An exception during mapping ends it without success.
    __db.beginTransaction();
    try {
      // The cursor is closed in the inner finally before the outer finally ends the transaction,
      // so the read is fully done before the transaction is released.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The column lookups happen inside the transaction, so a missing column also ends it
        // without success.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
        final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
        final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
        final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
        final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
        final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
        final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
        final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
        final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
        final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
        final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
        final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
        final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
        final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
        final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
        final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
        final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
        final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
        final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
        final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
        final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
        final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
        final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
        final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
        final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
        final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
        final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
        final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
        final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
        final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
        final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
        final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
        final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
        final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
        final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
        final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
        final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
        final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
        final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
        final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
        final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
        final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
        final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
        final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
        final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
        final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
        final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
        final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
        final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
        final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
        final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
        final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
        final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
        final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
        final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
        final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
        final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
        final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
        final int _cursorIndexOfRadius_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
        final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
        final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
        final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
        final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
        final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
        final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
        final IconModel _result;
        // Maps the single matching row, if there is one; id is compared exactly, with no id > 0
        // filter.
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final IconShape _tmpStyle;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStyle);
          // Style is decoded with the same codec instance the writes use.
          _tmpStyle = styleConverter.fromCode(_tmp);
          final int _tmpRotateHorizontally;
          _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
          final int _tmpRotateVertically;
          _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
          final long _tmpUpdatedTime;
          _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
          final String _tmpWallpaper;
          if (_cursor.isNull(_cursorIndexOfWallpaper)) {
            _tmpWallpaper = null;
          } else {
            _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
          }
          final String _tmpThumbUrl;
          if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
            _tmpThumbUrl = null;
          } else {
            _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
          }
          final int _tmpServerId;
          // server_id is read as a plain int; a LOCAL row returns whatever value was stored for
          // it.
          _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
          final IconModel.IconSource _tmpType;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfType);
          _tmpType = __IconSource_stringToEnum(_tmp_1);
          final String _tmpIconZipUrl;
          if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
            _tmpIconZipUrl = null;
          } else {
            _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
          }
          final String _tmpIconZipName;
          if (_cursor.isNull(_cursorIndexOfIconZipName)) {
            _tmpIconZipName = null;
          } else {
            _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
          }
          final float _tmpScale;
          _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
          final float _tmpStrokeWidth;
          _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
          final float _tmpRadius;
          _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
          final ShapeType _tmpShape;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfShape);
          _tmpShape = __ShapeType_stringToEnum(_tmp_2);
          final int _tmpRotate;
          _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
          final IconColor _tmpFill;
          final int _tmpColor1;
          _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
          final Integer _tmpColor2;
          if (_cursor.isNull(_cursorIndexOfColor2)) {
            _tmpColor2 = null;
          } else {
            _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
          }
          final float _tmpOpacity;
          _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
          final ColorType _tmpColorType;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
          _tmpColorType = __ColorType_stringToEnum(_tmp_3);
          // The background fill is built first, and the Background constructor below needs it.
          _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
          final IconColor _tmpStroke;
          final int _tmpColor1_1;
          _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
          final Integer _tmpColor2_1;
          if (_cursor.isNull(_cursorIndexOfColor2_1)) {
            _tmpColor2_1 = null;
          } else {
            _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
          }
          final float _tmpOpacity_1;
          _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
          final ColorType _tmpColorType_1;
          final String _tmp_4;
          _tmp_4 = _cursor.getString(_cursorIndexOfColorType_1);
          _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
          _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
          final Shadow _tmpShadow;
          final float _tmpRadius_1;
          _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
          final float _tmpOffsetX;
          _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
          final float _tmpOffsetY;
          _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
          final int _tmpColor;
          _tmpColor = _cursor.getInt(_cursorIndexOfColor);
          final float _tmpOpacity_2;
          _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
          _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
          final Shadow _tmpInnerShadow;
          final float _tmpRadius_2;
          _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
          final float _tmpOffsetX_1;
          _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
          final float _tmpOffsetY_1;
          _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
          final int _tmpColor_1;
          _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
          final float _tmpOpacity_3;
          _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
          _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
          final Background _tmpBackground;
          // The background is complete here and is independent of the foreground built next.
          _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
          final Foreground _tmpForeground;
          final float _tmpStrokeWidth_1;
          _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
          final float _tmpOffsetX_2;
          _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
          final float _tmpOffsetY_2;
          _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
          final float _tmpScale_1;
          _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
          final int _tmpRotate_1;
          _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
          final int _tmpMaxLetters;
          _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
          final IconColor _tmpFill_1;
          final int _tmpColor1_2;
          _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
          final Integer _tmpColor2_2;
          if (_cursor.isNull(_cursorIndexOfColor2_2)) {
            _tmpColor2_2 = null;
          } else {
            _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
          }
          final float _tmpOpacity_4;
          _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
          final ColorType _tmpColorType_2;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfColorType_2);
          _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
          _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
          final IconColor _tmpStroke_1;
          final int _tmpColor1_3;
          _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
          final Integer _tmpColor2_3;
          if (_cursor.isNull(_cursorIndexOfColor2_3)) {
            _tmpColor2_3 = null;
          } else {
            _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
          }
          final float _tmpOpacity_5;
          _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
          final ColorType _tmpColorType_3;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfColorType_3);
          _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
          _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
          final Shadow _tmpShadow_1;
          final float _tmpRadius_3;
          _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
          final float _tmpOffsetX_3;
          _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
          final float _tmpOffsetY_3;
          _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
          final int _tmpColor_2;
          _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
          final float _tmpOpacity_6;
          _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
          _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
          final LongShadow _tmpLongShadow;
          final float _tmpRadius_4;
          _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
          final int _tmpAngle;
          _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
          final int _tmpColor_3;
          _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
          final float _tmpOpacity_7;
          _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
          _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
          // Foreground receives its scalars in the column order 36–41, after the three nested
          // parts.
          _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
          final AmbientLight _tmpAmbient;
          final int _tmpAngle_1;
          _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
          final float _tmpRadius_5;
          _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
          final float _tmpIntensity;
          _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
          final LightType _tmpType_1;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
          _tmpType_1 = __LightType_stringToEnum(_tmp_7);
          _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
          final GlossyLight _tmpGlossyLight;
          final int _tmpAngle_2;
          _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
          final float _tmpRadius_6;
          _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_6);
          final float _tmpIntensity_1;
          _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
          _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
          final Overlay _tmpOverlay;
          final Texture _tmpTexture;
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
          _tmpTexture = __Texture_stringToEnum(_tmp_8);
          final float _tmpScale_2;
          _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
          final int _tmpRotation;
          _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
          final float _tmpOpacity_8;
          _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
          final int _tmpColor_4;
          _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
          _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
          // Built and assigned before success is marked, so the transaction commits only after a
          // full model exists.
          _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
        } else {
          // A missing id still marks the transaction successful and returns null.
          _result = null;
        }
        // Reached for both a hit and a miss; only an exception skips it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path, after the cursor has been closed.
      __db.endTransaction();
    }
  }

  // Blocking counterpart of getAllIcons with the same filter and order. It runs on the caller's
  // thread without a transaction and without a cancellation signal.
  @Override
  public List<IconModel> getAllSync() {
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getById, no transaction is opened; the assertion alone stops use inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs at once on the current thread. A long table means a long block here, since
    // every row is mapped before returning.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
      final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
      final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
      final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
      final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
      final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
      final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
      final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
      final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
      final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
      final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
      final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
      final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
      final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
      final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
      final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
      final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
      final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
      final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
      final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
      final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
      final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
      final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
      final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
      final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
      final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
      final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
      final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
      final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
      final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
      final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
      final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
      final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
      final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
      final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
      final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
      final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
      final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
      final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
      final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
      final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
      final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
      final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
      final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
      final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
      final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
      final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
      final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
      final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
      final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
      final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
      final int _cursorIndexOfRadius_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
      final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
      final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
      final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
      final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
      final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
      final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
      // An empty result gives an empty list, never null.
      final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final IconShape _tmpStyle;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStyle);
        // The style code is turned back into an IconShape exactly as in the suspending list query.
        _tmpStyle = styleConverter.fromCode(_tmp);
        final int _tmpRotateHorizontally;
        _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
        final int _tmpRotateVertically;
        _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpWallpaper;
        if (_cursor.isNull(_cursorIndexOfWallpaper)) {
          _tmpWallpaper = null;
        } else {
          _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        }
        final String _tmpThumbUrl;
        if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
          _tmpThumbUrl = null;
        } else {
          _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        }
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        final IconModel.IconSource _tmpType;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfType);
        // The source type must be SERVER or LOCAL; any other stored text throws and aborts the
        // whole list.
        _tmpType = __IconSource_stringToEnum(_tmp_1);
        final String _tmpIconZipUrl;
        if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
          _tmpIconZipUrl = null;
        } else {
          _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
        }
        final String _tmpIconZipName;
        if (_cursor.isNull(_cursorIndexOfIconZipName)) {
          _tmpIconZipName = null;
        } else {
          _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
        }
        final float _tmpScale;
        _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
        final float _tmpStrokeWidth;
        _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        final ShapeType _tmpShape;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfShape);
        _tmpShape = __ShapeType_stringToEnum(_tmp_2);
        final int _tmpRotate;
        _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
        final IconColor _tmpFill;
        final int _tmpColor1;
        _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
        final Integer _tmpColor2;
        if (_cursor.isNull(_cursorIndexOfColor2)) {
          _tmpColor2 = null;
        } else {
          _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
        }
        final float _tmpOpacity;
        _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
        final ColorType _tmpColorType;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
        _tmpColorType = __ColorType_stringToEnum(_tmp_3);
        // Each IconColor is built from its own four columns; background and foreground colors
        // never share values.
        _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
        final IconColor _tmpStroke;
        final int _tmpColor1_1;
        _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
        final Integer _tmpColor2_1;
        if (_cursor.isNull(_cursorIndexOfColor2_1)) {
          _tmpColor2_1 = null;
        } else {
          _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
        }
        final float _tmpOpacity_1;
        _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
        final ColorType _tmpColorType_1;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfColorType_1);
        _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
        _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
        final Shadow _tmpShadow;
        final float _tmpRadius_1;
        _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
        final float _tmpOffsetX;
        _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
        final float _tmpOffsetY;
        _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final float _tmpOpacity_2;
        _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
        _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
        final Shadow _tmpInnerShadow;
        final float _tmpRadius_2;
        _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
        final float _tmpOffsetX_1;
        _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
        final float _tmpOffsetY_1;
        _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
        final int _tmpColor_1;
        _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
        final float _tmpOpacity_3;
        _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
        _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
        final Background _tmpBackground;
        // Background is assembled only after both shadows are read, since it takes them as
        // arguments.
        _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
        final Foreground _tmpForeground;
        final float _tmpStrokeWidth_1;
        _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
        final float _tmpOffsetX_2;
        _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
        final float _tmpOffsetY_2;
        _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
        final float _tmpScale_1;
        _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
        final int _tmpRotate_1;
        _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
        final int _tmpMaxLetters;
        _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
        final IconColor _tmpFill_1;
        final int _tmpColor1_2;
        _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
        final Integer _tmpColor2_2;
        if (_cursor.isNull(_cursorIndexOfColor2_2)) {
          _tmpColor2_2 = null;
        } else {
          _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
        }
        final float _tmpOpacity_4;
        _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
        final ColorType _tmpColorType_2;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfColorType_2);
        _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
        _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
        final IconColor _tmpStroke_1;
        final int _tmpColor1_3;
        _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
        final Integer _tmpColor2_3;
        if (_cursor.isNull(_cursorIndexOfColor2_3)) {
          _tmpColor2_3 = null;
        } else {
          _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
        }
        final float _tmpOpacity_5;
        _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
        final ColorType _tmpColorType_3;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfColorType_3);
        _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
        _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
        final Shadow _tmpShadow_1;
        final float _tmpRadius_3;
        _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
        final float _tmpOffsetX_3;
        _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
        final float _tmpOffsetY_3;
        _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
        final int _tmpColor_2;
        _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
        final float _tmpOpacity_6;
        _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
        _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
        final LongShadow _tmpLongShadow;
        final float _tmpRadius_4;
        _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
        final int _tmpAngle;
        _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
        final int _tmpColor_3;
        _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
        final float _tmpOpacity_7;
        _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
        _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
        // Foreground gets its fill, stroke, shadow, scalars and long shadow, in that order.
        _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
        final AmbientLight _tmpAmbient;
        final int _tmpAngle_1;
        _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
        final float _tmpRadius_5;
        _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
        final float _tmpIntensity;
        _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
        final LightType _tmpType_1;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
        _tmpType_1 = __LightType_stringToEnum(_tmp_7);
        _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
        final GlossyLight _tmpGlossyLight;
        final int _tmpAngle_2;
        _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
        final float _tmpRadius_6;
        _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_6);
        final float _tmpIntensity_1;
        _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
        _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
        final Overlay _tmpOverlay;
        final Texture _tmpTexture;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
        // The texture name is matched exactly; a stored text outside T1 to T50 throws.
        _tmpTexture = __Texture_stringToEnum(_tmp_8);
        final float _tmpScale_2;
        _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
        final int _tmpRotation;
        _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
        final float _tmpOpacity_8;
        _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
        final int _tmpColor_4;
        _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
        _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
        // The item is added to the list in cursor order, which matches the ORDER BY.
        final IconModel _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and statement are freed in finally on every path, just as in the suspending
      // queries.
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the row saved for a given server id. The row must match server_id and have type
  // 'SERVER', so LOCAL rows with the same server_id are ignored.
  @Override
  public Object findByServerId(final int serverId,
      final Continuation $completion) {
    // 'SERVER' is the literal the IconSource converter writes for IconSource.SERVER. Renaming that
    // constant would stop this query from matching without any error.
    final String _sql = "SELECT * FROM icon_studio WHERE server_id = ? AND type = 'SERVER'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IconModel>() {
      @Override
      public IconModel call() throws Exception {
        // Runs on Room's query executor; the serverId argument was bound before the callable
        // started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookups as the other single-row reads, so the same missing-column failure
          // applies.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfColor1_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfColor2_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfOpacity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfColorType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfRadius_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfOpacity_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfRadius_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfOffsetX_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfOffsetY_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfColor_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfOpacity_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfStrokeWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfOffsetX_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfOffsetY_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfScale_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfRotate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfColor1_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfColor2_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfOpacity_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfColorType_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfColor1_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfColor2_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfOpacity_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfColorType_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfRadius_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfOffsetX_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfOffsetY_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfColor_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfOpacity_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfRadius_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfColor_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfOpacity_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAngle_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfRadius_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfAngle_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfRadius_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfIntensity_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfScale_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOpacity_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfColor_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          final IconModel _result;
          // If several SERVER rows share this server id, only the first row the query returns is
          // mapped; without an ORDER BY, which row comes first is not fixed.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconShape _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            _tmpStyle = styleConverter.fromCode(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final IconModel.IconSource _tmpType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
            // The row's type is decoded as usual, even though the WHERE clause already guarantees
            // it is SERVER.
            _tmpType = __IconSource_stringToEnum(_tmp_1);
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfStrokeWidth);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
            final ShapeType _tmpShape;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfShape);
            _tmpShape = __ShapeType_stringToEnum(_tmp_2);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfRotate);
            final IconColor _tmpFill;
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfColor1);
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfOpacity);
            final ColorType _tmpColorType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfColorType);
            _tmpColorType = __ColorType_stringToEnum(_tmp_3);
            _tmpFill = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final IconColor _tmpStroke;
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfColor1_1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfColor2_1)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfColor2_1);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfOpacity_1);
            final ColorType _tmpColorType_1;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfColorType_1);
            _tmpColorType_1 = __ColorType_stringToEnum(_tmp_4);
            _tmpStroke = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final Shadow _tmpShadow;
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfRadius_1);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfOffsetY);
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfOpacity_2);
            _tmpShadow = new Shadow(_tmpRadius_1,_tmpOffsetX,_tmpOffsetY,_tmpColor,_tmpOpacity_2);
            final Shadow _tmpInnerShadow;
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfRadius_2);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfOffsetX_1);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfOffsetY_1);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfColor_1);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfOpacity_3);
            _tmpInnerShadow = new Shadow(_tmpRadius_2,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_1,_tmpOpacity_3);
            final Background _tmpBackground;
            _tmpBackground = new Background(_tmpFill,_tmpStroke,_tmpShadow,_tmpInnerShadow,_tmpScale,_tmpStrokeWidth,_tmpRadius,_tmpShape,_tmpRotate);
            final Foreground _tmpForeground;
            final float _tmpStrokeWidth_1;
            _tmpStrokeWidth_1 = _cursor.getFloat(_cursorIndexOfStrokeWidth_1);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfOffsetX_2);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfOffsetY_2);
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfScale_1);
            final int _tmpRotate_1;
            _tmpRotate_1 = _cursor.getInt(_cursorIndexOfRotate_1);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfMaxLetters);
            final IconColor _tmpFill_1;
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfColor1_2);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfColor2_2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfColor2_2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfOpacity_4);
            final ColorType _tmpColorType_2;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfColorType_2);
            _tmpColorType_2 = __ColorType_stringToEnum(_tmp_5);
            _tmpFill_1 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final IconColor _tmpStroke_1;
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfColor1_3);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfColor2_3)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfColor2_3);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfOpacity_5);
            final ColorType _tmpColorType_3;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfColorType_3);
            _tmpColorType_3 = __ColorType_stringToEnum(_tmp_6);
            _tmpStroke_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final Shadow _tmpShadow_1;
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfRadius_3);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfOffsetX_3);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfOffsetY_3);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfColor_2);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfOpacity_6);
            _tmpShadow_1 = new Shadow(_tmpRadius_3,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_2,_tmpOpacity_6);
            final LongShadow _tmpLongShadow;
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfRadius_4);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfAngle);
            final int _tmpColor_3;
            _tmpColor_3 = _cursor.getInt(_cursorIndexOfColor_3);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfOpacity_7);
            _tmpLongShadow = new LongShadow(_tmpRadius_4,_tmpAngle,_tmpColor_3,_tmpOpacity_7);
            _tmpForeground = new Foreground(_tmpFill_1,_tmpStroke_1,_tmpShadow_1,_tmpStrokeWidth_1,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale_1,_tmpRotate_1,_tmpMaxLetters,_tmpLongShadow);
            final AmbientLight _tmpAmbient;
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAngle_1);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfRadius_5);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfIntensity);
            final LightType _tmpType_1;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfType_1);
            _tmpType_1 = __LightType_stringToEnum(_tmp_7);
            _tmpAmbient = new AmbientLight(_tmpAngle_1,_tmpRadius_5,_tmpIntensity,_tmpType_1);
            final GlossyLight _tmpGlossyLight;
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfAngle_2);
            final float _tmpRadius_6;
            _tmpRadius_6 = _cursor.getFloat(_cursorIndexOfRadius_6);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfIntensity_1);
            _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_6,_tmpIntensity_1);
            final Overlay _tmpOverlay;
            final Texture _tmpTexture;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfTexture);
            _tmpTexture = __Texture_stringToEnum(_tmp_8);
            final float _tmpScale_2;
            _tmpScale_2 = _cursor.getFloat(_cursorIndexOfScale_2);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOpacity_8);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfColor_4);
            _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_2,_tmpRotation,_tmpOpacity_8,_tmpColor_4);
            // The matched row becomes a full IconModel, including its local id, which callers can
            // then pass to updateAll.
            _result = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbient,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          } else {
            // No SERVER row with this server id gives null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Maps a LightType to the text stored in ambient_type; the text equals the constant's name.
  private String __LightType_enumToString(final LightType _value) {
    switch (_value) {
      case RADIO: return "RADIO";
      case LINEAR: return "LINEAR";
      // Reached only if LightType gains a constant not listed here. A null value throws
      // NullPointerException at the switch instead of reaching this line.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverses the mapping above. Matching is exact and case-sensitive, so 'radio' throws
  // IllegalArgumentException.
  private LightType __LightType_stringToEnum(final String _value) {
    switch (_value) {
      case "RADIO": return LightType.RADIO;
      case "LINEAR": return LightType.LINEAR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes the color kind stored in the four colorType columns, two for the background and two for
  // the foreground.
  private String __ColorType_enumToString(final ColorType _value) {
    switch (_value) {
      case APP_COLOR: return "APP_COLOR";
      case FIXED_COLOR: return "FIXED_COLOR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Used for all four colorType columns. A NULL in any of them throws NullPointerException at the
  // switch.
  private ColorType __ColorType_stringToEnum(final String _value) {
    switch (_value) {
      case "APP_COLOR": return ColorType.APP_COLOR;
      case "FIXED_COLOR": return ColorType.FIXED_COLOR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Five shapes, each stored by its constant name in background_shape.
  private String __ShapeType_enumToString(final ShapeType _value) {
    switch (_value) {
      case SQUARE: return "SQUARE";
      case ROUND_SQUARE: return "ROUND_SQUARE";
      case IOS: return "IOS";
      case SAMSUNG: return "SAMSUNG";
      case OVAL: return "OVAL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The stored shape text must match one of the five names exactly; trailing spaces or a different
  // case throw.
  private ShapeType __ShapeType_stringToEnum(final String _value) {
    switch (_value) {
      case "SQUARE": return ShapeType.SQUARE;
      case "ROUND_SQUARE": return ShapeType.ROUND_SQUARE;
      case "IOS": return ShapeType.IOS;
      case "SAMSUNG": return ShapeType.SAMSUNG;
      case "OVAL": return ShapeType.OVAL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Fifty textures, each stored under its constant name, from T1 to T50.
  private String __Texture_enumToString(final Texture _value) {
    switch (_value) {
      case T1: return "T1";
      case T2: return "T2";
      case T3: return "T3";
      case T4: return "T4";
      case T5: return "T5";
      case T6: return "T6";
      case T7: return "T7";
      case T8: return "T8";
      case T9: return "T9";
      case T10: return "T10";
      case T11: return "T11";
      case T12: return "T12";
      case T13: return "T13";
      case T14: return "T14";
      case T15: return "T15";
      case T16: return "T16";
      case T17: return "T17";
      case T18: return "T18";
      case T19: return "T19";
      case T20: return "T20";
      case T21: return "T21";
      case T22: return "T22";
      case T23: return "T23";
      case T24: return "T24";
      case T25: return "T25";
      case T26: return "T26";
      case T27: return "T27";
      case T28: return "T28";
      case T29: return "T29";
      case T30: return "T30";
      case T31: return "T31";
      case T32: return "T32";
      case T33: return "T33";
      case T34: return "T34";
      case T35: return "T35";
      case T36: return "T36";
      case T37: return "T37";
      case T38: return "T38";
      case T39: return "T39";
      case T40: return "T40";
      case T41: return "T41";
      case T42: return "T42";
      case T43: return "T43";
      case T44: return "T44";
      case T45: return "T45";
      case T46: return "T46";
      case T47: return "T47";
      case T48: return "T48";
      case T49: return "T49";
      case T50: return "T50";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Each case compares the full string, so 'T1' and 'T10' never match each other; any text outside
  // T1 to T50, such as 'T0' or 'T51', throws.
  private Texture __Texture_stringToEnum(final String _value) {
    switch (_value) {
      case "T1": return Texture.T1;
      case "T2": return Texture.T2;
      case "T3": return Texture.T3;
      case "T4": return Texture.T4;
      case "T5": return Texture.T5;
      case "T6": return Texture.T6;
      case "T7": return Texture.T7;
      case "T8": return Texture.T8;
      case "T9": return Texture.T9;
      case "T10": return Texture.T10;
      case "T11": return Texture.T11;
      case "T12": return Texture.T12;
      case "T13": return Texture.T13;
      case "T14": return Texture.T14;
      case "T15": return Texture.T15;
      case "T16": return Texture.T16;
      case "T17": return Texture.T17;
      case "T18": return Texture.T18;
      case "T19": return Texture.T19;
      case "T20": return Texture.T20;
      case "T21": return Texture.T21;
      case "T22": return Texture.T22;
      case "T23": return Texture.T23;
      case "T24": return Texture.T24;
      case "T25": return Texture.T25;
      case "T26": return Texture.T26;
      case "T27": return Texture.T27;
      case "T28": return Texture.T28;
      case "T29": return Texture.T29;
      case "T30": return Texture.T30;
      case "T31": return Texture.T31;
      case "T32": return Texture.T32;
      case "T33": return Texture.T33;
      case "T34": return Texture.T34;
      case "T35": return Texture.T35;
      case "T36": return Texture.T36;
      case "T37": return Texture.T37;
      case "T38": return Texture.T38;
      case "T39": return Texture.T39;
      case "T40": return Texture.T40;
      case "T41": return Texture.T41;
      case "T42": return Texture.T42;
      case "T43": return Texture.T43;
      case "T44": return Texture.T44;
      case "T45": return Texture.T45;
      case "T46": return Texture.T46;
      case "T47": return Texture.T47;
      case "T48": return Texture.T48;
      case "T49": return Texture.T49;
      case "T50": return Texture.T50;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Writes the type column, where SERVER marks the rows findByServerId can return.
  private String __IconSource_enumToString(final IconSource _value) {
    switch (_value) {
      case SERVER: return "SERVER";
      case LOCAL: return "LOCAL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reads the type column back; a value other than SERVER or LOCAL makes the whole row's decode
  // fail.
  private IconSource __IconSource_stringToEnum(final String _value) {
    switch (_value) {
      case "SERVER": return IconSource.SERVER;
      case "LOCAL": return IconSource.LOCAL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
