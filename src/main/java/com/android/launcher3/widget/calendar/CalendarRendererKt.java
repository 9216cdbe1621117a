/*
 * Draws a two-column calendar widget, and square single-panel previews of it, into ARGB bitmaps,
 * and reads today's events from the calendar provider. createWidgetBitmap fetches up to five
 * events and splits the bitmap into a left panel and a right panel. The left panel shows the
 * weekday, the day number, and either the first two events or a status message. The right panel
 * shows the remaining events when there are at least three, and otherwise a Monday-first month
 * grid built by buildMonthGrid. One Paint is shared by every draw step, and each step sets the
 * size, typeface and colour it needs before drawing.
 */
package com.android.launcher3.widget.calendar;

import app.prefs.TypefaceCache;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.android.launcher3.feature.calendar.EventItem;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.R;
import com.android.launcher3.widget.custom.WidgetColorUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.icon2.IconModel;

/**
 * Holds only static helpers; nothing here creates an instance.
 */
public abstract class CalendarRendererKt {
   /**
    * Draws each event as a 108px-tall row: a 12px accent bar, then a tinted box running to startX
    * + w with the title and date inside. Rows are spaced 121px apart. No height limit is checked,
    * so rows below the canvas are clipped.
    */
   public static final void drawEvents(Canvas canvas, Paint paint, Context context, float startX, float startY, float w, List events, IconModel theme) {
      Intrinsics.checkNotNullParameter(canvas, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(events, "events");
      Rect bounds = new Rect();
      float yPos = startY;

      for (EventItem item : (List<EventItem>) events) {
         int accentColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, theme, R.color.widget_accent_color);
         paint.setColor(accentColor);
         canvas.drawRoundRect(startX, yPos, startX + 12.0F, yPos + 108.0F, 10.0F, 10.0F, paint);
         float boxLeft = startX + 21.0F;
         // An alpha of 30 out of 255 makes the box a faint tint of the accent colour.
         int backgroundColor = ColorUtils.setAlphaComponent(accentColor, 30);
         paint.setColor(backgroundColor);
         canvas.drawRoundRect(boxLeft, yPos, startX + w, yPos + 108.0F, 10.0F, 10.0F, paint);
         float textX = boxLeft + 13.0F;
         paint.setTextSize(36.0F);
         applyBoldTypeface(paint, context);
         paint.getTextBounds("A", 0, 1, bounds);
         // Splits the 108px row into three equal gaps around two cap-height lines, above the
         // title, between the lines and below the date; e.g. if "A" measures 26px, the gap is (108
         // - 52) / 3 ≈ 18.7px.
         float verticalPadding = (108.0F - (float)(bounds.height() * 2)) / 3F;
         float titleY = yPos + verticalPadding + (float)bounds.height();
         // In simple style, the translucent box is composited over the widget background, and the
         // title is drawn white on a dark result and black on a light one.
         if (WidgetColorUtilsKt.usesSimpleStyle(theme)) {
            int blendedBg = ColorUtils.compositeColors(backgroundColor, WidgetColorUtilsKt.getBackgroundColorOrDefault(context, theme, R.color.widget_default_background));
            paint.setColor(WidgetColorUtilsKt.isDarkColor(blendedBg) ? Color.WHITE : Color.BLACK);
         } else {
            paint.setColor(ContextCompat.getColor(context, R.color.widget_title_color));
         }

          // Truncates the title with an ellipsis so it ends 13px inside the box's right edge; the
          // width is measured with the current bold 36px paint.
          String ellipsized = TextUtils.ellipsize(item.getTitle(), new TextPaint(paint), startX + w - textX - 13.0F, TextUtils.TruncateAt.END).toString();
          canvas.drawText(ellipsized, textX, titleY, paint);
         // The date baseline sits one cap height plus one gap below the title, reusing the bold
         // "A" height even though the date is drawn in the regular face.
         float dateY = titleY + ((float)bounds.height() + verticalPadding);
         paint.setColor(WidgetColorUtilsKt.getBackgroundColorOrResource(context, theme, R.color.widget_date_color));
         applyRegularTypeface(paint, context);
         canvas.drawText(item.getDate(), textX, dateY, paint);
         // 108px row plus a 13px gap.
         yPos += 121.0F;
      }
   }

