/*
 * Tab host for the wallpaper section that reports the screen key "wallpaper_home". It maps tab 0
 * to the featured wallpapers, tab 1 to the top wallpapers, and any other position to null.
 */
package app.home;

import app.featured.WallpaperFeaturedFragment;
import app.listing.TabHostFragment;
import app.ui.top.WallpaperTopFragment;

public final class WallpaperHomeScreen extends TabHostFragment {
   @Override
   public String getScreen() {
      return "wallpaper_home";
   }

   @Override
   public Class tabClassFor(int pos) {
      if (pos != 0) {
         return pos != 1 ? null : WallpaperTopFragment.class;
      } else {
         return WallpaperFeaturedFragment.class;
      }
   }
}
