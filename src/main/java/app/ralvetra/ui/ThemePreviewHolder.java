/*
 * Builds and binds the rows of a theme preview list in a RecyclerView. The Factory turns a view
 * type into one of five holder kinds by comparing it with the type reported by a fresh instance of
 * each ThemePreviewItem subtype, and inflates or creates the matching row view. Each holder's bind
 * checks the item's runtime type and ignores items of any other kind, so a mismatched item leaves
 * the row as it was. The detail row keeps its own like and favorite state between clicks and
 * reports each toggle through onItemClick as an action code (1 for like, 2 for favorite) plus the
 * new boolean. Only the suggestion holder does work on attach and detach, which it forwards to its
 * delegate.
 */
package app.ralvetra.ui;

import app.prefs.ViewExtensionsKt;

import app.ralvetra.list.ThumbsAdapter;

import app.resources.ids.ColorRes;
import app.resources.ids.DimenRes;
import app.resources.ids.DrawableIds;
import app.resources.ids.StringIds;

import ads.AdManagerProvider;
import ads.banner.BannerConfig;
import ads.banner.BannerDisplayMode;
import ads.banner.BannerEventListener;
import app.callbacks.ActivityCallback;

import eventconfig.AppConfig;
import screen.ScreenAware;
import app.iconpack.IconPackExtensions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.ListBinding;
import app.ui.binding2.LottieCardBinding;
import app.ui.binding2.SettingsItemBinding;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemePreviewItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base type for every row holder; subclasses supply bind and may override the attach and detach
 * hooks.
 */
