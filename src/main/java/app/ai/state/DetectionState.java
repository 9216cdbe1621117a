/*
 * Models the state of text detection as one of six nested subclasses. Detected and DetectedPdf
 * carry results. Detecting, DetectingPdf, DetectionError and DetectionIdle hold no fields and are
 * reached through their static instance fields. The base class adds read-only queries that check
 * the runtime type, so callers can ask whether detection is running or a PDF is involved, or read
 * the PDF text and name, without casting. Result classes compare by their fields and the
 * field-less states compare by type, so a new Detected with the same text equals an earlier one.
 * No state changes after construction.
 */
package app.ai.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class DetectionState {
   /**
    * The no-argument constructor is private; subclasses reach it through the marker overload
    * below.
    */
   private DetectionState() {
   }

   /**
    * The marker is never read; subclasses pass null only to select this overload.
    */
   public DetectionState(DefaultConstructorMarker marker) {
      this();
   }

   // Text of a detected PDF, null for any other state
   public final String getText() {
      DetectionState.DetectedPdf detectedPdf;
      if (this instanceof DetectionState.DetectedPdf) {
         detectedPdf = (DetectionState.DetectedPdf)this;
      } else {
         detectedPdf = null;
      }

      return detectedPdf != null ? detectedPdf.getPdfText() : null;
   }

   // Name of a detected PDF, null for any other state
   public final String getPdfName() {
      DetectionState.DetectedPdf detectedPdf;
      if (this instanceof DetectionState.DetectedPdf) {
         detectedPdf = (DetectionState.DetectedPdf)this;
      } else {
         detectedPdf = null;
      }

      return detectedPdf != null ? detectedPdf.getPdfFileName() : null;
   }

   public final boolean isDetecting() {
      boolean detecting;
      // True only for Detecting and DetectingPdf. For example, DetectingPdf.instance gives true
      // here and also true from isPdf, while a Detected gives false from both.
      if (!(this instanceof DetectionState.Detecting) && !(this instanceof DetectionState.DetectingPdf)) {
         detecting = false;
      } else {
         detecting = true;
      }

      return detecting;
   }

   public final boolean isPdf() {
      boolean pdf;
      // True for DetectedPdf and DetectingPdf, so it holds both before and after a PDF result
      // exists.
      if (!(this instanceof DetectionState.DetectedPdf) && !(this instanceof DetectionState.DetectingPdf)) {
         pdf = false;
      } else {
         pdf = true;
      }

      return pdf;
   }

   /**
    * Detection result outside the PDF path; its text is reachable through getDetectedText, not
    * through the base getText.
    */
   public static final class Detected extends DetectionState {
      private final String text;

      public Detected(String text) {
         super((DefaultConstructorMarker)null);
         this.text = text;
      }

      public final String getDetectedText() {
         return this.text;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof DetectionState.Detected)) {
            return false;
         } else {
            DetectionState.Detected that = (DetectionState.Detected)other;
            return Intrinsics.areEqual(this.text, that.text);
         }
      }

      @Override
      public int hashCode() {
         // Requires a non-null text, because hashCode is called on it directly, whereas equals
         // uses the null-tolerant areEqual.
         return this.text.hashCode();
      }

      @Override
      public String toString() {
         return "Detected(text=" + this.text + ")";
      }
   }

   public static final class DetectedPdf extends DetectionState {
      private final String pdfName;
      private final String text;

      /**
       * Arguments come text first, then name, which is the reverse of the field declaration order.
       */
      public DetectedPdf(String text, String pdfName) {
         super((DefaultConstructorMarker)null);
         this.text = text;
         this.pdfName = pdfName;
      }

      public final String getPdfFileName() {
         return this.pdfName;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof DetectionState.DetectedPdf)) {
            return false;
         } else {
            DetectionState.DetectedPdf that = (DetectionState.DetectedPdf)other;
            // Equal only when both text and pdfName match; text is compared first.
            if (!Intrinsics.areEqual(this.text, that.text)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.pdfName, that.pdfName);
            }
         }
      }

      public final String getPdfText() {
         return this.text;
      }

      @Override
      public int hashCode() {
         // Uses the usual 31-based combination, and both fields must be non-null. Example: a text
         // hash of 2 and a name hash of 5 give 2*31+5 = 67.
         return this.text.hashCode() * 31 + this.pdfName.hashCode();
      }

      @Override
      public String toString() {
         return "DetectedPdf(text=" + this.text + ", pdfName=" + this.pdfName + ")";
      }
   }

   public static final class Detecting extends DetectionState {
      /**
       * Sole instance because the constructor is private; the other field-less states follow the
       * same pattern.
       */
      public static final Detecting instance = new Detecting();

      private Detecting() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            // Any Detecting equals this one, which matches identity as long as the instance field
            // is the only one created.
            return !(other instanceof DetectionState.Detecting) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         // A fixed value keeps hashCode consistent with the type-based equals.
         return -1227564382;
      }

      @Override
      public String toString() {
         return "Detecting";
      }
   }

   public static final class DetectingPdf extends DetectionState {
      public static final DetectingPdf instance = new DetectingPdf();

      private DetectingPdf() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof DetectionState.DetectingPdf) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return 1276101360;
      }

      @Override
      public String toString() {
         return "DetectingPdf";
      }
   }

   public static final class DetectionError extends DetectionState {
      public static final DetectionError instance = new DetectionError();

      private DetectionError() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof DetectionState.DetectionError) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return -1309508661;
      }

      @Override
      public String toString() {
         // Prints Error rather than the class name.
         return "Error";
      }
   }

   public static final class DetectionIdle extends DetectionState {
      public static final DetectionIdle instance = new DetectionIdle();

      private DetectionIdle() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof DetectionState.DetectionIdle) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return 1620431281;
      }

      @Override
      public String toString() {
         // Prints Idle, the same text VerificationIdle prints, so toString alone cannot tell the
         // two apart.
         return "Idle";
      }
   }
}
