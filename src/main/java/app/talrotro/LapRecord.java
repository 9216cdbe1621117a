/*
 * Holds an id, a lap time and a total time. Equality and hashing cover all three fields. The
 * ordering takes its key and direction from a static sortMode that every instance shares.
 * compareTo casts its argument and delegates to compareFields, so sorting a list of records uses
 * whatever mode is set at that moment.
 */
package app.talrotro;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LapRecord implements java.lang.Comparable {

   public static final Companion Companion = new Companion(null);

   // Bit 1 compares ids, bit 2 lap times, otherwise total times; bits 1 and 4 reverse the order
   private static int sortMode = 1;

   /**
    * Only the id is final. Both times have setters, so changing a time in place also changes
    * equals and hashCode.
    */
   private final int lapId;
   private long lapTime;
   private long totalTime;

   public LapRecord(int id, long lapTime, long totalTime) {
      super();
      this.lapId = id;
      this.lapTime = lapTime;
      this.totalTime = totalTime;
   }

   public final int getId() {
      return this.lapId;
   }

   public final long getLapTime() {
      return this.lapTime;
   }

   public final void setLapTime(long lapTime) {
      this.lapTime = lapTime;
   }

   public final void setTotalTime(long totalTime) {
      this.totalTime = totalTime;
   }

   public String toString() {
      return "Lap(id=" + this.lapId + ", lapTime=" + this.lapTime + ", totalTime=" + this.totalTime + ")";
   }

   public int hashCode() {
      int idHash = Integer.hashCode(this.lapId);
      int lapTimeHash = Long.hashCode(this.lapTime);
      int totalTimeHash = Long.hashCode(this.totalTime);
      // Combines the fields with the usual 31 multiplier, in the same order that equals compares
      // them.
      return (idHash * 31 + lapTimeHash) * 31 + totalTimeHash;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!((other instanceof LapRecord))) {
         return false;
      } else {
         LapRecord lap = (LapRecord)other;
         if (this.lapId != lap.lapId) {
            return false;
         } else if (this.lapTime != lap.lapTime) {
            return false;
         } else {
            return this.totalTime == lap.totalTime;
         }
      }
   }

   public int compareTo(Object other) {
      // Passing an object that is not a LapRecord throws ClassCastException at this cast.
      return this.compareFields((LapRecord)other);
   }

   public int compareFields(LapRecord other) {
      Intrinsics.checkNotNullParameter(other, "other");
      int result = 0;
      // Only one key is compared, with no tie-break on the other fields. In mode 1, two records
      // with the same id compare as 0 even when their times differ.
      if ((sortMode & 1) != 0) {
         if (this.lapId != other.lapId) {
            result = this.lapId > other.lapId ? 1 : -1;
         }
      } else if ((sortMode & 2) != 0) {
         if (this.lapTime != other.lapTime) {
            result = this.lapTime > other.lapTime ? 1 : -1;
         }
      } else if (this.totalTime != other.totalTime) {
         result = this.totalTime > other.totalTime ? 1 : -1;
      }

      // The default mode 1 both selects ids and reverses the order. Lap 3 against lap 5 gives -1,
      // which is flipped to 1, so higher ids sort first. Mode 2 orders lap times ascending, mode 0
      // orders total times ascending, and mode 4 orders total times descending. Negating 0 leaves
      // it 0.
      if ((sortMode & 5) != 0) {
         result *= -1;
      }

      return result;
   }

   /**
    * Has no members of its own. The marker constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
         super();
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