   /**
    * Draws the uppercase month name, then the grid rows from buildMonthGrid. Seven columns span w,
    * and the rows are spread so the last one ends at startY + h.
    */
   public static final void drawMonthView(Canvas canvas, Paint paint, Context context, float startX, float startY, float w, float h, IconModel theme) {
      Intrinsics.checkNotNullParameter(canvas, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      Intrinsics.checkNotNullParameter(context, "context");
      int monthHeaderColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, theme, R.color.widget_month_header);
      int dayTextColor = WidgetColorUtilsKt.getTextColorForBackground$default(context, theme, R.color.widget_day_text, 0, 0, 12, null);
      int weekendColor = WidgetColorUtilsKt.resolveTextColorOnBackground(theme, ContextCompat.getColor(context, R.color.widget_weekend_color), dayTextColor);
      Rect bounds = new Rect();
      applyBoldTypeface(paint, context);
      String monthName = getMonthName().toUpperCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(monthName, "toUpperCase(...)");
      paint.setColor(monthHeaderColor);
      paint.setTextSize(36.0F);
      paint.getTextBounds(monthName, 0, monthName.length(), bounds);
      float monthHeaderY = startY + (float)bounds.height();
      canvas.drawText(monthName, startX, monthHeaderY, paint);
      // The grid starts 35px below the month header's baseline.
      float gridY = monthHeaderY + 35.0F;
      paint.setColor(dayTextColor);
      paint.setTextSize(32.0F);
      // The 32px "M" bounds act as the cell size for every column and row, whatever the actual
      // text in a cell.
      paint.getTextBounds("M", 0, 1, bounds);
      List weeks = buildMonthGrid();
      int weekCount = weeks.size();
      // Splits the width left over after seven cells into six equal gaps; e.g. w = 402 and a 26px
      // cell give (402 - 182) / 6 ≈ 36.7px.
      float horizontalPadding = (w - (float)(bounds.width() * 7)) / 6F;
      // weekCount includes the header row and a month spans four to six weeks, so the divisor is 4
      // to 6 and is never zero.
      float verticalPadding = (h - gridY + startY - (float)(bounds.height() * weekCount)) / (float)(weekCount - 1);
      float y = gridY + (float)bounds.height();
      // With centred alignment, xCenter is the middle of each cell; this alignment stays set on
      // the paint after the method returns.
      paint.setTextAlign(Paint.Align.CENTER);

      for (List week : (List<List>) weeks) {
         float x;
         Iterator dayIterator = week.iterator();
         x = startX;

         while (dayIterator.hasNext()) {
            DayData day = (DayData)dayIterator.next();
            // Integer division, so an odd cell width loses half a pixel.
            float xCenter = x + (float)(bounds.width() / 2);
            if (day.isWeekend()) {
               paint.setColor(weekendColor);
            }

            // Marks today with a filled circle in the header colour. Its diameter is the larger
            // text dimension plus 25, centred half a cell height above the baseline; the number is
            // then drawn in a contrasting colour.
            if (day.isToday()) {
               Rect textBounds = new Rect();
               paint.getTextBounds(day.getText(), 0, day.getText().length(), textBounds);
               int circleSize = Math.max(textBounds.width(), textBounds.height()) + 25;
               float circleCenterY = y - (float)(bounds.height() / 2);
               float circleLeft = xCenter - (float)(circleSize / 2);
               float circleTop = circleCenterY - (float)(circleSize / 2);
               paint.setColor(monthHeaderColor);
               canvas.drawOval(circleLeft, circleTop, circleLeft + (float)circleSize, circleTop + (float)circleSize, paint);
               int todayContentColor = WidgetColorUtilsKt.resolveTextColor$default(theme, -1, 0, 2, null);
               paint.setColor(todayContentColor);
            }

            canvas.drawText(day.getText(), xCenter, y, paint);
            // Resets the colour so a weekend or today colour does not carry over to the next cell.
            paint.setColor(dayTextColor);
            // Moves x to the next cell's left edge: half a cell, then one gap, past the current
            // centre.
            x = (float)(bounds.width() / 2) + horizontalPadding + xCenter;
         }

         // Advances one cell height plus one gap to the next row's baseline.
         y += (float)bounds.height() + verticalPadding;
      }

   }

