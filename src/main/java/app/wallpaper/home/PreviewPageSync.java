/*
 * A zero-argument callback that, when invoked, restyles the fragment's Set Default button for
 * whatever page its preview pager shows at that moment, then returns Unit.
 */
package app.wallpaper.home;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PreviewPageSync extends Lambda implements Function0 {
   final WallpaperPreviewFragment fragment;
   PreviewPageSync(WallpaperPreviewFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      this.syncPage();
      return Unit.INSTANCE;
   }

   /**
    * The pager's current item is read when the callback runs, not when it is constructed, so it
    * reflects the page on screen at that time. It throws UninitializedPropertyAccessException if
    * the pager was never bound.
    */
   public final void syncPage() {
      WallpaperPreviewFragment target = this.fragment;
      ViewPager2 pager = WallpaperPreviewFragment.getPreviewPager(target);
      if (pager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("previewPager");
         pager = null;
      }

      WallpaperPreviewFragment.selectPage(target, pager.getCurrentItem());
   }

}
