/*
 * Shows icon-pack items in a grid and opens a preview screen when one is tapped.
 * BaseItemListFragment drives the list; this subclass supplies the screen name, column count,
 * spacing, view type, click handling and view model. FirstTabViewModel is created lazily through
 * the nested initializer, which builds a factory whose one entry maps that class to the nested
 * creator. The model lives in the host activity's ViewModelStore, so getViewModel and
 * getItemDecoration must run only while the fragment is attached.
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

import app.filter.viewmodel.FirstTabViewModel;
import app.home.item.HomeItem;
import app.listing.BaseItemListFragment;
import app.ui.SpacingItemDecoration;
import view.GridUtils;

import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class IconTopFragment extends BaseItemListFragment<HomeItem.IconPackItem> {
    /**
     * Holds the view model until first read; later reads return the same instance.
     */
    private final Lazy viewModel;

    public IconTopFragment() {
        super();
        // With this producer, a new model is built by IconTopModelCreator instead of the
        // activity's default factory.
        final Function0<ViewModelProvider.Factory> factoryProducer = IconTopViewModelInitializer.instance;
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(FirstTabViewModel.class),
                () -> {
                            // The activity's store scopes the model to the activity: it outlives
                            // this fragment and is shared with other fragments there that request
                            // the same class. requireActivity throws IllegalStateException before
                            // attach.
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
                            // Extras come from the host activity's defaults.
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
        return "icon_top";
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        // requireContext throws when detached; passing the current span count keeps spacing in
        // line with the grid columns.
        Context context = requireContext();
        return new SpacingItemDecoration(context, getSpanCount(), 0, -1);
    }

    @Override
    public int getSpanCount() {
        Context context = getContext();
        // Uses 3 columns when there is no context; otherwise GridUtils picks the count for this
        // context.
        return context != null ? GridUtils.getColumnCount(context) : 3;
    }

    @Override
    public int getItemViewType() {
        return -11;
    }

    @Override
    public void onItemClick(@NonNull HomeItem item, @NonNull View view) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Other item types are ignored, and nothing starts when there is no activity.
        if (item instanceof HomeItem.IconPackItem) {
            Context context = this.getActivity();
            if (context != null) {
                Intent intent = new Intent(context, LorveVexPreviewActivity.class);
                // The preview receives the pack id and a true server flag; these string keys must
                // match those read by the receiver.
                intent.putExtra("extra_id", ((HomeItem.IconPackItem) item).getIconPack().getId());
                intent.putExtra("extra_is_from_server", true);
                context.startActivity(intent);
            }
        }
    }

    @NonNull
    @Override
    public FirstTabViewModel getViewModel() {
        // The first call creates or fetches the model; the cast holds because the lazy was made
        // for FirstTabViewModel.
        return (FirstTabViewModel) this.viewModel.getValue();
    }

    /**
     * Shared factory producer; each invoke builds a new factory mapping FirstTabViewModel to
     * IconTopModelCreator.
     */
    static final class IconTopViewModelInitializer extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
        static final IconTopViewModelInitializer instance = new IconTopViewModelInitializer();

        IconTopViewModelInitializer() {
            super(0);
        }

        @NonNull
        @Override
        public final ViewModelProvider.Factory invoke() {
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            builder.addInitializer(Reflection.getOrCreateKotlinClass(FirstTabViewModel.class), IconTopModelCreator.instance);
            return builder.build();
        }
    }

    static final class IconTopModelCreator extends Lambda<FirstTabViewModel> implements Function1<CreationExtras, FirstTabViewModel> {
        static final IconTopModelCreator instance = new IconTopModelCreator();

        IconTopModelCreator() {
            super(1);
        }

        @NonNull
        public final FirstTabViewModel create(@NonNull CreationExtras $this$initializer) {
            // Extras are only null-checked; the model takes no arguments.
            Intrinsics.checkNotNullParameter($this$initializer, "$this$initializer");
            return new FirstTabViewModel();
        }

        @Override
        public FirstTabViewModel invoke(CreationExtras extras) {
            // Bridges the generic Function1 entry point to create.
            return create(extras);
        }
    }
}
