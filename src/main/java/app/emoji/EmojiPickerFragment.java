/*
 * Shows an emoji picker in a bottom sheet: a horizontally scrolling list of emoji categories, a
 * row of category icon tabs, and a readout of the emojis currently chosen with their count. Taps
 * on emojis go to a lazily created WallpaperViewModel through updateEmojiSelection, and the view
 * model's wallpaper data comes back through ObserverWrapper and DataObserver into observeData,
 * which refreshes the readout. Tabs and list stay in step both ways: a tab tap scrolls the list to
 * that category, and each scroll highlights the tab of the first visible category. All view fields
 * are assigned in onViewCreated and must be set before any other method reads them.
 */
package app.emoji;

import app.base.TransparentBottomSheetFragment;
import app.wallpaper.WallpaperViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.settings.wallpaper.model.EmojiCategory;
import com.android.launcher3.settings.wallpaper.model.WallpaperData;
import com.norravo.common.viewlib.wallpaper.model.WallpaperType;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmojiPickerFragment extends TransparentBottomSheetFragment {
    /**
     * Created in setupRecyclerView and null until then; the tab and scroll callbacks check for
     * null before using it.
     */
    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;
    private LinearLayout categoryContainer;
    private TextView emojiText;
    private TextView emojiCountText;
    /**
     * Index of the highlighted tab; it starts at -1 so the first selectCategory(0) is not skipped
     * as a repeat, and it becomes -1 again when no list item is visible.
     */
    private int selectedCategory;
    /**
     * Tab icons in EmojiCategory.values() order, so an icon's index in this list equals the
     * adapter position of its category.
     */
    private final List categoryViews;
    /**
     * Resolved on the first getViewModel call, which uses requireActivity and so throws
     * IllegalStateException if the fragment is not attached at that moment.
     */
    private final Lazy viewModel;
    public EmojiPickerFragment() {
        super();
        this.selectedCategory = -1;
        this.categoryViews = new ArrayList();
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final WallpaperViewModel invoke() {
                WallpaperViewModel.Companion companion = WallpaperViewModel.Companion;
                FragmentActivity activity = EmojiPickerFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                // The view model is built from the host activity rather than from this fragment.
                return companion.create(activity);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    private final WallpaperViewModel getViewModel() {
        return (WallpaperViewModel) this.viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(2131624065, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…_emoji, container, false)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        EmojiPickerFragment fragment = this;
        // Tapping the view with this id dismisses the sheet.
        view.findViewById(2131427692).setOnClickListener(clicked -> onViewCreated$lambda$0(fragment, clicked));
        View found = view.findViewById(2131427924);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.emoji_list)");
        this.recyclerView = (RecyclerView)found;
        found = view.findViewById(2131427645);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.category_container)");
        this.categoryContainer = (LinearLayout)found;
        found = view.findViewById(2131427925);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.emoji_text)");
        this.emojiText = (TextView)found;
        found = view.findViewById(2131427923);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.emoji_count)");
        this.emojiCountText = (TextView)found;
        // Without an activity the list setup, reload click, data observer and tabs are all
        // skipped, leaving only the looked-up views assigned.
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // Creates layoutManager, which the tab taps and scroll updates read.
            this.setupRecyclerView();
            view.findViewById(2131427821).setOnClickListener(clicked -> onViewCreated$lambda$2$lambda$1(fragment, clicked));
            // Observing with the view lifecycle owner ends the subscription when this view is
            // destroyed, so updates never reach views from a destroyed layout.
            this.getViewModel().getWallpaperData().observe(this.getViewLifecycleOwner(), new ObserverWrapper(new DataObserver(this)));
            this.buildCategoryTabs(activity);
        }
    }

    /**
     * Static accessor the scroll listener uses to read layoutManager.
     */
    public static final LinearLayoutManager access$getLayoutManager$p(EmojiPickerFragment $this) {
        return $this.layoutManager;
    }

    /**
     * Static accessor the emoji callback uses to reach the lazily created view model.
     */
    public static final WallpaperViewModel access$getViewModel(EmojiPickerFragment $this) {
        return $this.getViewModel();
    }

    /**
     * Static bridge that lets DataObserver call the private observeData on its receiver.
     */
    public static final void onWallpaperData(EmojiPickerFragment $this, WallpaperData data) {
        $this.observeData(data);
    }

    private final void buildCategoryTabs(Context context) {
        ViewGroup container = this.categoryContainer;
        if(container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
            container = null;
        }

        // The container and categoryViews are cleared together so a rebuild leaves no duplicate
        // icons or stale indexes.
        container.removeAllViews();
        EmojiCategory[] categoryList = EmojiCategory.values();
        this.categoryViews.clear();
        int index = 0;
        for(EmojiCategory category: categoryList) {
            int nextIndex = index + 1;
            ImageView icon = new ImageView(this.getActivity());
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Each icon is a fixed square whose side is one pixel dimension read from resources.
            int size = context.getResources().getDimensionPixelSize(2131165497);
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            icon.setImageResource(category.getIcon());
            EmojiPickerFragment fragment = this;
            // Copy of the loop index, so each click handler keeps its own category position.
            int position = index;
            icon.setOnClickListener(clicked -> buildCategoryTabs$lambda$5$lambda$3$lambda$2$lambda$1(fragment, position, clicked));
            this.categoryViews.add(icon);
            ViewGroup tabs = this.categoryContainer;
            if(tabs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
                tabs = null;
            }

            tabs.addView(icon);
            // No spacer follows the last icon, so n icons get n-1 spacers; with three categories
            // the order is icon, spacer, icon, spacer, icon, and the weight-1 spacers share the
            // leftover space equally.
            if(index < categoryList.length - 1) {
                // Flexible spacer between category icons
                View spacer = new View(this.getActivity());
                spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1f));
                ViewGroup spacerParent = this.categoryContainer;
                if(spacerParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("categoryContainer");
                    spacerParent = null;
                }

                spacerParent.addView(spacer);
            }

            index = nextIndex;
        }

        // On the first build selectedCategory is -1, so this call highlights tab 0.
        this.selectCategory(0);
    }

    private static final void buildCategoryTabs$lambda$5$lambda$3$lambda$2$lambda$1(EmojiPickerFragment this$0, int $index, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Puts the tapped category's item at the start edge with zero offset; the position matches
        // because the adapter lists EmojiCategory.values() in the same order as the tabs.
        if(this$0.layoutManager != null) {
            this$0.layoutManager.scrollToPositionWithOffset($index, 0);
        }
    }

    private static final void onViewCreated$lambda$0(EmojiPickerFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
    }

    private static final void onViewCreated$lambda$2$lambda$1(EmojiPickerFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().reloadEmojis();
    }

    private final void observeData(WallpaperData wallpaperData) {
        // Data of any other wallpaper type leaves the readout unchanged.
        if(wallpaperData.getType() == WallpaperType.EMOJI) {
            TextView textView = this.emojiText;
            if(textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emojiText");
                textView = null;
            }

            // Emojis are joined with no separator, prefix or postfix; a limit of -1 means no
            // truncation, so the "..." marker is never appended.
            textView.setText(CollectionsKt.joinToString(wallpaperData.getEmojis(), "", "", "", -1, "...", null));
            String count = String.valueOf(wallpaperData.getEmojis().size());
            // For 3 selected emojis the text is "3/6"; the span runs from count.length() to the
            // end, so only "/6" is recolored.
            SpannableString countText = new SpannableString(count + "/6");
            Context context = this.getContext();
            // getContext is null once the fragment is detached, and the count is then shown
            // without the color span.
            if(context != null) {
                countText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, 2131099894)), count.length(), countText.length(), 33);
            }

            TextView countView = this.emojiCountText;
            if(countView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("emojiCountText");
                countView = null;
            }

            countView.setText(countText);
        }
    }

    private final void selectCategory(int index) {
        // Repeat calls, which arrive on every scroll event while the same category leads, return
        // without touching any background.
        if(this.selectedCategory == index) {
            return;
        }

        int position = 0;
        for(Object item: this.categoryViews) {
            int nextPosition = position + 1;
            if(position < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            View categoryView = (ImageView)item;
            // Only the matching icon gets the highlight background; an index of -1 or one past the
            // last tab clears every icon.
            if(position == index) {
                categoryView.setBackgroundResource(2131231313);
            }
            else {
                categoryView.setBackground(null);
            }

            position = nextPosition;
        }

        this.selectedCategory = index;
    }

    private final void setupRecyclerView() {
        // Orientation 0 is horizontal and reverseLayout is false, so position 0, the first
        // category, sits at the start edge.
        this.layoutManager = new LinearLayoutManager(this.getContext(), 0, false);
        RecyclerView list = recyclerView;
        RecyclerView scrollTarget = null;
        // Each read of recyclerView throws UninitializedPropertyAccessException if onViewCreated
        // has not assigned it yet.
        if(list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            list = null;
        }

        list.setLayoutManager(this.layoutManager);
        RecyclerView adapterTarget = recyclerView;
        if(adapterTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            adapterTarget = null;
        }

        // Forwards each tapped emoji string from the adapter to the view model's
        // updateEmojiSelection.
        final class EmojiSelectedCallback extends Lambda implements Function1 {
            EmojiSelectedCallback() {
                super(1);
            }

            public final void onEmojiSelected(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                EmojiPickerFragment.access$getViewModel(EmojiPickerFragment.this).updateEmojiSelection(it);
            }

            @Override
            public Object invoke(Object emoji) {
                this.onEmojiSelected(((String)emoji));
                return Unit.INSTANCE;
            }
        }
        adapterTarget.setAdapter(new EmojiCategoryAdapter(new EmojiSelectedCallback()));
        RecyclerView listenerTarget = recyclerView;
        if(listenerTarget == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
        }
        else {
            scrollTarget = listenerTarget;
        }

        // Keeps the tab highlight in step with the list by selecting the category whose item is
        // first visible after each scroll.
        scrollTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager;
                int firstVisible;
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                if(access$getLayoutManager$p(EmojiPickerFragment.this) != null) {
                    manager = access$getLayoutManager$p(EmojiPickerFragment.this);
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is shown; that value, like a missing manager, clears every tab
                    // highlight.
                    firstVisible = manager == null ? -1 : manager.findFirstVisibleItemPosition();
                }
                else {
                    firstVisible = -1;
                }

                EmojiPickerFragment.this.selectCategory(firstVisible);
            }
        });
    }
}
