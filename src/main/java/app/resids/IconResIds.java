/*
 * Holds two integer icon resource ids, assigned once when the class loads.
 */
package app.resids;

public abstract class IconResIds {
   public static final int ADJUST_ICON;
   public static final int FILTER_ICON;

   static {
      ADJUST_ICON = 2130903061;
      FILTER_ICON = 2130903064;
   }
}
