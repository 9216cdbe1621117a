/*
 * Lists theme items in a grid for either the user's own themes or their favorites, picked by the
 * "index" argument. The constructor sets up a fragment-scoped ThemeCollectionViewModel created on
 * first use, with the collection type taken from the arguments. createAdapter uses the same
 * argument to tell the adapter whether this is the favorites list. Theme clicks and the banner
 * start their screens directly, with no result handling.
 */
package app.favorites;

import app.favorite.ThemeCollectionViewModel;
import app.ralvetra.list.ViewFactoryAdapter;
import app.ralvetra.list2.BaseGridFragment;
import app.ralvetra.list2.BaseListAdapter;
import app.ralvetra.ui.ThemeViewHolder;

import app.mytheme.MyThemeApi;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.norravo.ralvetra.base.model.CollectionType;
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType;
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;

public final class ThemeCollectionFragment extends BaseGridFragment<CollectionType, ThemeItem, ThemeViewHolder> implements ThemeViewHolder.ThemeClickListener {
    /**
     * Holds ThemeCollectionViewModel, built on first read through the factory set up in the
     * constructor.
     */
    private final Lazy viewModel;

    public ThemeCollectionFragment() {
        Fragment fragment = ThemeCollectionFragment.this;
        Function0 ownerProducer = () -> fragment;
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) ownerProducer.invoke());
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(ThemeCollectionFragment.this, Reflection.getOrCreateKotlinClass(ThemeCollectionViewModel.class), () -> ((ViewModelStoreOwner) owner.getValue()).getViewModelStore(), () -> {
            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
            HasDefaultViewModelProviderFactory factoryOwner;
            if (storeOwner instanceof HasDefaultViewModelProviderFactory) factoryOwner = (HasDefaultViewModelProviderFactory) storeOwner;
            else factoryOwner = null;
            CreationExtras extras;
            if (factoryOwner != null) extras = factoryOwner.getDefaultViewModelCreationExtras();
            else extras = CreationExtras.Empty.INSTANCE;
            return extras;
        }, () -> {
            InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
            BaseBundle arguments = getArguments();
            // Bundle.getInt returns 0 for a missing key, so index is null only when there is no
            // arguments bundle.
            Integer index = arguments != null ? arguments.getInt("index") : null;
            builder.addInitializer(Reflection.getOrCreateKotlinClass(ThemeCollectionViewModel.class), extras -> {
                Context context = requireContext();
                MyThemeApi repository = MyThemeApi.Companion.getInstance();
                CollectionType type;
                // getCollectionType never returns null, so MINE is used only when there is no
                // arguments bundle.
                if (index == null || ((type = getCollectionType(index)) == null)) {
                    type = CollectionType.MINE;
                }

                return new ThemeCollectionViewModel(context, repository, type);
            });
            return builder.build();
        });
    }

    @Override
    protected void openThemeBanner() {
        Intent intent = new Intent(getContext(), ThemeBannerActivity.class);
        // The banner always opens for the THEME type, whichever tab is shown.
        intent.putExtra("type", ThemeFavoriteType.THEME.ordinal());
        startActivity(intent);
    }

    public CollectionType getCollectionType(int index) {
        // Example: index 0 gives MINE; 1, 2 or any other value gives FAVORITE.
        return index == 0?CollectionType.MINE:CollectionType.FAVORITE;
    }

    @NotNull
    @Override
    protected ThemeCollectionViewModel getViewModel() {
        return (ThemeCollectionViewModel) ThemeCollectionFragment.this.viewModel.getValue();
    }

    @Override
    public void onThemeSelected(@NotNull Context context, int id) {
        Intent intent = new Intent(context, ThemePreviewActivity.class);
        intent.putExtra("extra_theme_id", id);
        startActivity(intent);
    }

    @Override
    public String getScreen() {
        StringBuilder builder = (new StringBuilder()).append("my_theme_frag_");
        BaseBundle arguments = getArguments();
        // Example: index 1 gives "my_theme_frag_1"; with no arguments bundle the text ends in
        // "null".
        return builder.append(arguments != null ? arguments.getInt("index") : null).toString();
    }

    @Override
    public int getSpanSize(int viewType) {
        // MyTheme items take a single column; every other view type fills the whole row.
        return viewType == (new ThemeItem.MyTheme()).getType() ? 1 : ThemeCollectionFragment.this.getSpanCount();
    }

    @NotNull
    @Override
    public BaseListAdapter createAdapter() {
        // getViewLifecycleOwner throws when the fragment has no view, so this must run while the
        // view exists.
        LifecycleOwner lifecycleOwner = ThemeCollectionFragment.this.getViewLifecycleOwner();
        BaseBundle arguments = ThemeCollectionFragment.this.getArguments();
        CollectionType collectionType = arguments != null ? getCollectionType(arguments.getInt("index")) : null;
        // Example: index 0 gives MINE, so isFavorite is false; with no arguments bundle the type
        // is null and isFavorite is true.
        boolean isFavorite = collectionType != CollectionType.MINE;
        Objects.requireNonNull(lifecycleOwner);
        return new ViewFactoryAdapter(true, isFavorite, lifecycleOwner, ThemeCollectionFragment.this);
    }

}
