/*
 * Holds one integer resource id, EMPTY_STATE_TEXT, assigned when the class loads.
 */
package app.resids;

public abstract class StateResIds {
   public static final int EMPTY_STATE_TEXT;

   static {
      EMPTY_STATE_TEXT = 2132017433;
   }
}
