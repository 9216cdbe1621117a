/*
 * Shows wallpaper items in a grid and opens the wallpaper detail screen on tap.
 * BaseItemListFragment handles the list itself; this subclass provides the screen name, column
 * count, spacing, view type, click handling and view model. ThirdTabViewModel is obtained through
 * a lazy whose factory comes from the nested initializer, which registers the nested creator for
 * that class. The model is kept in the host activity's store, so it is shared with that activity's
 * other fragments and must be read only after attach.
 */
package app.ui.top;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.viewmodel.ThirdTabViewModel;
import app.home.item.HomeItem;
import app.listing.BaseItemListFragment;
import app.ui.SpacingItemDecoration;
import view.GridUtils;

import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class WallpaperTopFragment extends BaseItemListFragment<HomeItem.WallpaperItem> {
    /**
     * Holds ThirdTabViewModel; the first getValue resolves it and later calls reuse it.
     */
    private final Lazy viewModel;

    public WallpaperTopFragment() {
        super();
        // Supplying this producer means new models are made by WallpaperTopModelCreator and not by
        // the activity's default factory.
        final Function0<ViewModelProvider.Factory> factoryProducer = WallpaperTopViewModelInitializer.instance;
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(ThirdTabViewModel.class),
                () -> {
                            // Keying storage to the activity lets the model survive this fragment
                            // and be shared with other fragments there that request
                            // ThirdTabViewModel; before attach, requireActivity throws
                            // IllegalStateException.
                            ViewModelStore viewModelStore = requireActivity().getViewModelStore();
                            Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                            return viewModelStore;
                        },
                () -> {
                            Function0<CreationExtras> extrasProducer = null;
                            if (extrasProducer != null) {
                                CreationExtras creationExtras = extrasProducer.invoke();
                                if (creationExtras != null) return creationExtras;
                            }
                            // The activity's default extras are used.
                            CreationExtras extras = requireActivity().getDefaultViewModelCreationExtras();
                            Intrinsics.checkNotNullExpressionValue(extras, "requireActivity().defaultViewModelCreationExtras");
                            return extras;
                        },
                factoryProducer == null ? () -> {
                            ViewModelProvider.Factory factory = requireActivity().getDefaultViewModelProviderFactory();
                            Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                            return factory;
                        } : factoryProducer
        );
    }

    @NonNull
    @Override
    public String getScreen() {
        return "wallpaper_top";
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // requireContext means this is called only while attached; the current span count keeps
        // spacing matched to the columns.
        Context context = requireContext();
        return new SpacingItemDecoration(context, getSpanCount(), 0, -1);
    }

    @Override
    public int getSpanCount() {
        Context context = getContext();
        // With no context, for example before attach, the grid uses 3 columns.
        return context != null ? GridUtils.getColumnCount(context) : 3;
    }

    @Override
    public int getItemViewType() {
        return -10;
    }

    @Override
    public void onItemClick(@NonNull HomeItem item, @NonNull View view) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Non-wallpaper items are ignored, and nothing is launched when there is no activity.
        if (item instanceof HomeItem.WallpaperItem) {
            Context context = this.getActivity();
            if (context != null) {
                Intent wallpaperDetailActivity = new Intent(context, WallpaperDetailActivity.class);
                // The detail screen gets the wallpaper's id under a string key that the receiver
                // must read with the same name.
                wallpaperDetailActivity.putExtra("extra_wallpaper_id", ((HomeItem.WallpaperItem) item).getWallpaper().getId());
                context.startActivity(wallpaperDetailActivity);
            }
        }
    }

    @NonNull
    @Override
    public ThirdTabViewModel getViewModel() {
        // The first call triggers creation or lookup in the activity store; the cast matches the
        // class given to the lazy.
        return (ThirdTabViewModel) this.viewModel.getValue();
    }

    /**
     * Shared producer; each invoke returns a new factory with one initializer, for
     * ThirdTabViewModel.
     */
    static final class WallpaperTopViewModelInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        static final WallpaperTopViewModelInitializer instance = new WallpaperTopViewModelInitializer();

        WallpaperTopViewModelInitializer() {
            super(0);
        }

        @NonNull
        @Override
        public final ViewModelProvider.Factory invoke() {
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            builder.addInitializer(Reflection.getOrCreateKotlinClass(ThirdTabViewModel.class), WallpaperTopModelCreator.instance);
            return builder.build();
        }
    }

    static final class WallpaperTopModelCreator extends Lambda<ThirdTabViewModel> implements Function1<CreationExtras, ThirdTabViewModel> {
        static final WallpaperTopModelCreator instance = new WallpaperTopModelCreator();

        WallpaperTopModelCreator() {
            super(1);
        }

        @NonNull
        public final ThirdTabViewModel create(@NonNull CreationExtras $this$initializer) {
            // Extras are only checked for null; construction needs no input.
            Intrinsics.checkNotNullParameter($this$initializer, "$this$initializer");
            return new ThirdTabViewModel();
        }

        @Override
        public ThirdTabViewModel invoke(CreationExtras extras) {
            // Connects the Function1 entry point to create.
            return create(extras);
        }
    }
}
