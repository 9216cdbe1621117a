/*
 * Holds one immutable month-grid cell: its text, which is a day number, a weekday initial or
 * empty, plus whether it is today and whether it falls on a weekend. Equality, hashing and
 * toString use all three fields.
 */
package com.android.launcher3.widget.calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DayData {
   private final String text;
   private final boolean isToday;
   private final boolean isWeekend;

   public DayData(String text, boolean isToday, boolean isWeekend) {
      Intrinsics.checkNotNullParameter(text, "text");
      this.text = text;
      this.isToday = isToday;
      this.isWeekend = isWeekend;
   }

   // Default-argument constructor: set bits in mask reset the matching flag to false
   public DayData(String text, boolean isToday, boolean isWeekend, int mask, DefaultConstructorMarker marker) {
      // buildMonthGrid's header cells pass mask 2, so isToday comes out false whatever value is
      // given.
      this(text, (mask & 2) != 0 ? false : isToday, (mask & 4) != 0 ? false : isWeekend);
   }

   public final String getText() {
      return this.text;
   }

   public final boolean isToday() {
      return this.isToday;
   }

   public final boolean isWeekend() {
      return this.isWeekend;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DayData)) {
         return false;
      } else {
         DayData otherDay = (DayData)other;
         if (!Intrinsics.areEqual(this.text, otherDay.text)) {
            return false;
         } else if (this.isToday != otherDay.isToday) {
            return false;
         } else {
            return this.isWeekend == otherDay.isWeekend;
         }
      }
   }

   public int hashCode() {
      // Combines the text hash with both flags, each counted as 1 or 0, using the multiplier 31.
      int result = ((this.text.hashCode() * 31 + (this.isToday ? 1 : 0)) * 31 + (this.isWeekend ? 1 : 0)) ;
      return result;
   }

   public String toString() {
      return "DayData(text=" + this.text + ", isToday=" + this.isToday + ", isWeekend=" + this.isWeekend + ")";
   }
}
