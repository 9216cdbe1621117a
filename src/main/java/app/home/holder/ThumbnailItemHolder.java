/*
 * Binds a wallpaper card that arrives wrapped in a TopItem. It unwraps the inner WallpaperItem and
 * sets a debounced click that reports that inner item together with the clicked view. It loads the
 * wallpaper thumbnail into trailingIcon with a placeholder and a cross-fade, then hides the credit
 * row. Any other item, including a bare WallpaperItem, returns early and leaves the card
 * untouched.
 */
package app.home.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.item.HomeItem;
import app.iconpack.ThemeExtensionsKt;
import app.resources.ids.DrawableIds;
import app.ui.binding2.IconCardBinding;
import app.ui.view.ViewExtensionsKt;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThumbnailItemHolder extends BaseItemHolder {
   private final IconCardBinding binding;

   public ThumbnailItemHolder(IconCardBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
   }

   @Override
   public void bind(HomeItem item, Function2<? super HomeItem, ? super View, Unit> onItemClick) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");

      // The item must be a TopItem whose inner item is a WallpaperItem; a TopItem holding a theme
      // or any other kind returns here.
      HomeItem.TopItem topItem = null;
      if (item instanceof HomeItem.TopItem) {
         topItem = (HomeItem.TopItem) item;
      }
      HomeItem innerItem = topItem != null ? topItem.getItem() : null;
      HomeItem.WallpaperItem wallpaperItem = null;
      if (innerItem instanceof HomeItem.WallpaperItem) {
         wallpaperItem = (HomeItem.WallpaperItem) innerItem;
      }

      if (wallpaperItem == null) {
         return;
      }

      ConstraintLayout root = this.binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // The handler stores the inner WallpaperItem, so the callback never receives the TopItem
      // wrapper.
      ViewExtensionsKt.setDebouncedClickListener$default(root, 0L, new ThumbClickHandler(onItemClick, wallpaperItem), 1, null);

      // Scoped to the root's context. The placeholder stays in trailingIcon until the thumbnail
      // loads.
      var request = Glide.with(this.binding.getRoot().getContext()).load(wallpaperItem.getWallpaper().getThumb()).placeholder(DrawableIds.thumbPlaceholder);

      var crossFadeRequest = ThemeExtensionsKt.applyCrossFade(request);

      crossFadeRequest.into(this.binding.trailingIcon);

      // The credit row is hidden on every successful bind, so a wallpaper card bound here never
      // shows it, whatever an earlier item set.
      LinearLayout creditContainer = this.binding.rowLayout;
      Intrinsics.checkNotNullExpressionValue(creditContainer, "creditContainer");
      ViewExtensionsKt.setGone(creditContainer);
   }

   /**
    * Turns the view click into a callback call with the captured wallpaper and the clicked view.
    */
   private static final class ThumbClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
      final Function2<? super HomeItem, ? super View, Unit> onItemClick;
      final HomeItem.WallpaperItem wallpaperItem;

      ThumbClickHandler(Function2<? super HomeItem, ? super View, Unit> onItemClick, HomeItem.WallpaperItem wallpaperItem) {
         super(1);
         this.onItemClick = onItemClick;
         this.wallpaperItem = wallpaperItem;
      }

      public final void onClick(View it) {
         Intrinsics.checkNotNullParameter(it, "it");
         this.onItemClick.invoke(this.wallpaperItem, it);
      }

      @Override
      public Unit invoke(View it) {
         // The click runs first, then Unit.INSTANCE is returned as Function1 requires.
         onClick(it);
         return Unit.INSTANCE;
      }
   }
}