   /**
    * Fills the left panel: the uppercase weekday at 36px, the day of the month at 95px 24px below
    * it, then either the given events or a message when the list is empty.
    */
   public static final void drawWidgetContent(Canvas canvas, Paint paint, Context context, float startX, float startY, float w, float h, final List events, IconModel theme) {
      Intrinsics.checkNotNullParameter(canvas, "<this>");
      Intrinsics.checkNotNullParameter(paint, "paint");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(events, "events");
      int headerColor = WidgetColorUtilsKt.getBackgroundColorOrResource(context, theme, R.color.widget_month_header);
      Rect bounds = new Rect();
      applyBoldTypeface(paint, context);
      paint.setTextSize(36.0F);
      paint.setColor(headerColor);
      String weekdayHeader = getWeekdayName().toUpperCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(weekdayHeader, "toUpperCase(...)");
      paint.getTextBounds(weekdayHeader, 0, weekdayHeader.length(), bounds);
      float headerY = startY + (float)bounds.height();
      canvas.drawText(weekdayHeader, startX, headerY, paint);
      applyMediumTypeface(paint, context);
      paint.setTextSize(95.0F);
      paint.setColor(WidgetColorUtilsKt.getTextColorForBackground$default(context, theme, R.color.widget_day_text, 0, 0, 12, null));
      String dayNumber = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
      paint.getTextBounds(dayNumber, 0, dayNumber.length(), bounds);
      float dayY = headerY + 24.0F + (float)bounds.height();
      canvas.drawText(dayNumber, startX, dayY, paint);
      // With READ_CALENDAR granted the message says there are no events, is placed halfway down
      // the remaining space and gets two lines. Without it, a permission message starts 40px below
      // the day number and may take up to five lines.
      if (events.isEmpty()) {
         float availableSpace = startY + h - dayY;
         float halfSpace = availableSpace / 2F;
         applyRegularTypeface(paint, context);
         paint.setTextSize(45.0F);
         int dayTextColor = WidgetColorUtilsKt.getTextColorForBackground$default(context, theme, R.color.widget_day_text, 0, 0, 12, null);
         int weekendColor = WidgetColorUtilsKt.resolveTextColorOnBackground(theme, ContextCompat.getColor(context, R.color.widget_weekend_color), dayTextColor);
         paint.setColor(weekendColor);
         boolean hasPermission = LauncherPrefs.hasPermission(context, "android.permission.READ_CALENDAR");
         String message = context.getString(hasPermission ? R.string.calendar_no_events : R.string.calendar_permission_needed);
         Intrinsics.checkNotNullExpressionValue(message, "context.getString(\n     …n\n            }\n        )");
         paint.getTextBounds(message, 0, message.length(), bounds);
         drawMultilineText(canvas, message, w, startX, dayY + (hasPermission ? halfSpace : 40.0F), hasPermission ? 2 : 5, paint);
      } else {
         // Events start 36px below the day number's baseline; drawEvents sets its own size and
         // typeface.
         drawEvents(canvas, paint, context, startX, dayY + 36.0F, w, events, theme);
      }

   }

