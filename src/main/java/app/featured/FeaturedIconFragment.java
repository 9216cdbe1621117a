/*
 * Shows a list of featured icon items through BaseListFragment and turns a tap on an item into
 * navigation. The view model is created lazily on first access and stored in the host activity's
 * ViewModelStore, so it lives as long as that activity rather than this fragment. Its factory
 * builds it from the application context. onItemClick tests the tapped item's type in order.
 * Promo, banner and category items start CategoryDetailActivity with -11 as the first int, and an
 * icon pack item opens LorveVexPreviewActivity.
 */
package app.featured;

import app.filter.viewmodel.IconFeaturedViewModel;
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

import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity;
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class FeaturedIconFragment extends BaseListFragment<HomeItem.IconPackItem> {

    /**
     * Nothing is created here; the helpers run on the first getValue. Because the store comes from
     * requireActivity, that first access must happen while the fragment is attached, or
     * requireActivity throws IllegalStateException.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(IconFeaturedViewModel.class), new ViewModelStoreProvider(this), new ViewModelCreationExtrasProvider(null, this), new FactoryProvider());

    /**
     * Inner rather than static so invoke can reach the enclosing fragment; the factory it builds
     * has a single initializer, for IconFeaturedViewModel.
     */
    final class FactoryProvider extends Lambda implements Function0 {
        FactoryProvider() {
            super(0);
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            FeaturedIconFragment fragment = FeaturedIconFragment.this;
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            ViewModelFactory factory = new ViewModelFactory(fragment);
            builder.addInitializer(Reflection.getOrCreateKotlinClass(IconFeaturedViewModel.class), factory);
            return builder.build();
        }
    }

    /**
     * When extrasProducer is null, or returns null, falls back to the activity's default creation
     * extras. The fragment passes null as the producer, so here the activity's extras are always
     * used.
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
     * Runs inside the factory only when the store holds no IconFeaturedViewModel yet. It ignores
     * the extras it is given and passes the application context, so no fragment or activity
     * context is handed to the model.
     */
    static final class ViewModelFactory extends Lambda implements Function1 {
        final FeaturedIconFragment fragment;

        ViewModelFactory(FeaturedIconFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        public final IconFeaturedViewModel createViewModel(CreationExtras initializer) {
            Intrinsics.checkNotNullParameter(initializer, "$this$initializer");
            // requireContext throws IllegalStateException if the fragment is detached at the
            // moment the model is first created.
            Context applicationContext = this.fragment.requireContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            return new IconFeaturedViewModel(applicationContext);
        }

        @Override
        public Object invoke(Object o) {
            return createViewModel((CreationExtras) o);
        }
    }

    /**
     * Handing out the activity's store instead of the fragment's is what scopes the view model to
     * the activity. Another fragment in the same activity asking that store for
     * IconFeaturedViewModel receives the same instance.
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
    public IconFeaturedViewModel getViewModel() {
        // The first call triggers creation through the helpers above; later calls return the
        // cached instance.
        return (IconFeaturedViewModel) this.viewModel.getValue();
    }

    @Override // app.listing.BaseListFragment
    public String getScreen() {
        // Fixed key that this fragment returns to BaseListFragment as its screen name.
        return "icon_featured";
    }

    @Override // app.listing.BaseListFragment
    public void onItemClick(HomeItem item, View view) {
        // Checks run top to bottom and the first matching type wins; each branch returns after
        // starting an activity, and an item that matches none does nothing.
        Intrinsics.checkNotNullParameter(item, "item");
        // The fifth launcher argument, the category type, is left null (its default).
        if (item instanceof IconTitleItem.PromoItem) {
            CategoryDetailActivity.Companion companion = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            String title = getString(StringIds.promoTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            // Example: tapping a PromoItem calls start(context, -11, -2, promo title, null).
            companion.start(context, -11, -2, title, null);
            return;
        }
        if (item instanceof IconTitleItem.BannerItem2) {
            CategoryDetailActivity.Companion companion2 = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            String title = getString(StringIds.bannerTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            companion2.start(context, -11, -3, title, null);
            return;
        }
        if (item instanceof IconTitleItem.CategoryPromoItem) {
            CategoryDetailActivity.Companion companion3 = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            IconTitleItem.CategoryPromoItem categoryPromoItem = (IconTitleItem.CategoryPromoItem) item;
            companion3.start(context, -11, categoryPromoItem.getCategory().getId(), categoryPromoItem.getTitle(), null);
            return;
        }
        // Category ids -1 and -2 get fixed titles from string resources, and -2 leads to the same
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
                companion4.start(context, -11, -1, title, null);
                return;
            }
            if (id != null && id.intValue() == -2) {
                CategoryDetailActivity.Companion companion5 = CategoryDetailActivity.Companion;
                Context context = requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                String title = getString(StringIds.promoTitle);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                companion5.start(context, -11, -2, title, null);
                return;
            }
            // Any other category id, including null, ends here.
            CategoryDetailActivity.Companion companion6 = CategoryDetailActivity.Companion;
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            // Generic case: the second int is the category's id and the title is the category's
            // own name.
            companion6.start(context, -11, item.getId(), categoryItem.getCategory().getName(), null);
            return;
        }
        if (item instanceof HomeItem.IconPackItem) {
            // Uses getActivity rather than requireContext, so a tap while detached is dropped
            // instead of throwing.
            Context context = getActivity();
            if (context != null) {
                Intent intent = new Intent(context, LorveVexPreviewActivity.class);
                // The extra keys are plain string literals, so they have to match the keys
                // LorveVexPreviewActivity looks up; the server flag is always true from this
                // screen.
                intent.putExtra("extra_id", ((HomeItem.IconPackItem) item).getIconPack().getId());
                intent.putExtra("extra_is_from_server", true);
                context.startActivity(intent);
                return;
            }
        }
    }
}
