/*
 * Holds one integer resource id, DEFAULT_LABEL, assigned when the class loads.
 */
package app.resids;

public abstract class TextResIds {
   public static final int DEFAULT_LABEL;

   static {
      DEFAULT_LABEL = 2131034123;
   }
}