   /**
    * Wraps text to maxWidth with a StaticLayout, limits it to maxLines, ends the last line with an
    * ellipsis if needed, and draws it with its top-left corner at (startX, startY).
    */
   public static final void drawMultilineText(Canvas canvas, String text, float maxWidth, float startX, float startY, int maxLines, Paint paint) {
      Intrinsics.checkNotNullParameter(canvas, "<this>");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(paint, "paint");
      // The TextPaint copy carries over the caller's current size, colour and typeface.
      TextPaint textPaint = new TextPaint(paint);
      StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int)maxWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(maxLines).build();
      Intrinsics.checkNotNullExpressionValue(staticLayout, "obtain(text, 0, text.len…axLines)\n        .build()");
      // save/restore keeps the translation from shifting anything drawn later.
      canvas.save();
      canvas.translate(startX, startY);
      staticLayout.draw(canvas);
      canvas.restore();
   }

   /**
    * Returns a header row of weekday initials followed by the Monday-first weeks that contain a
    * day of the current month. Days from the neighbouring months get empty text but keep their
    * weekend flag.
    */
   public static final List buildMonthGrid() {
      List weeks = new ArrayList();
      List dayNames = CollectionsKt.listOf(new String[]{"M", "T", "W", "T", "F", "S", "S"});
      Collection headerRow = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(dayNames, 10)));

      for (Object item : dayNames) {
         String dayName = (String)item;
         // Both "S" initials are flagged as weekend, and mask 2 forces isToday to false.
         boolean weekendHeader = Intrinsics.areEqual(dayName, "S");
         headerRow.add(new DayData(dayName, false, weekendHeader, 2, (DefaultConstructorMarker)null));
      }

      weeks.add(headerRow);
      Calendar today = Calendar.getInstance();
      Calendar calendar = Calendar.getInstance();
      // Day 1 of the current month in the default time zone.
      calendar.set(Calendar.DAY_OF_MONTH, 1);

      // Step back to the Monday on or before the first day of the month
      while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
         calendar.add(Calendar.DAY_OF_MONTH, -1);
      }

      // Six weeks always cover the month: at most six leading days plus 31 days gives 37, which is
      // within 42.
      for (int weekIndex = 0; weekIndex < 6; ++weekIndex) {
         List week = new ArrayList();
         boolean hasCurrentMonthDay = false;

         for (int dayIndex = 0; dayIndex < 7; ++dayIndex) {
            String text = "";
            // Only the month is compared. The walk stays within a few weeks of the current month,
            // so neighbouring days always differ, e.g. December against January is 11 against 0.
            if (calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
               text = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
               hasCurrentMonthDay = true;
            }

            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            Intrinsics.checkNotNullExpressionValue(today, "today");
            boolean isToday = isSameDay(calendar, today);
            boolean weekend = isWeekend(calendar);
            week.add(new DayData(text, isToday, weekend));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
         }

         // Drops trailing weeks made up only of next month's days. The first week always contains
         // day 1; e.g. a 30-day month starting on a Sunday keeps all six weeks, giving seven rows
         // in total.
         if (hasCurrentMonthDay) {
            weeks.add(week);
         }
      }

      return weeks;
   }

   /**
    * Builds a w × h bitmap with a 55px margin around and between two equal panels; e.g. w = 1000
    * gives panels (1000 - 165) / 2 = 417.5px wide, with the right one starting at x = 527.5.
    */
   public static final Bitmap createWidgetBitmap(Context context, int w, int h, IconModel theme) {
      Intrinsics.checkNotNullParameter(context, "context");
      Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(w, h, Bitmap.Config.ARGB_8888)");
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      float padding = 55.0F;
      float partWidth = (w - 3 * padding) / 2F;
      float partHeight = h - 2 * padding;
      List events = getUpcomingEvents(context);
      // The left panel gets at most the first two events.
      drawWidgetContent(canvas, paint, context, padding, padding, partWidth, partHeight, CollectionsKt.take(events, 2), theme);
      // With three or more events, the right panel lists the third to fifth; otherwise it shows
      // the month grid.
      if (events.size() >= 3) {
         float eventX = padding + partWidth + padding;
         float eventWidth = partWidth;
         List eventsToShow = events.subList(2, events.size());
         drawEvents(canvas, paint, context, eventX, padding, eventWidth, eventsToShow, theme);
      } else {
         drawMonthView(canvas, paint, context, padding + partWidth + padding, padding, partWidth, partHeight, theme);
      }

      return bitmap;
   }

   /**
    * Draws only the month grid on a 512px square, in the 402 × 402 area inside the 55px margins.
    */
   public static final Bitmap createMonthPreview(Context context, IconModel theme) {
      Intrinsics.checkNotNullParameter(context, "context");
      int size = 512;
      Bitmap bitmap = Bitmap.createBitmap(512, size, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(512, 512, Bitmap.Config.ARGB_8888)");
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      float padding = 55.0F;
      float partWidth = (float)size - 2 * padding;
      float partHeight = (float)size- 2 * padding;
      drawMonthView(canvas, paint, context, padding, padding, partWidth, partHeight, theme);
      return bitmap;
   }

   /**
    * Draws only the left panel content on a 512px square, using the full 402px inner width.
    */
   public static final Bitmap createAgendaPreview(Context context, IconModel theme) {
      Intrinsics.checkNotNullParameter(context, "context");
      int size = 512;
      Bitmap bitmap = Bitmap.createBitmap(512, size, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(512, 512, Bitmap.Config.ARGB_8888)");
      Canvas canvas = new Canvas(bitmap);
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      float padding = 55.0F;
      float partWidth = (float)size - 2 * padding;
      float partHeight = (float)size - 2 * padding;
      List events = getUpcomingEvents(context);
      drawWidgetContent(canvas, paint, context, padding, padding, partWidth, partHeight, CollectionsKt.take(events, 2), theme);
      return bitmap;
   }

   /**
    * The full weekday name for the current date, formatted by the platform's DateFormat.
    */
   public static final String getWeekdayName() {
      return DateFormat.format("EEEE", new Date()).toString();
   }

   public static final String getMonthName() {
      return DateFormat.format("MMMM", new Date()).toString();
   }

   /**
    * Formats a timestamp as a 24-hour HH:mm string in the default time zone, padding single digits
    * with zeros; e.g. 9:05 am gives "09:05".
    */
   public static final String formatTime(long timestamp) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTimeInMillis(timestamp);
      String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
      if (hour.length() == 1) {
         hour = "0" + hour;
      }

      String min = String.valueOf(calendar.get(Calendar.MINUTE));
      if (min.length() == 1) {
         min = "0" + min;
      }

      return hour + ":" + min;
   }

   /**
    * Returns up to five of today's events as EventItems, with all-day events first and then timed
    * events by start time. Returns an empty list when READ_CALENDAR is not granted or the query
    * yields no cursor.
    */
   public static final List getUpcomingEvents(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") != PackageManager.PERMISSION_GRANTED) {
         return CollectionsKt.emptyList();
      } else {
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(System.currentTimeMillis());
         calendar.setTimeZone(TimeZone.getDefault());
         // This is the current instant, not midnight, so timed events that started earlier today
         // are left out.
         long today = calendar.getTimeInMillis();
         // Next day at 00:00:00 local time; the upper bound for timed events.
         calendar.add(Calendar.DAY_OF_MONTH, 1);
         calendar.set(Calendar.HOUR_OF_DAY, 0);
         calendar.set(Calendar.MINUTE, 0);
         calendar.set(Calendar.SECOND, 0);
         long tomorrow = calendar.getTimeInMillis();
         // Steps back to today's date so its year, month and day can be copied into the UTC
         // calendar.
         calendar.add(Calendar.DAY_OF_MONTH, -1);
         long yesterday = calendar.getTimeInMillis();
         // All-day events are stored at UTC midnight, so their bounds use today's date in UTC.
         Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
         utcDay.clear();
         // clear() zeroes the time fields, so this is today's local date at UTC midnight.
         utcDay.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
         long utcToday = utcDay.getTimeInMillis();
         utcDay.add(Calendar.DAY_OF_MONTH, 1);
         long utcTomorrow = utcDay.getTimeInMillis();
         String[] projection = new String[]{"_id", "title", "dtstart", "dtend", "allDay"};
         List eventList = new ArrayList();

         try {
            ContentResolver resolver = context.getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            // All-day events on today's date, or timed events starting from now up to the start
            // of tomorrow. Deleted rows are excluded.
            String selection = "((allDay == 1 AND dtstart >= ? AND dtstart < ?) OR (allDay != 1 AND dtstart >= ? AND dtstart <= ?)) AND deleted != 1";
            String[] selectionArgs = new String[]{String.valueOf(utcToday), String.valueOf(utcTomorrow), String.valueOf(today), String.valueOf(tomorrow)};
            // Sorting allDay DESC puts all-day rows before timed rows.
            Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, "allDay DESC, dtstart ASC");
            if (cursor == null) {
               return CollectionsKt.emptyList();
            } else {
               while (cursor.moveToNext()) {
                  String dateTime;
                  // Column 4 is allDay, following the projection order.
                  if (cursor.getInt(4) == 1) {
                     dateTime = context.getString(R.string.calendar_all_day_event);
                  } else {
                     long startTime = cursor.getLong(2);
                     long endTime = cursor.getLong(3);
                     dateTime = formatTime(startTime) + "-" + formatTime(endTime);
                  }

                  Intrinsics.checkNotNullExpressionValue(dateTime, "if (cursor.getInt(4) == …imeText()}\"\n            }");
                  long eventId = cursor.getLong(0);
                  String title = cursor.getString(1);
                  Intrinsics.checkNotNullExpressionValue(title, "cursor.getString(1)");
                  eventList.add(new EventItem(eventId, title, dateTime));
                  // Stops reading after five events.
                  if (eventList.size() == 5) {
                     break;
                  }
               }

               cursor.close();
            }
         } catch (Exception e) {
         }

         return eventList;
      }
   }

   /**
    * Compares year, month and day of month, so the time of day is ignored.
    */
   public static final boolean isSameDay(Calendar day, Calendar calendar) {
      Intrinsics.checkNotNullParameter(day, "<this>");
      Intrinsics.checkNotNullParameter(calendar, "calendar");
      return day.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && day.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && day.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);
   }

   /**
    * True for Saturday or Sunday by DAY_OF_WEEK, whatever the locale's first day of the week.
    */
   public static final boolean isWeekend(Calendar day) {
      Intrinsics.checkNotNullParameter(day, "<this>");
      return SetsKt.setOf(new Integer[]{Calendar.SUNDAY, Calendar.SATURDAY}).contains(day.get(Calendar.DAY_OF_WEEK));
   }

   /**
    * Sets a typeface from the shared TypefaceCache on the paint; it stays in effect for later text
    * until another apply call replaces it.
    */
   public static final void applyMediumTypeface(Paint paint, Context context) {
      Intrinsics.checkNotNullParameter(paint, "<this>");
      Intrinsics.checkNotNullParameter(context, "context");
      TypefaceCache cache = TypefaceCache.getInstance();
      paint.setTypeface(cache.getTypeface(context, com.android.launcher3.R.font.roboto_google_sans_flex_medium));
   }

   public static final void applyRegularTypeface(Paint paint, Context context) {
      Intrinsics.checkNotNullParameter(paint, "<this>");
      Intrinsics.checkNotNullParameter(context, "context");
      TypefaceCache cache = TypefaceCache.getInstance();
      paint.setTypeface(cache.getTypeface(context, com.android.launcher3.R.font.roboto_google_sans_flex_regular));
   }

   public static final void applyBoldTypeface(Paint paint, Context context) {
      Intrinsics.checkNotNullParameter(paint, "<this>");
      Intrinsics.checkNotNullParameter(context, "context");
      TypefaceCache cache = TypefaceCache.getInstance();
      paint.setTypeface(cache.getTypeface(context, com.android.launcher3.R.font.roboto_google_sans_flex_bold));
   }
}
