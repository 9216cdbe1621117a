/*
 * Builds the views for a mixed favourites list whose entries are MyFavoriteItem subtypes:
 * wallpapers, native ad slots, themes and icons. onCreateViewHolder selects a holder by view type.
 * Wallpaper, ad and theme rows reuse shared holders wrapped in MappedItemHolder with a Favorite
 * mapper that converts the favourite item into the model each holder binds. Icon rows use the
 * local FavoriteIconHolder. Clicks leave through the three listeners passed to the constructor,
 * each given to every holder of its kind.
 */
package app.ralvetra.list;

import ads.AdManagerProvider;
import eventconfig.AppConfig;
import app.iconpack.IconPackExtensions;
import app.iconpack.LaunchGuard;
import app.iconpack.ThemeExtensionsKt;
import app.lorvevex.CreditViewKt;
import app.launcher3.RemotePreviewAdapter;
import app.prefs.ViewExtensionsKt;
import app.resources.ids.DrawableIds;
import app.ralvetra.list2.BaseItemHolder;
import app.ralvetra.list2.BaseListAdapter;
import app.ralvetra.list2.MappedItemHolder;
import app.ralvetra.ui.ThemeViewHolder;
import app.ui.binding2.IconCardBinding;
import app.ui.binding2.LottieCardBinding;
import app.ui.binding2.MediaCardBinding;
import app.wallpaper.holder.WallpaperItemHolder;

