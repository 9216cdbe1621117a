/*
 * Represents a verification outcome as one of four nested subclasses: VerificationError, which
 * carries an error text, and the singletons VerificationIdle, Verifying and Verified. The base
 * class holds no data, so the states are told apart only by type, equals, hashCode and toString.
 * VerificationError compares by errorInfo, and each singleton compares by type.
 */
package app.ai.state;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class VerificationState {
   private VerificationState() {
   }

   /**
    * The marker is never read; subclasses pass null to reach the private constructor.
    */
   public VerificationState(DefaultConstructorMarker marker) {
      this();
   }

   public static final class VerificationError extends VerificationState {
      private final String errorInfo;

      public VerificationError(String errorInfo) {
         super((DefaultConstructorMarker)null);
         this.errorInfo = errorInfo;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof VerificationState.VerificationError)) {
            return false;
         } else {
            VerificationState.VerificationError that = (VerificationState.VerificationError)other;
            return Intrinsics.areEqual(this.errorInfo, that.errorInfo);
         }
      }

      @Override
      public int hashCode() {
         // errorInfo must be non-null here, although equals tolerates null.
         return this.errorInfo.hashCode();
      }

      @Override
      public String toString() {
         // Prints Error(...) rather than the class name.
         return "Error(errorInfo=" + this.errorInfo + ")";
      }
   }

   public static final class VerificationIdle extends VerificationState {
      public static final VerificationIdle instance = new VerificationIdle();

      private VerificationIdle() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            // Any VerificationIdle equals this one, which coincides with identity while the
            // instance field is the only one created.
            return !(other instanceof VerificationState.VerificationIdle) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         // A fixed value keeps equal singletons hashing alike.
         return 2145158456;
      }

      @Override
      public String toString() {
         return "Idle";
      }
   }

   public static final class Verified extends VerificationState {
      public static final Verified instance = new Verified();

      private Verified() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof VerificationState.Verified) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return 220336684;
      }

      @Override
      public String toString() {
         return "Verified";
      }
   }

   public static final class Verifying extends VerificationState {
      public static final Verifying instance = new Verifying();

      private Verifying() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof VerificationState.Verifying) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return -1759016475;
      }

      @Override
      public String toString() {
         return "Verifying";
      }
   }
}
