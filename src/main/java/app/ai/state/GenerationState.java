/*
 * Describes where answer generation stands as one of six nested subclasses, each carrying an
 * active flag read through isActive. Generating holds text, optional markdown, an id and a
 * full-answer flag, and Regenerating holds only an id. Incomplete holds a message id and Progress
 * a step, and both take active from their caller. NoneState and Thinking are singletons. NoneState
 * is built inactive through the constructor mask path, while Generating, Thinking and Regenerating
 * are always active. Generating, Regenerating and the singletons compare by value, whereas
 * Incomplete and Progress keep identity equality inherited from Object.
 */
package app.ai.state;

import android.text.Spanned;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GenerationState {
   /**
    * Fixed at construction; each subclass decides it in its own constructor.
    */
   private final boolean active;

   private GenerationState(boolean active) {
      this.active = active;
   }

   // Bit 0 of the mask selects the default value (false) for active
   public GenerationState(boolean active, int mask, DefaultConstructorMarker marker) {
      // Example: NoneState passes (false, 1). Since 1 & 1 is non-zero, active becomes false
      // whatever was passed.
      this((mask & 1) != 0 ? false : active);
   }

   /**
    * The plain path used by most subclasses; the marker is ignored and active is kept as given.
    */
   public GenerationState(boolean active, DefaultConstructorMarker marker) {
      this(active);
   }

   public final boolean isActive() {
      return this.active;
   }

   public static final class Generating extends GenerationState {
      private final int generationId;
      private final Spanned markdown;
      private final boolean isFullAnswer;
      private final String text;

      public Generating(String text, Spanned markdown, int generationId, boolean isFullAnswer) {
         // Always active, regardless of isFullAnswer.
         super(true, (DefaultConstructorMarker)null);
         this.text = text;
         this.markdown = markdown;
         this.generationId = generationId;
         this.isFullAnswer = isFullAnswer;
      }

      public final int getGenerationId() {
         return this.generationId;
      }

      public final Spanned getMarkdown() {
         return this.markdown;
      }

      public final String getText() {
         return this.text;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof GenerationState.Generating)) {
            return false;
         } else {
            GenerationState.Generating that = (GenerationState.Generating)other;
            if (!Intrinsics.areEqual(this.text, that.text)) {
               return false;
            } else if (!Intrinsics.areEqual(this.markdown, that.markdown)) {
               return false;
            } else if (this.generationId != that.generationId) {
               return false;
            } else {
               return this.isFullAnswer == that.isFullAnswer;
            }
         }
      }

      @Override
      public int hashCode() {
         // text must be non-null, unlike markdown, which is null-checked below.
         int textHash = this.text.hashCode();
         Spanned markdown = this.markdown;
         int markdownHash;
         if (markdown == null) {
            markdownHash = 0;
         } else {
            markdownHash = markdown.hashCode();
         }

         // Example: text hash 1, null markdown, id 2 and isFullAnswer true give
         // ((1*31+0)*31+2)*31+1231 = 31084, where 1231 is Boolean.hashCode(true).
         return ((textHash * 31 + markdownHash) * 31 + Integer.hashCode(this.generationId)) * 31 + Boolean.hashCode(this.isFullAnswer);
      }

      @Override
      public String toString() {
         return "Generating(text=" + this.text + ", markdown=" + this.markdown + ", id=" + this.generationId + ", isFullAnswer=" + this.isFullAnswer + ")";
      }
   }

   public static final class NoneState extends GenerationState {
      public static final NoneState instance = new NoneState();

      private NoneState() {
         super(false, 1, (DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof GenerationState.NoneState) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return -1272884556;
      }

      @Override
      public String toString() {
         return "None";
      }
   }

   public static final class Thinking extends GenerationState {
      public static final Thinking instance = new Thinking();

      private Thinking() {
         // Active with no payload, so isActive is true here, unlike NoneState.
         super(true, (DefaultConstructorMarker)null);
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else {
            return !(other instanceof GenerationState.Thinking) ? false : true;
         }
      }

      @Override
      public int hashCode() {
         return 1043667756;
      }

      @Override
      public String toString() {
         return "Thinking";
      }
   }

   /**
    * An answer that was cut off; isGenerating is true while its continuation is being fetched.
    */
   public static final class Incomplete extends GenerationState {
      private final int messageId;
      private final boolean isGenerating;

      public Incomplete(int messageId, boolean isGenerating) {
         // isActive therefore mirrors isGenerating: Incomplete(7, false) is inactive and
         // Incomplete(7, true) is active.
         super(isGenerating, (DefaultConstructorMarker)null);
         this.messageId = messageId;
         this.isGenerating = isGenerating;
      }

      public final int getMessageId() {
         return this.messageId;
      }

      public final boolean isGenerating() {
         return this.isGenerating;
      }
   }

   /**
    * Holds a step counter with a caller-chosen active flag. As with Incomplete, equals is not
    * overridden, so two Progress(2, true) objects are not equal.
    */
   public static final class Progress extends GenerationState {
      private final int step;

      public Progress(int step, boolean active) {
         super(active, (DefaultConstructorMarker)null);
         this.step = step;
      }

      public final int getStep() {
         return this.step;
      }
   }

   public static final class Regenerating extends GenerationState {
      private final int regenerationId;

      public Regenerating(int regenerationId) {
         // Always active; only regenerationId distinguishes instances, so Regenerating(3) equals
         // any other Regenerating(3).
         super(true, (DefaultConstructorMarker)null);
         this.regenerationId = regenerationId;
      }

      public final int getRegenerationId() {
         return this.regenerationId;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof GenerationState.Regenerating)) {
            return false;
         } else {
            GenerationState.Regenerating that = (GenerationState.Regenerating)other;
            return this.regenerationId == that.regenerationId;
         }
      }

      @Override
      public int hashCode() {
         return Integer.hashCode(this.regenerationId);
      }

      @Override
      public String toString() {
         return "Regenerating(id=" + this.regenerationId + ")";
      }
   }
}
