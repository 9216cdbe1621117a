/*
 * Lists favorite wallpapers, themes and icons for one favorite type, picked by the "index"
 * argument, in a grid. The constructor sets up a fragment-scoped FavoriteViewModel2 created on
 * first use, a span count computed once, and one result launcher that every item click and the
 * banner share. When a launched screen returns OK with the changed-data flag set, the adapter
 * reloads. onCreate stores the tablet-layout check in isPremium before the base class runs, and
 * getSpanCount and getSpanSize read that flag.
 */
package app.favorites;

import app.favorite.FavoriteViewModel2;
import app.launcher3.RemotePreviewAdapter;
import app.prefs.ViewExtensionsKt;
import app.resources.ids.BoolIds;
import app.resources.ids.StringIds;
import app.ralvetra.list.FavoriteAdapter;
import app.ralvetra.list2.BaseGridFragment;
import app.ralvetra.list2.BaseItemHolder;
import app.ralvetra.list2.BaseListAdapter;
import app.ralvetra.ui.ThemeViewHolder;
import app.wallpaper.holder.WallpaperItemHolder;
import app.wallpaper2.WallpaperApi;
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemeBannerActivity;
import com.norravo.ralvetra.theme_pack.activity.ThemePreviewActivity;
import com.norravo.ralvetra.theme_pack.data.model.MyFavoriteItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType;
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity;