public abstract class ThemePreviewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared factory instance; rows are created through Companion.create.
     */
    public static final Factory Companion = new Factory(null);

    /**
     * Private, so holders are only built through the public constructor below.
     */
    private ThemePreviewHolder(View view) {
        super(view);
    }

    /**
     * The marker argument is ignored; every subclass passes null and the view goes straight to the
     * private constructor.
     */
    public ThemePreviewHolder(View view, DefaultConstructorMarker defaultConstructorMarker) {
        this(view);
    }

    /**
     * theme may be of any item kind, and each implementation acts only on its own kind;
     * onItemClick receives an action code and a boolean state.
     */
    public abstract void bind(ThemePreviewItem theme, Function2<? super Integer, ? super Boolean, Unit> onItemClick);

    /**
     * Does nothing by default; ThemeSuggestHolder is the only override.
     */
    public void onAttached() {
    }

    public void onDetached() {
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Inflates with attachToParent false because the RecyclerView attaches the row itself.
         * Each branch builds a new item instance only to read its type, so the view type values
         * come from those subclasses. Example: a viewType equal to the ThumbsPreview type inflates
         * a ListBinding and returns a ThumbsHolder.
         */
        public ThemePreviewHolder create(ViewGroup viewGroup, int viewType) {
            final ThemePreviewHolder userThemeHolder;
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            if (viewType == new ThemePreviewItem.ThemeSuggest().getType()) {
                LottieCardBinding suggestBinding = LottieCardBinding.inflate(layoutInflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(suggestBinding, "inflate(...)");
                userThemeHolder = new ThemeSuggestHolder(suggestBinding);
            } else if (viewType == new ThemePreviewItem.ThumbsPreview().getType()) {
                ListBinding thumbsBinding = ListBinding.inflate(layoutInflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(thumbsBinding, "inflate(...)");
                userThemeHolder = new ThumbsHolder(thumbsBinding);
            } else if (viewType == new ThemePreviewItem.ThemeDetail().getType()) {
                SettingsItemBinding detailBinding = SettingsItemBinding.inflate(layoutInflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(detailBinding, "inflate(...)");
                userThemeHolder = new ThemeDetailHolder(detailBinding);
            } else if (viewType == new ThemePreviewItem.Header().getType()) {
                // Header and native ad rows are built in code from a plain view, with no inflated
                // layout.
                userThemeHolder = new HeaderHolder(new TextViewCustomFont(viewGroup.getContext()));
            } else if (viewType == new ThemePreviewItem.Native().getType()) {
                userThemeHolder = new NativeAdHolder(new FrameLayout(viewGroup.getContext()));
            } else {
                // Unknown view types fail fast in debug builds and fall back to a suggestion card otherwise
                if (AppConfig.getInstance().isDebugMode()) {
                    throw new IllegalArgumentException("Invalid view type " + viewType);
                }
                // Same layout and holder as the suggestion branch, so an unknown type still yields
                // a usable row.
                LottieCardBinding fallbackBinding = LottieCardBinding.inflate(layoutInflater, viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(fallbackBinding, "inflate(...)");
                userThemeHolder = new ThemeSuggestHolder(fallbackBinding);
            }
            return userThemeHolder;
        }

        /**
         * Marker argument is ignored; delegates to the private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Row that shows a list of thumbnails through its own ThumbsAdapter inside the binding's
     * RecyclerView.
     */
    public static final class ThumbsHolder extends ThemePreviewHolder {
        private final ThumbsAdapter adapter;
        private final ListBinding binding;

        public ThumbsHolder(ListBinding binding) {
            super(binding.getRootView(), null);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // One adapter per holder, reused on every bind.
            this.adapter = new ThumbsAdapter();
            // Needs the root view's layout params to exist already, since their height is
            // overwritten below.
            int screenHeight = ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels;
            // Fixed height set once at construction: 40 percent of screen height on a tablet
            // layout, 45 percent otherwise; for a 2000 px tall screen that gives 800 or 900 px.
            binding.getRootView().getLayoutParams().height = (int) (((float) screenHeight) * (ViewExtensionsKt.isTabletLayout(ViewExtensionsKt.getViewHolderContext(this)) ? 0.4f : 0.45f));
        }

        @Override
        public void bind(ThemePreviewItem theme, Function2<? super Integer, ? super Boolean, Unit> onItemClick) {
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            if (theme instanceof ThemePreviewItem.ThumbsPreview) {
                // The new list goes to the same adapter instance, then the adapter is attached to
                // the RecyclerView.
                this.adapter.submitList(((ThemePreviewItem.ThumbsPreview) theme).getThumbs());
                this.binding.recyclerView.setAdapter(this.adapter);
            }
        }
    }

    /**
     * Row that hosts a native ad inside a FrameLayout created by the factory.
     */
    public static final class NativeAdHolder extends ThemePreviewHolder {
        /**
         * Key of the last bound native item; stays empty until a Native item is bound.
         */
        private String cachedKey = "";
        private final FrameLayout container;

        public NativeAdHolder(FrameLayout frameLayout) {
            super(frameLayout, null);
            Intrinsics.checkNotNullParameter(frameLayout, "frameLayout");
            this.container = frameLayout;
            // Full width and wrap-content height, with side, top and bottom margins from dimension
            // resources.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.itemSpacing);
            params.rightMargin = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.itemSpacing);
            params.topMargin = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.sectionSpacing);
            params.bottomMargin = ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.adBottomMargin);
            frameLayout.setLayoutParams(params);
            Context context = ViewExtensionsKt.getViewHolderContext(this);
            // The screen name comes from the context when it implements ScreenAware; a
            // non-ScreenAware context or a null name both fall back to "theme_preview".
            ScreenAware screenAware = context instanceof ScreenAware ? (ScreenAware) context : null;
            String screen = screenAware == null ? null : screenAware.getScreen();
            if (screen == null) {
                screen = "theme_preview";
            }
            // The container is tagged with that screen name.
            frameLayout.setTag(screen);
        }

        @Override
        public void bind(ThemePreviewItem theme, Function2<? super Integer, ? super Boolean, Unit> onItemClick) {
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            if (theme instanceof ThemePreviewItem.Native) {
                // The ad manager is looked up by the item's cached key, so rows with the same key
                // share the same cached manager.
                BannerEventListener manager = AdManagerProvider.getInstance().getCachedNativeManager(((ThemePreviewItem.Native) theme).getCachedKey());
                FrameLayout frameLayout = this.container;
                ThemePreviewItem.Native nativeItem = (ThemePreviewItem.Native) theme;
                // Ad height is 36 percent of screen height, for example 720 px on a 2000 px tall
                // screen; corner radius comes from a dimension resource and the divider is shown.
                BannerConfig.BannerConfigBuilder configBuilder = new BannerConfig.BannerConfigBuilder().setSize(nativeItem.getNativeType()).setHeight((int) (ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels * 0.36f)).setRadius(ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.adCornerRadius)).setShowDivider(true);
                Context viewHolderContext = ViewExtensionsKt.getViewHolderContext(this);
                // Colors are passed as given: card background to setPadding, overlay blended over
                // card background with compositeColors to setStartIcon, accent to setEndIcon,
                // textPrimary to setBackgroundColor and textSecondary to setTextColor, with the
                // GONE display mode.
                manager.showMain(frameLayout, configBuilder.setPadding(viewHolderContext.getColor(ColorRes.cardBackground)).setStartIcon(ColorUtils.compositeColors(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.overlayColor), ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.cardBackground))).setEndIcon(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.accentColor)).setBackgroundColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.textPrimary)).setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.textSecondary)).setVisibility(BannerDisplayMode.GONE).build());
                // Recorded after the ad has been handed to the container.
                this.cachedKey = nativeItem.getCachedKey();
            }
        }
    }

    /**
     * Row that shows a theme's name, credit badge, likes, favorite state, description and
     * ownership or price.
     */
    public static final class ThemeDetailHolder extends ThemePreviewHolder {
        private final SettingsItemBinding binding;
        /**
         * favorite, liked and likeCount are copied from the theme on bind, then changed by clicks
         * without going back to the theme.
         */
        private boolean favorite;
        private boolean liked;
        private int likeCount;
        // Never set here, so ownership is taken from the theme alone
        private boolean owned;

        public ThemeDetailHolder(SettingsItemBinding binding) {
            super(binding.getRoot(), null);
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Flips liked, reports action 1 with the new value, then moves the count by one and
         * redraws. Example: liked false with count 10 becomes liked true with count 11; a second
         * click returns to false and 10.
         */
        private static final void onLikeClick(ThemeDetailHolder themeDetailHolder, Function2 onItemClick, View view) {
            Intrinsics.checkNotNullParameter(themeDetailHolder, "this$0");
            Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");

            boolean nowLiked = !themeDetailHolder.liked;
            themeDetailHolder.liked = nowLiked;
            // The callback runs before likeCount changes, so it sees the new liked flag but not
            // the new count.
            onItemClick.invoke(1, themeDetailHolder.liked);
            int count = themeDetailHolder.likeCount;
            themeDetailHolder.likeCount = nowLiked ? count + 1 : count - 1;
            themeDetailHolder.bindLikes(nowLiked, themeDetailHolder.likeCount);
        }

        /**
         * Flips favorite, reports action 2 with the new value and redraws the icon; the theme
         * object itself is left unchanged.
         */
        private static final void onFavoriteClick(ThemeDetailHolder themeDetailHolder, Function2 onItemClick, View view) {
            Intrinsics.checkNotNullParameter(themeDetailHolder, "this$0");
            Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");

            themeDetailHolder.favorite = !themeDetailHolder.favorite;
            onItemClick.invoke(2, themeDetailHolder.favorite);
            themeDetailHolder.bindFavoriteIcon(themeDetailHolder.favorite);
        }

        /**
         * Reads only the theme's flag, not the holder's favorite field.
         */
        private void bindFavorite(ThemeResponse theme) {
            bindFavoriteIcon(theme.isFavorite());
        }

        /**
         * Icon and text color follow isLiked, and the text shows the count given.
         */
        private void bindLikes(boolean isLiked, int likeNumber) {
            Drawable startIcon = ContextCompat.getDrawable(this.itemView.getContext(), isLiked ? DrawableIds.icLiked : DrawableIds.icLike);
            this.binding.hintText.setCompoundDrawablesWithIntrinsicBounds(startIcon, (Drawable) null, (Drawable) null, (Drawable) null);
            this.binding.hintText.setTextColor((isLiked ? this.itemView.getContext().getColor(ColorRes.likeActive) : this.itemView.getContext().getColor(ColorRes.textSecondary)));
            this.binding.hintText.setText(String.valueOf(likeNumber));
        }

        /**
         * A credit above zero gives the credit badge and creditText color; otherwise free themes
         * get the free icon while premium users get no icon. Example: credit null and isPremium
         * false shows the free icon with textPrimary color.
         */
        private void bindCredit(ThemeResponse theme, boolean isPremium) {
            Drawable credit = null;
            if (!(theme.getCredit() != null && theme.getCredit().intValue() > 0)) {
                credit = isPremium ? null : ContextCompat.getDrawable(this.itemView.getContext(), DrawableIds.icFreeTheme);
            } else {
                credit = ContextCompat.getDrawable(this.itemView.getContext(), DrawableIds.icCreditBadge);
            }
            this.binding.summaryText.setCompoundDrawablesWithIntrinsicBounds(credit, (Drawable) null, (Drawable) null, (Drawable) null);
            this.binding.summaryText.setText(theme.getName());
            TextView textView = this.binding.summaryText;
            textView.setTextColor(theme.getCredit() != null && theme.getCredit().intValue() > 0 ? this.itemView.getContext().getColor(ColorRes.creditText) : this.itemView.getContext().getColor(ColorRes.textPrimary));
            // Selecting the TextView is what lets it marquee-scroll a long name when its layout
            // enables marquee.
            this.binding.summaryText.setSelected(true);
        }

        /**
         * Icon and text color follow isFavorite.
         */
        private void bindFavoriteIcon(boolean isFavorite) {
            Drawable favoriteIcon = ContextCompat.getDrawable(this.itemView.getContext(), isFavorite ? DrawableIds.icFavorited : DrawableIds.icFavorite);
            this.binding.titleText.setCompoundDrawablesWithIntrinsicBounds(favoriteIcon, (Drawable) null, (Drawable) null, (Drawable) null);
            this.binding.titleText.setTextColor((isFavorite ? this.itemView.getContext().getColor(ColorRes.favoriteActive) : this.itemView.getContext().getColor(ColorRes.textSecondary)));
        }

        @Override
        public void bind(ThemePreviewItem theme, Function2<? super Integer, ? super Boolean, Unit> onItemClick) {
            ThemeResponse themeData;
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            // Does nothing unless the item is a ThemeDetail that carries a theme.
            if ((theme instanceof ThemePreviewItem.ThemeDetail) && (themeData = ((ThemePreviewItem.ThemeDetail) theme).getTheme()) != null) {
                boolean isPremium = ((ThemePreviewItem.ThemeDetail) theme).isPremium();
                bindCredit(themeData, isPremium);
                bindFavorite(themeData);
                // A null like count is treated as 0, both for display and for the stored count.
                bindLikes(themeData.isLike(), themeData.getLikeNumber() != null ? themeData.getLikeNumber().intValue() : 0);
                this.liked = themeData.isLike();
                this.likeCount = themeData.getLikeNumber() != null ? themeData.getLikeNumber().intValue() : 0;
                // Listeners are replaced on every bind, so clicks always report through the latest
                // onItemClick.
                this.binding.hintText.setOnClickListener(view -> onLikeClick(this, onItemClick, view));
                this.favorite = themeData.isFavorite();
                this.binding.titleText.setOnClickListener(view -> onFavoriteClick(this, onItemClick, view));
                TextView descriptionView = this.binding.unitText;
                CharSequence notNullDesc = themeData.getDescription();
                // A null or empty description shows the noDescription string instead.
                descriptionView.setText(notNullDesc == null || notNullDesc.length() == 0 ? this.itemView.getContext().getString(StringIds.noDescription) : themeData.getDescription());
                // Three cases: owned shows the owned label and icon; no credit or a premium user
                // hides the container with INVISIBLE, which keeps its space; otherwise the coin
                // icon and the credit amount are shown. Example: credit 50, not owned and not
                // premium shows the coin and "50".
                if (themeData.isOwned() || this.owned) {
                    this.binding.container.setVisibility(View.VISIBLE);
                    this.binding.valueText.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.textSecondary));
                    this.binding.valueText.setText(StringIds.owned);
                    this.binding.icon.setImageResource(DrawableIds.icOwned);
                } else if (themeData.getNotNullCredit() <= 0 || isPremium) {
                    this.binding.container.setVisibility(View.INVISIBLE);
                } else {
                    this.binding.icon.setImageResource(DrawableIds.icCoin);
                    this.binding.valueText.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.creditText));
                    this.binding.valueText.setText(String.valueOf(themeData.getCredit()));
                    this.binding.container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Row that shows a suggested theme through a MyThemeViewHolder delegate and names its screen
     * as "open_theme".
     */
    public static final class ThemeSuggestHolder extends ThemePreviewHolder implements ScreenAware {
        private final ThemeViewHolder.MyThemeViewHolder delegate;

        @Override
        public Context getContext() {
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return context;
        }

        // Shows an interstitial when one is available, then opens the chosen theme
        private static final void showInterstitialThenOpen(ThemeSuggestHolder holder, Context context, int themeId) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(context, "context");
            // The interstitial manager comes from the shared ad provider.
            ActivityCallback interLoadManager = AdManagerProvider.getInstance().getInterLoadManager();
            Intrinsics.checkNotNullExpressionValue(interLoadManager, "getInterLoadManager(...)");
            // A non-Activity context is passed as null; opening the theme is handed over as the
            // follow-up action.
            IconPackExtensions.runWithActivityOrNext(interLoadManager, context instanceof Activity ? (Activity) context : null, () -> openTheme(holder, themeId, context));
        }

        private static final void openTheme(ThemeSuggestHolder holder, int themeId, Context context) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            // The event name includes the theme id, for example "open_theme_42" for id 42.
            holder.logEvent("click", "open_theme_" + themeId);
            Intent intent = new Intent(context, ThemePreviewActivity.class);
            // CLEAR_TOP removes the activities above an existing ThemePreviewActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The theme id travels under the "extra_theme_id" key.
            intent.putExtra("extra_theme_id", themeId);
            context.startActivity(intent);
        }

        @Override
        public void bind(ThemePreviewItem theme, Function2<? super Integer, ? super Boolean, Unit> onItemClick) {
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            if ((theme instanceof ThemePreviewItem.ThemeSuggest) && ((ThemePreviewItem.ThemeSuggest) theme).getTheme() != null) {
                // Skipped when the suggestion has no theme; otherwise the theme and premium flag
                // are wrapped in a MyTheme and handed to the delegate.
                this.delegate.bindMyTheme(new ThemeItem.MyTheme(((ThemePreviewItem.ThemeSuggest) theme).getTheme(), ((ThemePreviewItem.ThemeSuggest) theme).isPremium(), -1));
            }
        }

        @Override
        public void onAttached() {
            super.onAttached();
            // Forwarded so the delegate can react while the row is on screen.
            this.delegate.onAttached();
        }

        @Override
        public void onDetached() {
            super.onDetached();
            // Forwarded so the delegate can react when the row leaves the screen.
            this.delegate.onDetached();
        }

        @Override
        public String getScreen() {
            return "open_theme";
        }

        public ThemeSuggestHolder(LottieCardBinding binding) {
            super(binding.getRoot(), null);
            Intrinsics.checkNotNullParameter(binding, "binding");
            // The delegate owns the card binding; its click callback supplies the context and
            // theme id used to open the theme.
            this.delegate = new ThemeViewHolder.MyThemeViewHolder(binding, true, (context, themeId) -> showInterstitialThenOpen(this, context, themeId));
        }
    }

    /**
     * Row that shows a section title from a string resource.
     */
    public static final class HeaderHolder extends ThemePreviewHolder {
        private final TextViewCustomFont text;

        public HeaderHolder(TextViewCustomFont textViewCustomFont) {
            super(textViewCustomFont, null);
            Intrinsics.checkNotNullParameter(textViewCustomFont, "text");
            this.text = textViewCustomFont;
            textViewCustomFont.setFont(2);
            // Padding order is left, top, right, bottom: itemSpacing on three sides and
            // sectionSpacing below.
            textViewCustomFont.setPadding(ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.itemSpacing), ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.itemSpacing), ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.itemSpacing), ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.sectionSpacing));
            // The header follows the layout direction.
            textViewCustomFont.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            // The dimension is already in pixels, so it is not scaled a second time.
            textViewCustomFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.headerTextSize));
            // Text color is fixed here, so bind only changes the text.
            textViewCustomFont.setTextColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.textPrimary));
        }

        @Override
        public void bind(ThemePreviewItem theme, Function2<? super Integer, ? super Boolean, Unit> onItemClick) {
            Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
            if (theme instanceof ThemePreviewItem.Header) {
                // The item carries a string resource id, which is resolved against the holder's
                // context.
                this.text.setText(ViewExtensionsKt.getViewHolderContext(this).getString(((ThemePreviewItem.Header) theme).getTextRes()));
            }
        }
    }
}
