/*
 * Shows a list of featured theme items through BaseListFragment and routes taps to other screens.
 * The view model is built lazily on first access, kept in the host activity's ViewModelStore so it
 * outlives this fragment's view, and created from the application context by a single-initializer
 * factory. onItemClick tests the item's type in a fixed order. Promo, banner and category items
 * start CategoryDetailActivity with -9 as the first int, and a theme item opens
 * ThemePreviewActivity.
 */
package app.featured;

import app.filter.viewmodel.ThemeFeaturedViewModel;
import app.home.item.HomeItem;
import app.home.item.IconTitleItem;
import app.listing.BaseListFragment;
import app.resources.ids.StringIds;

import kotlin.Lazy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ThemeFeaturedFragment extends BaseListFragment<HomeItem.ThemeItem> {

    /**
     * The helpers run on the first getValue, not here; that access must happen while the fragment
     * is attached, since the store and the context both come from require calls that throw
     * IllegalStateException otherwise.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ThemeFeaturedViewModel.class), new ViewModelStoreProvider(this), new ViewModelCreationExtrasProvider(null, this), new FactoryProvider());

    /**
     * Inner so invoke can reach the enclosing fragment; the factory it returns can build only
     * ThemeFeaturedViewModel.
     */
    final class FactoryProvider extends Lambda implements Function0 {
        FactoryProvider() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            ThemeFeaturedFragment fragment = ThemeFeaturedFragment.this;
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            ViewModelFactory factory = new ViewModelFactory(fragment);
            builder.addInitializer(Reflection.getOrCreateKotlinClass(ThemeFeaturedViewModel.class), factory);
            return builder.build();
        }
    }

    /**
     * Falls back to the activity's default extras when the producer is null or yields null. This
     * fragment passes null, so the fallback is always taken here.
     */
    public static final class ViewModelCreationExtrasProvider extends Lambda implements Function0 {
        final Function0 extrasProducer;
        final Fragment fragment;

        public ViewModelCreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
            super(0);
            this.extrasProducer = extrasProducer;
            this.fragment = fragment;
        }

        @Override
        public final CreationExtras invoke() {
            CreationExtras defaultExtras;
            Function0 producer = this.extrasProducer;
            if (producer == null || (defaultExtras = (CreationExtras) producer.invoke()) == null) {
                defaultExtras = this.fragment.requireActivity().getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(defaultExtras, "requireActivity().defaultViewModelCreationExtras");
            }
            return defaultExtras;
        }
    }

    /**
     * Called by the factory only when the activity's store has no ThemeFeaturedViewModel yet. The
     * extras argument is checked for null and otherwise unused; the model gets the application
     * context only.
     */
    static final class ViewModelFactory extends Lambda implements Function1 {
        final ThemeFeaturedFragment fragment;

        ViewModelFactory(ThemeFeaturedFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        public final ThemeFeaturedViewModel createViewModel(CreationExtras initializer) {
            Intrinsics.checkNotNullParameter(initializer, "$this$initializer");
            // requireContext throws IllegalStateException if the fragment is detached when the
            // model is first created.
            Context applicationContext = this.fragment.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            return new ThemeFeaturedViewModel(applicationContext);
        }

        @Override
        public Object invoke(Object o) {
            return createViewModel((CreationExtras) o);
        }
    }

    /**
     * Returns the activity's store rather than the fragment's, giving the view model activity
     * scope. Another fragment in the same activity asking that store for ThemeFeaturedViewModel
     * gets the same instance.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        final Fragment fragment;

        public ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
            return viewModelStore;
        }
    }

    @Override // app.listing.BaseListFragment
    public ThemeFeaturedViewModel getViewModel() {
        // The first call creates the model through the helpers above; later calls return the same
        // cached object.
        return (ThemeFeaturedViewModel) this.viewModel.getValue();
    }

    @Override // app.listing.BaseListFragment
    public String getScreen() {
        // Fixed key that this fragment returns to BaseListFragment as its screen name.
        return "theme_featured";
    }

    @Override // app.listing.BaseListFragment
    public void onItemClick(HomeItem item, View view) {
        // Types are tested top to bottom and the first match wins; every branch returns after
        // starting an activity, and unknown item types are ignored.
        Intrinsics.checkNotNullParameter(item, "item");
        // The fifth launcher argument, the category type, is left null (its default).
        if (item instanceof IconTitleItem.PromoItem) {
            CategoryDetailActivity.Companion companion = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            String title = getString(StringIds.promoTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // Example: tapping a PromoItem calls start(context, -9, -2, promo title, null).
            companion.start(context, -9, -2, title, null);
            return;
        }
        if (item instanceof IconTitleItem.BannerItem2) {
            CategoryDetailActivity.Companion companion2 = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            String title = getString(StringIds.bannerTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            companion2.start(context, -9, -3, title, null);
            return;
        }
        if (item instanceof IconTitleItem.CategoryPromoItem) {
            CategoryDetailActivity.Companion companion3 = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            IconTitleItem.CategoryPromoItem categoryPromoItem = (IconTitleItem.CategoryPromoItem) item;
            companion3.start(context, -9, categoryPromoItem.getCategory().getId(), categoryPromoItem.getTitle(), null);
            return;
        }
        // Category ids -1 and -2 map to fixed string-resource titles, and -2 produces the same
        // launch as a PromoItem.
        if (item instanceof HomeItem.CategoryItem) {
            HomeItem.CategoryItem categoryItem = (HomeItem.CategoryItem) item;
            Integer id = categoryItem.getCategory().getId();
            if (id != null && id.intValue() == -1) {
                CategoryDetailActivity.Companion companion4 = CategoryDetailActivity.Companion;
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                String title = getString(StringIds.defaultCategoryTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                companion4.start(context, -9, -1, title, null);
                return;
            }
            if (id != null && id.intValue() == -2) {
                CategoryDetailActivity.Companion companion5 = CategoryDetailActivity.Companion;
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                String title = getString(StringIds.promoTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                companion5.start(context, -9, -2, title, null);
                return;
            }
            // Reached for any other category id, including null.
            CategoryDetailActivity.Companion companion6 = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            // Generic case: the second int is the category's id and the title is the category's
            // name.
            companion6.start(context, -9, item.getId(), categoryItem.getCategory().getName(), null);
            return;
        }
        // Only theme items continue past this point.
        if (!(item instanceof HomeItem.ThemeItem)) {
            return;
        }
        Intent intent = new Intent(getActivity(), ThemePreviewActivity.class);
        // The theme id extra carries the item's id.
        intent.putExtra("extra_theme_id", item.getId());
        // When getActivity returns null, the built intent is dropped and nothing starts.
        Context context = getActivity();
        if (context != null) {
            context.startActivity(intent);
        }
    }
}