import app.mytheme.MyThemeApi;
import app.wallpaper2.WallpaperRepository2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MyFavoriteFragment extends BaseGridFragment<ThemeFavoriteType, MyFavoriteItem, BaseItemHolder> implements ThemeViewHolder.ThemeClickListener, WallpaperItemHolder.OnWallpaperClickListener, RemotePreviewAdapter.ItemIconClickListener {
    /**
     * Holds FavoriteViewModel2; it is built on first read through the factory set up in the
     * constructor.
     */
    private final Lazy viewModel;
    /**
     * Computed once on first read, so later changes to isPremium do not change the column count.
     */
    private final Lazy spanCount;
    /**
     * Holds the result of the tablet-layout check made in onCreate, not any purchase state.
     */
    private boolean isPremium;
    /**
     * Registered in the constructor, as registerForActivityResult requires it before the fragment
     * is created; used for every screen this fragment opens.
     */
    private final ActivityResultLauncher<Intent> previewLauncher;

    public MyFavoriteFragment() {
        Fragment fragment = MyFavoriteFragment.this;
        Function0 ownerProducer = () -> fragment;
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, () -> (ViewModelStoreOwner) ownerProducer.invoke());
        // The store comes from this fragment itself, so the view model lives as long as this
        // fragment's store.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(MyFavoriteFragment.this, Reflection.getOrCreateKotlinClass(FavoriteViewModel2.class), () -> ((ViewModelStoreOwner) owner.getValue()).getViewModelStore(), () -> {
            ViewModelStoreOwner storeOwner = ((ViewModelStoreOwner) owner.getValue());
            HasDefaultViewModelProviderFactory factoryOwner;
            // Owners without a default factory get empty creation extras.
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
            builder.addInitializer(Reflection.getOrCreateKotlinClass(FavoriteViewModel2.class), extras -> {
                FragmentActivity activity = requireActivity();
                WallpaperApi wallpaperApi = WallpaperApi.Companion.getInstance();
                MyThemeApi repository = MyThemeApi.Companion.getInstance();
                ThemeFavoriteType type;
                // THEME is used when the fragment has no arguments bundle.
                if (index == null || ((type = getThemeType(index)) == null)) {
                    type = ThemeFavoriteType.THEME;
                }
                return new FavoriteViewModel2(activity, wallpaperApi, repository, type, new WallpaperRepository2(activity, wallpaperApi));
            });
            return builder.build();
        });
        spanCount = LazyKt.lazy(() -> {
            // Example: a phone without the large-screen flag gets 6 columns; a tablet layout or
            // large screen gets 20.
            return !isPremium(MyFavoriteFragment.this) && !getResources().getBoolean(BoolIds.largeScreen) ? 6 : 20;
        });
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
            handleActivityResult(MyFavoriteFragment.this, result);
        });
        previewLauncher = launcher;
    }

    private static final void handleActivityResult(MyFavoriteFragment fragment, ActivityResult result) {
        // The list reloads only when the preview sets the changed-data extra to true.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // A missing result intent counts the same as the flag being false.
            if (data != null ? data.getBooleanExtra("extra_theme_data_changed", false) : false) {
                fragment.getAdapter().refresh();
            }
        }

    }

    @Override
    protected void openThemeBanner() {
        Intent intent = new Intent(getContext(), ThemeBannerActivity.class);
        // The extra carries the ordinal of the favorite type for the current tab.
        intent.putExtra("type", getThemeType(getIndex()).ordinal());
        previewLauncher.launch(intent);
    }

    public ThemeFavoriteType getThemeType(int index) {
        // The index is a position in ThemeFavoriteType's declaration order, so index 0 is the
        // first constant.
        return (ThemeFavoriteType) FavoriteTypes.typeEntries.get(index);
    }

    @NotNull
    @Override
    protected FavoriteViewModel2 getViewModel() {
        return (FavoriteViewModel2) viewModel.getValue();
    }

    @Override
    public void onIconClick(int id, boolean isAppFilter) {
        Intent intent = new Intent(getContext(), LorveVexPreviewActivity.class);
        intent.putExtra("extra_id", id);
        // The click's boolean is forwarded under extra_is_from_server.
        intent.putExtra("extra_is_from_server", isAppFilter);
        previewLauncher.launch(intent);
    }

    @Override
    public void onThemeSelected(@NotNull Context context, int id) {
        Intent intent = new Intent(context, ThemePreviewActivity.class);
        intent.putExtra("extra_theme_id", id);
        previewLauncher.launch(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This must stay before super.onCreate so anything read during that call sees the current value.
        isPremium = ViewExtensionsKt.isTabletLayout(getContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWallpaperSelected(int wallpaperId) {
        Intent intent = new Intent(requireContext(), WallpaperDetailActivity.class);
        intent.putExtra("extra_wallpaper_id", wallpaperId);
        previewLauncher.launch(intent);
    }

    @Override
    public String getScreen() {
        StringBuilder builder = (new StringBuilder()).append("my_favorite_frag_");
        BaseBundle arguments = getArguments();
        // Example: index 2 gives "my_favorite_frag_2"; with no arguments bundle the text ends in
        // "null".
        return builder.append(arguments != null ? arguments.getInt("index") : null).toString();
    }

    @NotNull
    @Override
    protected String getTitleText() {
        String title;
        // The title follows the view model's current type; any type other than THEME or ICON_PACK
        // gets the default title.
        if (getViewModel().getStateFlow().getValue() == ThemeFavoriteType.THEME) {
            title = getString(StringIds.themeTitle);
        } else if (getViewModel().getStateFlow().getValue() == ThemeFavoriteType.ICON_PACK) {
            title = getString(StringIds.iconPackTitle);
        } else {
            title = getString(StringIds.defaultTitle);
        }

        return title;
    }

    @Override
    protected int getSpanCount() {
        return ((Number) spanCount.getValue()).intValue();
    }

    @Override
    public int getSpanSize(int viewType) {
        // Example with 6 columns: wallpapers and themes take 2 each (three per row), icons take 3
        // (two per row), and every other type fills the row.
        if (!this.isPremium && !this.getResources().getBoolean(BoolIds.largeScreen)) {
            if (viewType == (new MyFavoriteItem.Wallpaper()).getType()) {
                return 2;
            } else if (viewType == (new MyFavoriteItem.Theme()).getType()) {
                return 2;
            } else {
                return viewType == (new MyFavoriteItem.Icon()).getType() ? 3 : this.getSpanCount();
            }
        } else {
            // Example with 20 columns: wallpapers and themes take 4 (five per row), icons take 5
            // (four per row), and every other type fills the row.
            if (viewType == (new MyFavoriteItem.Wallpaper()).getType()) {
                return 4;
            } else if (viewType == (new MyFavoriteItem.Theme()).getType()) {
                return 4;
            } else {
                return viewType == (new MyFavoriteItem.Icon()).getType() ? 5 : this.getSpanCount();
            }
        }
    }

    @NotNull
    @Override
    public BaseListAdapter createAdapter() {
        // This fragment fills all three listener roles: theme, wallpaper and icon clicks.
        return new FavoriteAdapter(MyFavoriteFragment.this, MyFavoriteFragment.this, MyFavoriteFragment.this);
    }

    public static final boolean isPremium(MyFavoriteFragment fragment) {
        // Static accessor used by the span-count lambda built in the constructor.
        return fragment.isPremium;
    }


    /**
     * Maps a tab index to a ThemeFavoriteType for getThemeType.
     */
    public abstract static class FavoriteTypes {
        // entries of ThemeFavoriteType, looked up by tab index
        @NotNull
        public static final EnumEntries typeEntries = EnumEntriesKt.enumEntries(ThemeFavoriteType.values());
    }

}
