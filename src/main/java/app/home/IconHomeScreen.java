/*
 * Tab host for the icon section that reports the screen key "icon_home". It maps tab 0 to the
 * featured icons, tab 1 to the top icons, and any other position to null.
 */
package app.home;

import app.featured.FeaturedIconFragment;
import app.listing.TabHostFragment;
import app.ui.top.IconTopFragment;

public final class IconHomeScreen extends TabHostFragment {
   @Override
   public String getScreen() {
      return "icon_home";
   }

   @Override
   public Class tabClassFor(int pos) {
      if (pos != 0) {
         return pos != 1 ? null : IconTopFragment.class;
      } else {
         return FeaturedIconFragment.class;
      }
   }
}
