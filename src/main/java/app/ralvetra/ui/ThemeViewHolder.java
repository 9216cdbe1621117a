/*
 * Creates and binds the cards of the theme grids. The factory compares the view type with a fresh
 * MyTheme's type and inflates a Lottie card for a match, or returns a bare FrameLayout row for any
 * other type. The card holder fills its views from the item's ThemeResponse and reports taps with
 * the theme id through ThemeClickListener. onReleased drops that listener, after which taps reach
 * no one.
 */
package app.ralvetra.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.iconpack.ThemeExtensionsKt;
import app.ralvetra.list2.BaseItemHolder;
import app.resources.ids.DrawableIds;
import app.ui.binding2.LottieCardBinding;

import com.bumptech.glide.Glide;
import com.norravo.ralvetra.base.model.BaseItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeItem;
import com.norravo.ralvetra.theme_pack.data.model.ThemeResponse;

/**
 * Holders of the theme grids: a theme card (MyThemeViewHolder) and an empty row for the other
 * ThemeItem kinds. The factory picks one by view type.
 */
public abstract class ThemeViewHolder extends BaseItemHolder {
    /**
     * A single shared factory, reached as a static field in place of a Kotlin companion.
     */
    public static final Companion factory = new Companion();

    ThemeViewHolder(View view) {
        super(view);
    }

    public interface ThemeClickListener {
        void onThemeSelected(Context context, int themeId);
    }

    public static final class Companion {
        /**
         * MyTheme items get a theme card; with wrapContent its height follows its content. The
         * card shows credit prices when showCredit is set. Native and banner rows stay empty.
         */
        public ThemeViewHolder create(ViewGroup parent, int viewType, LifecycleOwner lifecycleOwner, boolean showCredit, boolean wrapContent, ThemeClickListener listener) {
            // A throwaway MyTheme is built only to read its type, which keeps this check in step
            // with BaseListAdapter's getItemViewType, since that method returns item.type.
            if (viewType == new ThemeItem.MyTheme().getType()) {
                // The card is inflated with the parent and attachToParent set to false. That gives
                // the root layout params, so its height can be changed below before RecyclerView
                // adds the view.
                LottieCardBinding binding = LottieCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                if (wrapContent) {
                    binding.getRoot().getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                return new MyThemeViewHolder(binding, showCredit, listener);
            }
            // The FrameLayout gets no layout params here, so RecyclerView gives it default ones
            // when it adds the view. With no children, the row takes no space.
            return new EmptyRowHolder(new FrameLayout(parent.getContext()));
        }
    }

    /** Theme card: preview, name, the credit price or the free label, and the new badge. */
    public static final class MyThemeViewHolder extends ThemeViewHolder {
        private final LottieCardBinding binding;
        private final boolean showCredit;
        /**
         * The listener is not final so that onReleased can clear it. The click lambda reads this
         * field at tap time, so clearing it also silences click listeners that are already set.
         */
        private ThemeClickListener listener;

        public MyThemeViewHolder(LottieCardBinding binding, boolean showCredit, ThemeClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.showCredit = showCredit;
            this.listener = listener;
        }

        @Override
        public void bind(BaseItem item) {
            if (item instanceof ThemeItem.MyTheme) {
                bindMyTheme((ThemeItem.MyTheme) item);
            }
        }

        public void bindMyTheme(ThemeItem.MyTheme item) {
            ThemeResponse theme = item.getTheme();
            // A MyTheme without a theme keeps the views and click listener from the previous bind.
            if (theme == null) {
                return;
            }
            ThemeExtensionsKt.applyCrossFade(Glide.with(binding.imageThree).load(theme.getPreview()).placeholder(DrawableIds.thumbPlaceholder)).into(binding.imageThree);
            binding.textFour.setText(theme.getLocalName());
            // Worked example: showCredit true, credit 30, not premium and not owned shows
            // titleText and imageOne and hides textFive. If the theme is owned, titleText and
            // imageOne hide and textFive shows.
            boolean paid = showCredit && theme.getNotNullCredit() > 0 && !item.isPremium() && !theme.isOwned();
            // The credit text is set on every bind, even while hidden, so a rebind that turns paid
            // on shows the current price.
            binding.titleText.setText(String.valueOf(theme.getNotNullCredit()));
            binding.titleText.setVisibility(paid ? View.VISIBLE : View.GONE);
            binding.imageOne.setVisibility(paid ? View.VISIBLE : View.GONE);
            // textFive shows only when the card is neither paid nor premium. A premium item
            // therefore hides titleText, imageOne and textFive alike.
            binding.textFive.setVisibility(paid || item.isPremium() ? View.GONE : View.VISIBLE);
            binding.lottieOne.setVisibility(theme.isNew() ? View.VISIBLE : View.GONE);
            // The id is captured in a local for the lambda. Each bind replaces the click listener,
            // so a tap reports the theme of the latest bind.
            int themeId = theme.getId();
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onThemeSelected(v.getContext(), themeId);
                }
            });
        }

        @Override
        public void onReleased() {
            super.onReleased();
            // Nothing sets the listener again after this, so the card stays on screen but ignores
            // taps for the rest of this holder's life.
            listener = null;
        }
    }

    static final class EmptyRowHolder extends ThemeViewHolder {
        EmptyRowHolder(FrameLayout view) {
            super(view);
        }

        @Override
        public void bind(BaseItem item) {
        }
    }
}
