/*
 * Shows theme items in a grid and opens the theme preview when one is tapped. BaseItemListFragment
 * runs the list, while this subclass supplies the screen name, columns, spacing, view type, click
 * handling and view model. SecondTabViewModel comes from a lazy whose factory is built by the
 * nested initializer and filled by the nested creator. Because that model is stored in the host
 * activity, it is shared across fragments of the same activity and can only be read after attach.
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

import app.filter.viewmodel.SecondTabViewModel;
import app.home.item.HomeItem;
import app.listing.BaseItemListFragment;
import app.ui.SpacingItemDecoration;
import view.GridUtils;

import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ThemeTopFragment extends BaseItemListFragment<HomeItem.ThemeItem> {
    /**
     * Created on first getValue and cached for later reads.
     */
    private final Lazy viewModel;

    public ThemeTopFragment() {
        super();
        // This producer makes new models come from ThemeTopModelCreator, not the activity's
        // default factory.
        final Function0<ViewModelProvider.Factory> factoryProducer = ThemeTopViewModelInitializer.instance;
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(SecondTabViewModel.class),
                () -> {
                            // Storing the model in the activity's ViewModelStore keeps it beyond
                            // this fragment's life; requireActivity throws IllegalStateException
                            // if evaluated before attach.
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
                            // Extras are the host activity's defaults.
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
        return "theme_top";
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // Only valid while attached, as requireContext throws otherwise; spacing is computed for
        // the current span count.
        Context context = requireContext();
        return new SpacingItemDecoration(context, getSpanCount(), 0, -1);
    }

    @Override
    public int getSpanCount() {
        Context context = getContext();
        // When detached there is no context, so the grid defaults to 3 columns.
        return context != null ? GridUtils.getColumnCount(context) : 3;
    }

    @Override
    public int getItemViewType() {
        return -9;
    }

    @Override
    public void onItemClick(@NonNull HomeItem item, @NonNull View view) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only theme items open a preview; the id is read from the item itself.
        if (item instanceof HomeItem.ThemeItem) {
            Intent intent = new Intent(this.getActivity(), ThemePreviewActivity.class);
            intent.putExtra("extra_theme_id", item.getId());
            Context context = this.getActivity();
            // The start is skipped when the fragment has no activity.
            if (context != null) {
                context.startActivity(intent);
            }

        }
    }

    @NonNull
    @Override
    public SecondTabViewModel getViewModel() {
        // Reading the lazy creates the model on first use; the cast matches the class the lazy was
        // built for.
        return (SecondTabViewModel) this.viewModel.getValue();
    }

    /**
     * One shared producer; every invoke builds a fresh factory mapping SecondTabViewModel to
     * ThemeTopModelCreator.
     */
    static final class ThemeTopViewModelInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        static final ThemeTopViewModelInitializer instance = new ThemeTopViewModelInitializer();

        ThemeTopViewModelInitializer() {
            super(0);
        }

        @NonNull
        @Override
        public final ViewModelProvider.Factory invoke() {
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            builder.addInitializer(Reflection.getOrCreateKotlinClass(SecondTabViewModel.class), ThemeTopModelCreator.instance);
            return builder.build();
        }
    }

    static final class ThemeTopModelCreator extends Lambda<SecondTabViewModel> implements Function1<CreationExtras, SecondTabViewModel> {
        static final ThemeTopModelCreator instance = new ThemeTopModelCreator();

        ThemeTopModelCreator() {
            super(1);
        }

        @NonNull
        public final SecondTabViewModel create(@NonNull CreationExtras $this$initializer) {
            // Apart from the null check the extras are unused; the model needs no arguments.
            Intrinsics.checkNotNullParameter($this$initializer, "$this$initializer");
            return new SecondTabViewModel();
        }

        @Override
        public SecondTabViewModel invoke(CreationExtras extras) {
            // Adapts the Function1 call to create.
            return create(extras);
        }
    }
}
