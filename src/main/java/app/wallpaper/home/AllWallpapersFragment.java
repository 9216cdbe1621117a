/*
 * Shows the wallpapers of one category in a grid and applies the one the user taps. The category
 * string comes from the fragment arguments. When the WallpaperViewModel built from the activity
 * publishes its groups, CategoryTitleUpdater sets the title and asks this fragment's
 * WallpaperGroupViewModel to load that category, whose list then fills the adapter through
 * ItemsHandler. A tap goes through ItemClickHandler to the shared model and then on to
 * LockScreenWallpaperFragment, and an update reported as done without an inter pops this screen.
 * The adapter must exist before onViewCreated, so it is built in onCreate.
 */
package app.wallpaper.home;

import app.ads.NativeSettingsIds;

import screen.ScreenAware;

import app.color.AppUtils;

import app.imagepicker.ImagePickerKt;

import app.wallpaper.WallpaperGroupViewModel;
import app.wallpaper.WallpaperViewModel;

import app.wallpaper.adapter.WallpaperAdapter;

import ads.AdManagerProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.settings.wallpaper.model.WallpaperItem;
import com.android.launcher3.settings.wallpaper.model.WallpaperUpdateData;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AllWallpapersFragment extends Fragment implements ScreenAware {

    /**
     * Built in onCreate with the span count; ItemsHandler drops any list that arrives while this
     * is still null.
     */
    private WallpaperAdapter adapter;
    /**
     * Created on the first getListModel call, from this fragment; it supplies the category's
     * wallpaper list.
     */
    private final Lazy listModel = LazyKt.lazy(new GroupViewModelFactory());
    /**
     * Built from the host activity on the first getSharedModel call, so that call must come while
     * the fragment is attached, since requireActivity throws otherwise.
     */
    private final Lazy sharedModel = LazyKt.lazy(new WallpaperViewModelFactory());
    /**
     * Column count for the grid; it starts at 2 and is replaced in onCreate before the adapter
     * receives it.
     */
    private int spanCount;

    public AllWallpapersFragment() {
        spanCount = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreenView();

        boolean isLandscape = getResources().getBoolean(R.bool.isLandscape);
        // Tablets get 5 columns in either orientation, phones 3 in landscape and 2 in portrait.
        spanCount = getResources().getBoolean(R.bool.isTablet) ? 5 : isLandscape ? 3 : 2;

        // Taps on items reach ItemClickHandler, and the span count chosen above is passed along
        // too.
        adapter = new WallpaperAdapter(new ItemClickHandler(), this, spanCount);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View rootView = inflater.inflate(R.layout.fragment_all_wallpapers, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // The listener is set on the root view but also pads the list, which the lambda captures
        // from the lookup above.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) ->
                applyInsetsPadding(recyclerView, AllWallpapersFragment.this, v, insets));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's name to the inter load manager each time the fragment returns to
        // the foreground.
        AdManagerProvider.getInstance().getInterLoadManager().onMessage(getScreen());
    }

    @Override
    public String getScreen() {
        // Name handed to the load manager in onResume.
        return "all_wallpapers";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv = view.findViewById(R.id.recyclerView);
        Context context = getContext();
        // Without a context nothing below runs, so the grid, the buttons and the observers all
        // stay unwired.
        if (context == null) return;

        // The back and menu buttons both only pop this fragment off the back stack.
        view.findViewById(R.id.imageviewBack).setOnClickListener(v -> onCloseClicked(this, v));
        view.findViewById(R.id.imageviewMenu).setOnClickListener(v -> onDismissClicked(this, v));

        TextView tv = view.findViewById(R.id.textViewTitle);

        boolean isLandscape = getResources().getBoolean(R.bool.isLandscape);
        // Same rule as spanCount in onCreate, recomputed here from resources, so the grid and the
        // field agree.
        int itemSize = getResources().getBoolean(R.bool.isTablet) ? 5 : isLandscape ? 3 : 2;

        GridLayoutManager layoutManager = new GridLayoutManager(context, itemSize);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the item at index spanCount can widen, and only while
                // NativeSettingsIds.isEnabled() is false; it then fills a whole row. With 2
                // columns, position 2 spans 2 and sits alone on the second row, while every other
                // item spans 1.
                return (position == spanCount && !NativeSettingsIds.isEnabled()) ? spanCount : 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        // Each groups emission sets the title and reloads the category list through
        // CategoryTitleUpdater, so this observer is what starts the loading observed below.
        getSharedModel().getGroupsData().observe(getViewLifecycleOwner(),
                new FunctionObserver(new CategoryTitleUpdater(tv, AllWallpapersFragment.this)));

        // Closes the screen once an applied wallpaper is reported as updated; see UpdateHandler.
        getSharedModel().getUpdateData().observe(getViewLifecycleOwner(),
                new FunctionObserver(new UpdateHandler()));

        // Receives the loaded list for the category and hands it to the adapter.
        getListModel().getGetWallpapers().observe(getViewLifecycleOwner(),
                new FunctionObserver(new ItemsHandler()));
    }

    /**
     * Package-private so CategoryTitleUpdater can start loading; the first call creates the model.
     */
    final WallpaperGroupViewModel getListModel() {
        return (WallpaperGroupViewModel) listModel.getValue();
    }

    private final WallpaperViewModel getSharedModel() {
        return (WallpaperViewModel) sharedModel.getValue();
    }

    /**
     * Returns the extra_category argument, or an empty string when there are no arguments or the
     * key is absent or null, so callers never get null.
     */
    final String readCategoryArg() {
        Bundle args = getArguments();
        String category = args != null ? args.getString("extra_category") : null;
        return category == null ? "" : category;
    }

    private static final WindowInsetsCompat applyInsetsPadding(
            RecyclerView list, AllWallpapersFragment fragment, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");

        Insets bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        // The root takes the left, top and right bar and cutout insets; the bottom inset goes to
        // the list instead.
        v.setPadding(bars.left, bars.top, bars.right, 0);

        Intrinsics.checkNotNullExpressionValue(list, "list");
        // Keeps the list's other padding and sets its bottom to the bar inset plus 8dp; with a
        // 48px bottom bar and dpToPx giving 16px, the bottom padding becomes 64px.
        list.setPadding(
                list.getPaddingLeft(),
                list.getPaddingTop(),
                list.getPaddingRight(),
                bars.bottom + ImagePickerKt.dpToPx(8, fragment.requireContext()));

        // Returning CONSUMED stops the insets from being dispatched again to child views.
        return WindowInsetsCompat.CONSUMED;
    }

    private static final void onCloseClicked(AllWallpapersFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AppUtils.popBackStackSafely(fragment);
    }

    /**
     * Same action as onCloseClicked.
     */
    private static final void onDismissClicked(AllWallpapersFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        AppUtils.popBackStackSafely(fragment);
    }

    /**
     * Kotlin function object that the adapter calls with a tapped WallpaperItem.
     */
    private final class ItemClickHandler extends Lambda implements Function1 {
        ItemClickHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object item) {
            handleItemClick((WallpaperItem) item);
            return Unit.INSTANCE;
        }

        public final void handleItemClick(WallpaperItem item) {
            Intrinsics.checkNotNullParameter(item, "item");

            AllWallpapersFragment outer = AllWallpapersFragment.this;

            String categoryStr = item.getCategory();
            // The category decides how to apply: emoji and colors items are rebuilt from their
            // fields, and any other category is applied from its URL.
            if (Intrinsics.areEqual(categoryStr, "emoji")) {
                getSharedModel().loadEmojiWallpaper(
                        item.getEmojis(), item.getColor(), item.getAlpha(), item.getPosition());
            } else if (Intrinsics.areEqual(categoryStr, "colors")) {
                getSharedModel().setColorWallpaper(
                        item.getColor(), item.getAlpha(), item.getPosition());
            } else {
                getSharedModel().applyWallpaper(
                        item.getUrl());
            }

            // Navigation goes through the inter load manager, which gets the activity and a
            // callback that opens LockScreenWallpaperFragment; the view-model call above has
            // already run by then.
            AdManagerProvider.getInstance().getInterLoadManager().runWithActivity(
                    outer.getActivity(), () -> openCategories(outer));
        }

        private static final void openCategories(AllWallpapersFragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Opens LockScreenWallpaperFragment without an argument bundle.
            AppUtils.replaceFragmentWithDefaults(fragment, LockScreenWallpaperFragment.class, 0, null, 6, null);
        }
    }

    private final class ItemsHandler extends Lambda implements Function1 {
        ItemsHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object items) {
            updateItems((List<? extends WallpaperItem>) items);
            return Unit.INSTANCE;
        }

        public final void updateItems(List<? extends WallpaperItem> items) {
            WallpaperAdapter adapter = AllWallpapersFragment.this.adapter;
            // Null only before onCreate has run; a list arriving then is dropped.
            if (adapter != null) {
                Intrinsics.checkNotNullExpressionValue(items, "items");
                adapter.setItems((List) items);
            }
        }
    }

    private final class UpdateHandler extends Lambda implements Function1 {
        UpdateHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object data) {
            handleUpdate((WallpaperUpdateData) data);
            return Unit.INSTANCE;
        }

        public final void handleUpdate(WallpaperUpdateData data) {
            // Pops only when the data reports an update and getShouldShowInter is false; otherwise
            // this screen stays open.
            if (data.isUpdated() && !data.getShouldShowInter()) {
                AppUtils.popBackStackSafely(AllWallpapersFragment.this);
            }
        }
    }

    private final class GroupViewModelFactory extends Lambda implements Function0 {
        GroupViewModelFactory() {
            super(0);
        }

        @Override
        public final WallpaperGroupViewModel invoke() {
            // Obtained from this fragment, whereas the shared model is built from the activity.
            return WallpaperGroupViewModel.Companion.obtain(AllWallpapersFragment.this);
        }
    }

    private final class WallpaperViewModelFactory extends Lambda implements Function0 {
        WallpaperViewModelFactory() {
            super(0);
        }

        @Override
        public final WallpaperViewModel invoke() {
            WallpaperViewModel.Companion companion = WallpaperViewModel.Companion;
            FragmentActivity activity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return companion.create(activity);
        }
    }
}
