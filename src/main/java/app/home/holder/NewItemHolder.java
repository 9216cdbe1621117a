/*
 * Binds a bare wallpaper entry into a card preview. It loads the wallpaper thumbnail through Glide
 * with a placeholder and a cross-fade. It shows or hides the new-badge animation. It sets a
 * debounced click on the card root that reports the wallpaper and the clicked view to the caller's
 * callback. Any other HomeItem kind returns at once and leaves the card's image, badge and
 * listener as they were.
 */
package app.home.holder;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.item.HomeItem;
import app.iconpack.ThemeExtensionsKt;
import app.resources.ids.DrawableIds;
import app.ui.binding2.CardPreviewBinding;
import app.ui.view.ViewExtensionsKt;

import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewItemHolder extends BaseItemHolder {
   private final CardPreviewBinding binding;

   public NewItemHolder(CardPreviewBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
   }

   @Override
   public void bind(HomeItem item, Function2<? super HomeItem, ? super View, Unit> onItemClick) {
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");

      // Only a direct WallpaperItem matches here, so a TopItem that wraps a wallpaper also takes
      // the early return.
      HomeItem.WallpaperItem wallpaperItem = null;

      if (item instanceof HomeItem.WallpaperItem) {
         wallpaperItem = (HomeItem.WallpaperItem) item;
      }

      if (wallpaperItem == null) {
         return;
      }

      // Glide's into() on the same ImageView replaces any earlier request on that view, so a
      // recycled card does not get a late thumbnail from its previous item.
      var request = Glide.with(this.binding.iconImage).load(wallpaperItem.getWallpaper().getThumb()).placeholder(DrawableIds.thumbPlaceholder);

      var crossFadeRequest = ThemeExtensionsKt.applyCrossFade(request);

      crossFadeRequest.into(this.binding.iconImage);

      Boolean isNew = wallpaperItem.getWallpaper().isNew();
      // areEqual treats null as unequal to TRUE, so only an explicit TRUE shows the animation.
      // False and null hide it, so a recycled holder does not keep an earlier item's animation.
      if (Intrinsics.areEqual(isNew, Boolean.TRUE)) {
         this.binding.animationView.setVisibility(View.VISIBLE);
      } else {
         this.binding.animationView.setVisibility(View.GONE);
      }

      ConstraintLayout root = this.binding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      // A new handler is built on every bind so that it captures this bind's wallpaperItem, and a
      // click reports the item bound most recently.
      ViewExtensionsKt.setDebouncedClickListener$default(root, 0L, new NewClickHandler(onItemClick, wallpaperItem), 1, null);
   }

   /**
    * Adapts the two-argument item callback to the one-argument view listener that the debounce
    * helper takes, passing arity 1 to Lambda.
    */
   private static final class NewClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
      final Function2<? super HomeItem, ? super View, Unit> onItemClick;
      final HomeItem.WallpaperItem wallpaperItem;

      NewClickHandler(Function2<? super HomeItem, ? super View, Unit> onItemClick, HomeItem.WallpaperItem wallpaperItem) {
         super(1);
         this.onItemClick = onItemClick;
         this.wallpaperItem = wallpaperItem;
      }

      /**
       * Throws if the view is null, otherwise forwards the captured wallpaper and the clicked view
       * to onItemClick.
       */
      public final void onClick(View it) {
         Intrinsics.checkNotNullParameter(it, "it");
         this.onItemClick.invoke(this.wallpaperItem, it);
      }

      @Override
      public Unit invoke(View it) {
         // Function1 must return a value, so the click runs first and then Unit.INSTANCE is
         // returned.
         onClick(it);
         return Unit.INSTANCE;
      }
   }
}
