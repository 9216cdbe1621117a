/*
 * Builds a titled row of selectable options from a list of SelectionItem entries and keeps one of
 * them highlighted. The constructor inflates the header layout, reuses row children that bind as
 * ImageTextBinding, removes the rest and inflates rows for any items left over, binding each row
 * with its title, optional icon, selection background and pro badge. Clicks and select() both go
 * through selectItem, which moves the highlight, stores selectedIndex and reports the index to the
 * select listener, a no-op until setOnSelectListener replaces it. The isPro flag, read from
 * LaunchGuard at construction and again in refreshProBadges, decides which pro items show a badge.
 */
package app.gauge;

import ui.banner.BannerUtilsKt;
import app.ui.binding2.ImageTextBinding;
import app.ui.binding2.ScrollHeaderBinding;
import app.iconpack.LaunchGuard;
import app.jalrovik.properties.AnimationListener;
import app.resources.ids.DimenRes;
import app.resources.ids.DrawableIds;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.MarginLayoutParamsCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptionListSection extends SettingItem {

    /**
     * SelectionItem entries in display order; after construction row child i is bound to
     * items.get(i).
     */
    private final List items;

    private final ScrollHeaderBinding binding;

    private kotlin.jvm.functions.Function1 selectListener;

    /**
     * Index of the highlighted row, or -1 for none; it starts at -1, so no row is drawn as
     * selected during construction.
     */
    private int selectedIndex;

    /**
     * Cached pro status read by isLocked; only refreshProBadges updates it after construction.
     */
    private boolean isPro;

    public OptionListSection(ViewGroup container, int titleId, List items, kotlin.jvm.functions.Function1 view_ids, kotlin.jvm.functions.Function1 propGetter, kotlin.jvm.functions.Function2 propertyUpdater) {
        super(propGetter, propertyUpdater, view_ids);
        this.items = items;
        selectListener = NoOpIndexCallback.INSTANCE;
        selectedIndex = -1;
        // Has to be set before the rows below are bound, because isLocked reads it for every item.
        isPro = LaunchGuard.INSTANCE.isCustomLauncher();

        // Inflated with attachToRoot false, so the section's root is not added to container here
        // and is exposed through getView.
        ScrollHeaderBinding inflated = ScrollHeaderBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        Context context = container.getContext();
        inflated.label.setText(context.getText(titleId));
        ArrayList extraViews = new ArrayList();
        ViewGroup row = inflated.row;
        Intrinsics.checkNotNullExpressionValue(row, "itemContainer");
        int row_count = row.getChildCount();
        int row_index = 0;
        int item_index = 0;
        // Reuse the rows already in the layout; rows that cannot be bound to an item are removed afterwards.
        while (row_index < row_count) {
            View existingChild = row.getChildAt(row_index);
            Intrinsics.checkNotNullExpressionValue(existingChild, "getChildAt(index)");
            try {
                ImageTextBinding bound = ImageTextBinding.bind(existingChild);
                Intrinsics.checkNotNullExpressionValue(bound, "bind(...)");
                // items.get throws once item_index passes the last item, so surplus existing rows
                // end up in the catch and are removed like rows that fail to bind; for example 4
                // bindable rows and 3 items leave the fourth row for removal.
                String title = context.getString(((SelectionItem) items.get(item_index)).getTitleRes());
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                bindItem(bound, title, ((SelectionItem) items.get(item_index)).getDrawableRes(), item_index == selectedIndex, isLocked(((SelectionItem) items.get(item_index)).isPro()));
                // Copies the loop index into a local the click lambda can capture, since
                // item_index keeps changing.
                int finalItemIndex = item_index;
                OptionListSection optionListSection = this;
                bound.titleText.setOnClickListener(view -> onExistingItemClick(optionListSection, finalItemIndex, view));
                updateMargins(bound, item_index == items.size() - 1, isLocked(((SelectionItem) items.get(item_index)).isPro()));
                item_index += 1;
            } catch (Exception e) {
                // Collected instead of removed here, because removing inside the loop would shift
                // the child indexes that row_index walks over a fixed row_count.
                extraViews.add(existingChild);
            }
            row_index += 1;
        }
        Iterator it = extraViews.iterator();
        while (it.hasNext()) {
            inflated.row.removeView((View) it.next());
        }
        // Starts where reuse stopped, so each item gets exactly one row; with 2 reused rows and 5
        // items this inflates rows for items 2, 3 and 4.
        for (int i = item_index; i < items.size(); i++) {
            ImageTextBinding newBinding = ImageTextBinding.inflate(LayoutInflater.from(context), inflated.row, false);
            Intrinsics.checkNotNullExpressionValue(newBinding, "inflate(...)");
            String string = context.getString(((SelectionItem) items.get(i)).getTitleRes());
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            bindItem(newBinding, string, ((SelectionItem) items.get(i)).getDrawableRes(), i == selectedIndex, isLocked(((SelectionItem) items.get(i)).isPro()));
            int newItemIndex = i;
            OptionListSection section = this;
            newBinding.titleText.setOnClickListener(clicked -> onNewItemClick(section, newItemIndex, clicked));
            updateMargins(newBinding, i == items.size() - 1, isLocked(((SelectionItem) items.get(i)).isPro()));
            inflated.row.addView(newBinding.getRoot());
        }
        ScrollHeaderBinding scrollHeaderBinding = inflated;
        Intrinsics.checkNotNullExpressionValue(scrollHeaderBinding, "apply(...)");
        this.binding = inflated;
    }

    public OptionListSection(ViewGroup container, int titleId, List items, kotlin.jvm.functions.Function1 view_ids, kotlin.jvm.functions.Function1 propGetter, kotlin.jvm.functions.Function2 propertyUpdater, int mask, DefaultConstructorMarker markerObject) {
        // Bit 8 of mask marks the fourth argument as omitted, replacing view_ids with null before
        // delegating.
        this(container, titleId, items, (mask & 8) != 0 ? null : view_ids, propGetter, propertyUpdater);
    }

    // End margins depend on whether the row is the last one and whether its pro badge is shown.
    private final void updateMargins(ImageTextBinding imageTextBinding, boolean isLast, boolean locked) {
        int textEndMargin;
        ConstraintLayout root = imageTextBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        int badgeEndMargin = BannerUtilsKt.getDimensionPixel(root, DimenRes.badgeMarginEnd);
        // Three cases: the last locked row gets lastItemMarginEnd on the text and 0 on the badge,
        // the last unlocked row gets 0 on the text and keeps badgeMarginEnd on the badge, and any
        // other row gets itemMarginEnd on the text and badgeMarginEnd on the badge.
        if (isLast) {
            if (locked) {
                ConstraintLayout lastRoot = imageTextBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(lastRoot, "getRoot(...)");
                textEndMargin = BannerUtilsKt.getDimensionPixel(lastRoot, DimenRes.lastItemMarginEnd);
                badgeEndMargin = 0;
            } else {
                textEndMargin = 0;
            }
        } else {
            ConstraintLayout innerRoot = imageTextBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(innerRoot, "getRoot(...)");
            textEndMargin = BannerUtilsKt.getDimensionPixel(innerRoot, DimenRes.itemMarginEnd);
        }
        View selectionText = imageTextBinding.titleText;
        Intrinsics.checkNotNullExpressionValue(selectionText, "selectionText");
        ViewGroup.LayoutParams textLayoutParams = selectionText.getLayoutParams();
        int currentBadgeMargin = 0;
        int existingMargin = textLayoutParams instanceof ViewGroup.MarginLayoutParams ? MarginLayoutParamsCompat.getMarginEnd((ViewGroup.MarginLayoutParams) textLayoutParams) : 0;
        // Layout params are reassigned only when the margin really changes, since setLayoutParams
        // requests a new layout pass.
        if (textEndMargin != existingMargin) {
            ViewGroup.LayoutParams currentTextParams = selectionText.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = null;
            ViewGroup.MarginLayoutParams textParams = currentTextParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) currentTextParams : null;
            if (textParams != null) {
                textParams.setMarginEnd(textEndMargin);
                marginLayoutParams = textParams;
            }
            selectionText.setLayoutParams(marginLayoutParams);
        }
        View proBadge = imageTextBinding.iconImage;
        Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
        ViewGroup.LayoutParams badgeLayoutParams = proBadge.getLayoutParams();
        // A badge whose params carry no margins counts as margin 0 for the comparison below.
        if (badgeLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            currentBadgeMargin = MarginLayoutParamsCompat.getMarginEnd((ViewGroup.MarginLayoutParams) badgeLayoutParams);
        }
        if (badgeEndMargin != currentBadgeMargin) {
            ViewGroup.LayoutParams currentBadgeParams = proBadge.getLayoutParams();
            ViewGroup.MarginLayoutParams badgeParams = currentBadgeParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) currentBadgeParams : null;
            if (badgeParams != null) {
                badgeParams.setMarginEnd(badgeEndMargin);
            } else {
                badgeParams = null;
            }
            proBadge.setLayoutParams(badgeParams);
        }
    }

    /**
     * iconRes may be null, meaning the row shows text only.
     */
    private final void bindItem(ImageTextBinding imageTextBinding, String title, Integer iconRes, boolean selected, boolean locked) {
        imageTextBinding.titleText.setText(title);
        setSelectedBackground(imageTextBinding, selected);
        Unit unit = null;
        if (iconRes != null) {
            TextView titleText = imageTextBinding.titleText;
            Context context = imageTextBinding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(BannerUtilsKt.getDrawableCompat(context, iconRes.intValue()), null, null, null);
            titleText.setCompoundDrawablePadding(BannerUtilsKt.getDimensionPixel(imageTextBinding.getRoot(), DimenRes.iconPadding));
            unit = Unit.INSTANCE;
        }
        // unit stays null only when no icon was given, and this branch then clears any drawable
        // left from an earlier binding of the same view.
        if (unit == null) {
            imageTextBinding.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        }
        View proBadge = imageTextBinding.iconImage;
        Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
        // 0 is VISIBLE and 8 is GONE, so an unlocked row's badge takes no space.
        proBadge.setVisibility(locked ? 0 : 8);
    }

    private final void setSelectedBackground(ImageTextBinding imageTextBinding, boolean selected) {
        imageTextBinding.titleText.setBackgroundResource(selected ? DrawableIds.selectedBackground : DrawableIds.unselectedBackground);
    }

    /**
     * Clicks are dropped while the section's animation listener reports running; with no listener
     * every click selects.
     */
    private static final void onExistingItemClick(OptionListSection optionListSection, int i, View view) {
        AnimationListener listener = optionListSection.getAnimationListener();
        if (listener == null || !listener.isRunning()) {
            optionListSection.selectItem(i);
        }
    }

    private static final void onNewItemClick(OptionListSection optionListSection, int i, View view) {
        AnimationListener listener = optionListSection.getAnimationListener();
        if (listener == null || !listener.isRunning()) {
            optionListSection.selectItem(i);
        }
    }

    /**
     * The index is checked against row children, not items; any out-of-range value, including -1,
     * changes nothing and does not notify the listener.
     */
    private final void selectItem(int i) {
        if (i < 0 || i >= binding.row.getChildCount()) {
            return;
        }
        int child_count = binding.row.getChildCount();
        // Clears the old highlight first, skipped while selectedIndex is -1; re-selecting the
        // current index clears and then sets the same row.
        if (selectedIndex >= 0 && selectedIndex < child_count) {
            try {
                View previous = binding.row.getChildAt(selectedIndex);
                ImageTextBinding previous_binding = ImageTextBinding.bind(previous);
                Intrinsics.checkNotNullExpressionValue(previous_binding, "bind(...)");
                setSelectedBackground(previous_binding, false);
            } catch (Exception ignored) {
            }
        }
        try {
            View child = binding.row.getChildAt(i);
            ImageTextBinding imageTextBinding = ImageTextBinding.bind(child);
            Intrinsics.checkNotNullExpressionValue(imageTextBinding, "bind(...)");
            setSelectedBackground(imageTextBinding, true);
        } catch (Exception ignored) {
        }
        // Stored and reported even when binding a row failed above, so the listener always
        // receives the requested index, repeats of the current one included.
        selectedIndex = i;
        selectListener.invoke(i);
    }

    private final boolean isLocked(boolean requiresPro) {
        return requiresPro && !isPro;
    }

    @Override
    public View getView() {
        ConstraintLayout root = binding.getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public boolean setVisible(boolean visible, boolean animate) {
        View root = binding.getRootView();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setVisibility(visible ? 0 : 8);
        // Switches at once between VISIBLE and GONE; animate is ignored and the result is always
        // false.
        return false;
    }

    @Override
    public void select(int i) {
        selectItem(i);
    }

    @Override
    public void setOnSelectListener(kotlin.jvm.functions.Function1 onUpdate) {
        Intrinsics.checkNotNullParameter(onUpdate, "onUpdate");
        // Replaces the current listener; only the most recent one is called on later selections.
        selectListener = onUpdate;
    }

    @Override
    public void setSelectionVisible(boolean visible) {
        View view = binding.divider;
        // 4 is INVISIBLE, so the divider keeps its space while hidden and the layout does not
        // shift.
        int visibility = visible ? 0 : 4;
        view.setVisibility(visibility);
    }

    @Override
    public void refreshProBadges() {
        // Re-reads pro status so that a change after construction updates which badges are shown.
        isPro = LaunchGuard.INSTANCE.isCustomLauncher();
        ViewGroup row = binding.row;
        Intrinsics.checkNotNullExpressionValue(row, "itemContainer");
        int row_count = row.getChildCount();
        for (int i = 0; i < row_count; i++) {
            View child = row.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(child, "getChildAt(index)");
            // Children without a matching item are skipped, as are children that fail to bind
            // below.
            if (i >= 0 && i < items.size()) {
                ImageTextBinding bound;
                try {
                    bound = ImageTextBinding.bind(child);
                } catch (Exception ignored) {
                    continue;
                }
                Intrinsics.checkNotNull(bound);
                boolean locked = isLocked(((SelectionItem) items.get(i)).isPro());
                View proBadge = bound.iconImage;
                Intrinsics.checkNotNullExpressionValue(proBadge, "proBadge");
                proBadge.setVisibility(locked ? 0 : 8);
                // The last row is judged by child count, which matches items.size() once
                // construction has paired each child with one item.
                updateMargins(bound, i == binding.row.getChildCount() - 1, locked);
            }
        }
    }
}
