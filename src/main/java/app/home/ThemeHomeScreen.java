/*
 * Tab host for the theme section that reports the screen key "theme_home". It maps tab 0 to the
 * featured themes, tab 1 to the top themes, and any other position to null.
 */
package app.home;

import app.featured.ThemeFeaturedFragment;
import app.listing.TabHostFragment;
import app.ui.top.ThemeTopFragment;

public final class ThemeHomeScreen extends TabHostFragment {
   @Override
   public String getScreen() {
      return "theme_home";
   }

   @Override
   public Class tabClassFor(int pos) {
      if (pos != 0) {
         return pos != 1 ? null : ThemeTopFragment.class;
      } else {
         return ThemeFeaturedFragment.class;
      }
   }
}