import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class FavoriteAdapter extends BaseListAdapter {
    /**
     * These listeners are shared by all holders created here, and each view type is given only the
     * listener that fits its content.
     */
    private final ThemeViewHolder.ThemeClickListener themeItemClick;
    private final WallpaperItemHolder.OnWallpaperClickListener wallpaperItemClick;
    private final RemotePreviewAdapter.ItemIconClickListener iconItemClick;

    public FavoriteAdapter(ThemeViewHolder.ThemeClickListener onThemeItemClick, WallpaperItemHolder.OnWallpaperClickListener onWallpaperItemClick, RemotePreviewAdapter.ItemIconClickListener onIconItemClickListener) {
        this.themeItemClick = onThemeItemClick;
        this.wallpaperItemClick = onWallpaperItemClick;
        this.iconItemClick = onIconItemClickListener;
    }

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WallpaperItemHolder.WallpaperHolder wallpaperHolder;
        MappedItemHolder mappedItemHolder;
        FavoriteIconHolder favoriteIconHolder;
        BaseItemHolder itemHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The instances are created only to read their getType() ids for comparison with viewType;
        // nothing from them is displayed.
        MyFavoriteItem.Wallpaper wallpaperItem = new MyFavoriteItem.Wallpaper();
        MyFavoriteItem.Native nativeItem = new MyFavoriteItem.Native();
        MyFavoriteItem.Theme themeItem = new MyFavoriteItem.Theme();
        MyFavoriteItem.Icon iconItem = new MyFavoriteItem.Icon();
        // The branches are tested in the order wallpaper, native, theme, icon, and the first
        // matching id decides the holder.
        if (viewType == wallpaperItem.getType()) {
            IconCardBinding binding = IconCardBinding.inflate(inflater, parent, false);
            Context context = parent.getContext();
            // Six dp in pixels for this context replaces the left and right padding, while the
            // inflated top and bottom padding are read back unchanged.
            int padding = IconPackExtensions.intDpToPx(6, context);
            binding.getRoot().setPadding(padding, binding.getRoot().getPaddingTop(), padding, binding.getRoot().getPaddingBottom());
            wallpaperHolder = new WallpaperItemHolder.WallpaperHolder(binding, true, wallpaperItemClick);
            // FavoriteWallpaperMapper turns each bound MyFavoriteItem into the HomeItem the
            // wallpaper holder expects, or null for other subtypes.
            mappedItemHolder = new MappedItemHolder(wallpaperHolder, FavoriteWallpaperMapper.INSTANCE);
            itemHolder = mappedItemHolder;
        } else if (viewType == nativeItem.getType()) {
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            // The ad host is a plain FrameLayout made in code, and "my_favorite" is the placement
            // string given to the ad container holder.
            WallpaperItemHolder.AdContainerHolder adContainerHolder = new WallpaperItemHolder.AdContainerHolder(frameLayout, true, "my_favorite");
            mappedItemHolder = new MappedItemHolder(adContainerHolder, FavoriteNativeMapper.INSTANCE);
            itemHolder = mappedItemHolder;
        } else if (viewType == themeItem.getType()) {
            LottieCardBinding binding = LottieCardBinding.inflate(inflater, parent, false);
            Context context = parent.getContext();
            int padding = IconPackExtensions.intDpToPx(6, context);
            binding.getRoot().setPadding(padding, binding.getRoot().getPaddingTop(), padding, binding.getRoot().getPaddingBottom());
            ThemeViewHolder.MyThemeViewHolder myThemeViewHolder = new ThemeViewHolder.MyThemeViewHolder(binding, true, themeItemClick);
            // FavoriteThemeMapper always passes false as the premium flag, unlike the banner theme
            // mapper.
            mappedItemHolder = new MappedItemHolder(myThemeViewHolder, FavoriteThemeMapper.INSTANCE);
            itemHolder = mappedItemHolder;
        } else if (viewType == iconItem.getType()) {
            MediaCardBinding binding = MediaCardBinding.inflate(inflater, parent, false);
            // No mapper is needed because FavoriteIconHolder casts and binds the favourite item
            // itself.
            favoriteIconHolder = new FavoriteIconHolder(binding, iconItemClick);
            itemHolder = favoriteIconHolder;
        } else if (!AppConfig.getInstance().isDebugMode()) {
            // Unknown view types get an empty holder instead of a crash
            FrameLayout frameLayout = new FrameLayout(parent.getContext());
            itemHolder = new FavoriteEmptyHolder(frameLayout);
        } else {
            // In debug mode an unknown view type stops at once, with the number in the message,
            // for example "Invalid view type: 9".
            throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
        return itemHolder;
    }

    /**
     * Binds a favourite icon entry into a media card: credit badges, a Glide thumbnail, its
     * display name and a click handler that may pass through the interstitial manager.
     */
    private static final class FavoriteIconHolder extends BaseItemHolder {
        private final MediaCardBinding binding;
        private final RemotePreviewAdapter.ItemIconClickListener listener;

        public FavoriteIconHolder(MediaCardBinding binding, RemotePreviewAdapter.ItemIconClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        @Override
        public void bind(BaseItem item) {
            // Throws ClassCastException if an item that is not a MyFavoriteItem is ever bound
            // here.
            bindIcon((MyFavoriteItem) item);
        }

        public void bindIcon(MyFavoriteItem item) {
            // Non-icon favourites return early and leave the card's previous content in place.
            if (!(item instanceof MyFavoriteItem.Icon)) {
                return;
            }
            MediaCardBinding mediaCardBinding = this.binding;
            MyFavoriteItem.Icon icon = (MyFavoriteItem.Icon) item;
            // Badge values are re-read on every bind so a recycled card reflects the current
            // favourite.
            CreditViewKt.bindCreditViews(mediaCardBinding, icon.getCredit(), icon.getDiscount(), icon.isNew(), icon.isPremium());
            try {
                // The placeholder shows during loading. Only exceptions thrown while building or
                // starting the request reach the catch, which shows the error drawable
                // immediately; load failures Glide reports later are not handled here.
                BaseRequestOptions requestOptions = Glide.with(this.binding.iconView).load(((MyFavoriteItem.Icon) item).getIconModel().getThumbUrl()).placeholder(DrawableIds.ic_icon_placeholder);
                ThemeExtensionsKt.applyCrossFade((RequestBuilder) requestOptions).into(this.binding.iconView);
            } catch (Exception e) {
                this.binding.iconView.setImageResource(DrawableIds.ic_icon_error);
            }
            TextView textView = this.binding.descText;
            CharSequence name = icon.getIconModel().getName();
            // An empty name displays as "No Name"; otherwise the name is shown unchanged.
            textView.setText(name.length() == 0 ? "No Name" : name);
            // Replacing the listener on each bind makes the lambda refer to the current item
            // instead of a stale one from before recycling.
            this.itemView.setOnClickListener((v) -> {
                FavoriteAdapter.FavoriteIconHolder.handleIconClick(FavoriteAdapter.FavoriteIconHolder.this, item, v);
            });
        }

        private static final void handleIconClick(FavoriteIconHolder holder, MyFavoriteItem item, View view) {
            // A false allowRefresh() result swallows the click without calling any listener.
            if (!LaunchGuard.INSTANCE.allowRefresh()) {
                return;
            }
            if (!LaunchGuard.INSTANCE.isCustomLauncher()) {
                // Opening the icon may show an interstitial first
                Context context = ViewExtensionsKt.getViewHolderContext(holder);
                // The context is passed only if it is an Activity, otherwise null, and
                // openIconDirectly runs as the follow-up action.
                IconPackExtensions.runWithActivityOrNext(AdManagerProvider.getInstance().getInterLoadManager(), context instanceof Activity ? (Activity) context : null, () -> {
                    FavoriteAdapter.FavoriteIconHolder.openIconDirectly(holder, item);
                });
            } else {
                // The custom launcher path calls the listener at once with the icon id and true,
                // without the interstitial manager.
                holder.listener.onIconClick(((MyFavoriteItem.Icon) item).getIconModel().getIconId(), true);
            }
        }

        /**
         * Same call as the custom-launcher branch, named so it can be passed as the deferred
         * action.
         */
        private static final void openIconDirectly(FavoriteIconHolder holder, MyFavoriteItem item) {
            holder.listener.onIconClick(((MyFavoriteItem.Icon) item).getIconModel().getIconId(), true);
        }
    }
}
