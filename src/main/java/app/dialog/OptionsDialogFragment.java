/*
 * Shows a dialog with an optional title and subtitle, an optional custom view and up to three
 * tappable option rows, each with a divider view. Callers set the title, subtitle, color, custom
 * view and items before the view exists, and onViewCreated then copies them into the inflated
 * binding through updateViews. Setters called after that take effect only when updateViews runs
 * again. onStart sizes and dims the window, and onDismiss drops the items, so a reused fragment
 * needs setItems again before it is shown.
 */
package app.dialog;

import android.graphics.Color;
import app.binding.OptionsDialogBinding;
import app.prefs.ColorIds;
import app.prefs.DimenRes;

import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.norravo.common.viewlib.TextViewCustomFont;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OptionsDialogFragment extends DialogFragment {
    private OptionsDialogBinding binding;

    /**
     * An empty title or subtitle hides its view in updateViews.
     */
    private String title = "";

    private String subtitle = "";

    /**
     * The root view's background tint, applied as an ARGB int. The default -1 is opaque white.
     */
    private int color = -1;

    private View customView;

    /**
     * Meant to hold DialogOptionItem objects. updateViews casts each of the first three entries to
     * that type, so any other element type fails with ClassCastException when the rows are filled.
     */
    private List items = CollectionsKt.emptyList();

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setCustomView(View customView) {
        this.customView = customView;
    }

    public final void setItems(List items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only runs when a bundle is passed. Any exception from dismiss is ignored.
        if (bundle != null) {
            try {
                this.dismiss();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is kept for updateViews and the row lists. Until this runs, they find no
        // binding and do nothing.
        this.binding = OptionsDialogBinding.inflate(inflater, container, false);
        return this.binding != null ? this.binding.getRoot() : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = this.getContext();
        if (context != null) {
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        Intrinsics.checkNotNull(attributes);
                        // The width is the screen width times the configured percent, capped at
                        // the maximum dialog width. For example, a 1080 px wide screen at 90
                        // percent gives 972 px, and a cap of 800 px cuts that to 800. Multiplying
                        // before dividing keeps the integer division from dropping the percent to
                        // zero.
                        attributes.width = Math.min(context.getResources().getDisplayMetrics().widthPixels * context.getResources().getInteger(com.android.launcher3.R.integer.dialog_width_percent) / 100, context.getResources().getDimensionPixelSize(DimenRes.dialogMaxWidth));
                        // -2 is WRAP_CONTENT, so the height follows the content.
                        attributes.height = -2;
                        window.setAttributes(attributes);
                    }

                    // The transparent window background leaves only the tinted root background
                    // drawn. The dim flag and the amount 0.5 darken whatever is behind the dialog.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setDimAmount(0.5F);
                }

            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        this.updateViews();
    }

    /**
     * Fills at most three rows. Items past the third are ignored, and rows past items.size() keep
     * their current state (the layout hides the second and third until an item fills them).
     */
    public final void updateViews() {
        OptionsDialogBinding binding = this.binding;
        if (binding != null) {
            Context context = this.getContext();
            if (context != null) {
                List leftViews = this.getLeftViews();
                int index = 0;
                // Walks the three fixed text views by index. The overflow check is the guard of an
                // indexed loop and cannot trigger with three views.
                for (Object textView : this.getTextViews()) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    TextViewCustomFont font = (TextViewCustomFont) textView;
                    if (index >= 0 && index < this.items.size()) {
                        DialogOptionItem item = (DialogOptionItem) this.items.get(index);
                        // A row with an empty title disappears together with its divider.
                        font.setVisibility(item.getTitle().length() > 0 ? View.VISIBLE : View.GONE);
                        if (index >= 0 && index < leftViews.size()) {
                            View leftView = (View) leftViews.get(index);
                            leftView.setVisibility(item.getTitle().length() > 0 ? View.VISIBLE : View.GONE);
                            // 0 is View.VISIBLE, so only dividers of rows with a title get styled.
                            if (leftView.getVisibility() == 0) {
                                // INVISIBLE, unlike GONE, keeps the divider's space in the layout,
                                // so a hidden divider does not shift its row.
                                if (item.isHideDivider()) {
                                    leftView.setVisibility(View.INVISIBLE);
                                }

                                int colorRes;
                                // Height and color are both set on every pass, so a reused divider
                                // switching between bold and normal never keeps the old look.
                                if (item.isBoldDivider()) {
                                    leftView.getLayoutParams().height = context.getResources().getDimensionPixelSize(DimenRes.boldDividerHeight);
                                    colorRes = ColorIds.boldDividerColor;
                                } else {
                                    leftView.getLayoutParams().height = context.getResources().getDimensionPixelSize(DimenRes.dividerHeight);
                                    colorRes = ColorIds.dividerColor;
                                }

                                leftView.setBackgroundColor(context.getColor(colorRes));
                            }
                        }

                        font.setText(item.getTitle());
                        font.setTextColor(item.getColor());
                        font.setFont(item.isBold() ? 2 : 0);
                        OptionsDialogFragment fragment = this;
                        // The listener captures this item and replaces any earlier one on the row,
                        // so a later updateViews with new items also rebinds the taps.
                        font.setOnClickListener(view -> handleItemClick(item, fragment, view));
                    }

                    index = nextIndex;
                }

                binding.titleView.setText(this.title);
                binding.subtitleView.setText(this.subtitle);
                // An empty title or subtitle leaves no blank band, as an empty row does.
                binding.titleView.setVisibility(this.title.length() > 0 ? View.VISIBLE : View.GONE);
                binding.subtitleView.setVisibility(this.subtitle.length() > 0 ? View.VISIBLE : View.GONE);
                // Clearing first stops repeated updateViews calls from stacking copies. It also
                // detaches the same custom view, so it can be added again.
                binding.customViewContainer.removeAllViews();
                View customView = this.customView;
                if (customView != null) {
                    binding.customViewContainer.addView(customView);
                }

                binding.getRoot().setBackgroundTintList(ColorStateList.valueOf(this.color));
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        // This stops the fragment from holding the items' callbacks. A later updateViews fills no
        // rows until setItems is called again.
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Runs the item's callback first, then dismisses only when withDismiss is set.
     */
    private static final void handleItemClick(DialogOptionItem item, OptionsDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        item.getOnClick().invoke();
        if (item.isWithDismiss()) {
            fragment.dismiss();
        }

    }

    /**
     * Divider views in row order, matching getTextViews index by index. Both lists are empty
     * before the binding exists.
     */
    private List getLeftViews() {
        return this.binding != null ? CollectionsKt.listOf(new View[]{this.binding.firstLeftView, this.binding.secondLeftView, this.binding.thirdLeftView}) : CollectionsKt.emptyList();
    }

    private List getTextViews() {
        return this.binding != null ? CollectionsKt.listOf(new TextViewCustomFont[]{this.binding.firstTextView, this.binding.secondTextView, this.binding.thirdTextView}) : CollectionsKt.emptyList();
    }
}
