/*
 * Shows subscription packs as cards and forwards purchase taps to the owner. The owner supplies
 * the list through setPacks, which replaces it and redraws every row. Each row is a PackViewHolder
 * built with the adapter's credit count, source screen name and click callback. bindPack styles
 * the card from the pack's type and purchased flag using the PackUiKt lookups, shows a sale badge
 * from the yearly product's discount, and attaches products from the pack to the year and month
 * buttons. A tap logs two analytics events that include the source screen, then either shows an
 * already-purchased toast or passes the chosen SubscProduct to onProductClicked.
 */
package app.upgrade2;

import app.binding.DetailInfoBinding;

import app.prefs.ViewExtensionsKt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.ads.adapter.billing.models.AppProductDetails;
import com.norravo.common.ads.adapter.billing.models.SubscPack;
import com.norravo.common.ads.adapter.billing.models.SubscProduct;
import com.norravo.common.ads.adapter.billing.models.SubscType;
import com.norravo.common.viewlib.TextViewCustomFont;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.ColorRes;
import res.DrawableRes;
import res.Messages;

import kotlin.collections.CollectionsKt;

import app.billing.AppBillingManager;

import app.upgrade.UpgradeTrackUtil;

import remote.RemoteClient;

import screen.ScreenAware;

public final class PackAdapter extends RecyclerView.Adapter<PackAdapter.PackViewHolder> {
    public static final PackAdapter.Companion Companion = new PackAdapter.Companion((DefaultConstructorMarker) null);
    /**
     * Receives the SubscProduct the user tapped; the click handlers call it only when the pack is
     * not yet purchased.
     */
    private final Function1 onProductClicked;
    /**
     * Screen name built into the analytics event names and into getScreen.
     */
    private final String fromScreen;
    /**
     * Read once from RemoteClient when the adapter is created and passed to every holder as its
     * creditCount, so a later remote change reaches only a newly created adapter.
     */
    private final int primaryColor;
    /**
     * Starts empty, so getItemCount is 0 until setPacks is called; elements are cast to SubscPack
     * when bound.
     */
    private List packs;

    public PackAdapter(Function1 onProductClicked, String fromScreen) {
        super();
        Intrinsics.checkNotNullParameter(onProductClicked, "onProductClicked");
        Intrinsics.checkNotNullParameter(fromScreen, "fromScreen");
        this.onProductClicked = onProductClicked;
        this.fromScreen = fromScreen;
        this.primaryColor = RemoteClient.INSTANCE.getProCredit();
        this.packs = CollectionsKt.emptyList();
    }

    @Override
    public void onBindViewHolder(PackAdapter.PackViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Unchecked cast: every element of the list passed to setPacks must be a SubscPack,
        // otherwise binding throws ClassCastException.
        holder.bindPack((SubscPack) this.packs.get(position));
    }

    @Override
    public PackAdapter.PackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches each row itself.
        DetailInfoBinding binding = DetailInfoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …      false\n            )");
        return new PackAdapter.PackViewHolder(binding, this.primaryColor, this.fromScreen, this.onProductClicked);
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it, and notifyDataSetChanged rebinds
     * all visible rows, so a change such as a pack becoming purchased shows immediately.
     */
    public final void setPacks(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.packs = value;
        this.notifyDataSetChanged();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Implements ScreenAware by supplying getContext and getScreen, both derived from this holder.
     */
    public static final class PackViewHolder extends RecyclerView.ViewHolder implements ScreenAware {
        private final DetailInfoBinding binding;
        private final int creditCount;
        private final String fromScreen;
        private final Function1 onProductClicked;
        /**
         * Holds the yearly price view and the monthly price view; its size of two is the minimum
         * product count bindPack needs before it fills prices and buttons.
         */
        private final List priceViews;
        /**
         * Resolved once per holder from the item view's context and reused for every purchased
         * pack it binds.
         */
        private final int purchasedColor;

        public PackViewHolder(DetailInfoBinding binding, int creditCount, String fromScreen, Function1 onProductClicked) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            Intrinsics.checkNotNullParameter(fromScreen, "fromScreen");
            Intrinsics.checkNotNullParameter(onProductClicked, "onProductClicked");
            this.binding = binding;
            this.creditCount = creditCount;
            this.fromScreen = fromScreen;
            this.onProductClicked = onProductClicked;
            this.priceViews = CollectionsKt.listOf(new TextViewCustomFont[]{binding.detailText11, binding.nameText});
            this.purchasedColor = this.getContext().getColor(ColorRes.pack_purchased);
        }

        /**
         * Click handler for yearButton; product is the yearly or weekly offer chosen in bindPack.
         * It logs a local event and a tracked event, and both event names include the pack type's
         * string form.
         */
        private static final void onYearClicked(PackAdapter.PackViewHolder holder, SubscPack pack, SubscProduct product, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(pack, "$pack");
            holder.logEvent("click", "year_" + pack.getType() + "_button");
            UpgradeTrackUtil.logEvent(holder.getContext(), "from_" + holder.fromScreen + "_click_year_" + pack.getType() + "_button");
            // The purchased flag is read at tap time from the pack object captured when the
            // listener was set; Toast duration 0 is LENGTH_SHORT.
            if (pack.getPurchased()) {
                Toast.makeText(holder.getContext(), Messages.already_purchased, 0).show();
            } else {
                holder.onProductClicked.invoke(product);
            }
        }

        /**
         * Same flow as onYearClicked but for monthButton, with "month" in both event names.
         */
        private static final void onMonthClicked(PackAdapter.PackViewHolder holder, SubscPack pack, SubscProduct product, View view) {
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(pack, "$pack");
            holder.logEvent("click", "month_" + pack.getType() + "_button");
            UpgradeTrackUtil.logEvent(holder.getContext(), "from_" + holder.fromScreen + "_click_month_" + pack.getType() + "_button");
            if (pack.getPurchased()) {
                Toast.makeText(holder.getContext(), Messages.already_purchased, 0).show();
            } else {
                holder.onProductClicked.invoke(product);
            }
        }

        @Override
        public Context getContext() {
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            return context;
        }

        @Override
        public String getScreen() {
            // For example, fromScreen "home" gives "upgrade_from_home".
            return "upgrade_from_" + this.fromScreen;
        }

        /**
         * Resets every pack-dependent view on each call because holders are reused. The order is:
         * type icon and name colour, badge and button backgrounds, premium label, purchased state,
         * feature icons, sale badge, AI credit text, then prices and button listeners.
         */
        public final void bindPack(SubscPack pack) {
            Intrinsics.checkNotNullParameter(pack, "pack");
            // Becomes true only in the purchased branch and then controls whether the subscribed
            // badge is shown.
            boolean subscribed = false;
            this.binding.imgType.setImageResource(PackUiKt.getTypeIconRes(pack.getType()));
            int typeColor = PackUiKt.getTypeColor(pack.getType(), this.getContext());
            SubscType premium = SubscType.PREMIUM;
            if (pack.getType() == premium) {
                // Premium pack name is drawn with a gradient across its text width
                float textWidth = this.binding.txtPackName.getPaint().measureText(this.binding.txtPackName.getText().toString());
                float textSize = this.binding.txtPackName.getTextSize();
                int startColor = Color.parseColor("#C373FF");
                int centerColor = Color.parseColor("#6867FF");
                int endColor = Color.parseColor("#3AAEFF");
                // The gradient runs from the origin to (text width, text size), so it spans the
                // measured text diagonally; with null positions the three colours are spaced
                // evenly, and CLAMP repeats the end colours beyond that range.
                Shader gradient = new LinearGradient(0.0F, 0.0F, textWidth, textSize,
                        new int[]{startColor, centerColor, endColor}, null, Shader.TileMode.CLAMP);
                this.binding.txtPackName.getPaint().setShader(gradient);
            } else {
                this.binding.txtPackName.setTextColor(typeColor);
            }

            this.binding.txtPackName.setText(PackUiKt.getTypeName(pack.getType(), this.getContext()));
            // Purchased packs show the sale badge, monthly price and month trial text in the
            // single purchased colour instead of the type colour.
            this.binding.salePercent.setTextColor(pack.getPurchased() ? this.purchasedColor : typeColor);
            this.binding.nameText.setTextColor(pack.getPurchased() ? this.purchasedColor : typeColor);
            this.binding.textFreeTrailMonth.setTextColor(pack.getPurchased() ? this.purchasedColor : typeColor);
            this.binding.salePercent.setBackgroundResource(PackUiKt.getSaleBadgeBackgroundRes(pack));
            this.binding.yearButton.setBackgroundResource(PackUiKt.getYearlyButtonBackgroundRes(pack));
            this.binding.monthButton.setBackgroundResource(PackUiKt.getMonthlyButtonBackgroundRes(pack));
            this.binding.imgPack.setImageResource(PackUiKt.getCardBackgroundRes(pack));
            View premiumLabel = this.binding.premiumLabel;
            int visibility;
            // 0 is VISIBLE, 8 is GONE and 4 is INVISIBLE: premium always shows the label, and
            // other types remove it on tablet layouts but only hide it elsewhere, where it still
            // takes up space.
            if (pack.getType() == premium) {
                visibility = 0;
            } else if (ViewExtensionsKt.isTabletLayout(this.getContext())) {
                visibility = 8;
            } else {
                visibility = 4;
            }

            premiumLabel.setVisibility(visibility);
            View subscribedView = this.binding.subscribed;
            Intrinsics.checkNotNullExpressionValue(subscribedView, "binding.subscribed");
            if (pack.getPurchased()) {
                this.binding.yearButton.setVisibility(4);
                this.binding.monthButton.setVisibility(4);
                this.binding.purchasedLayout.setVisibility(0);
                // The price shown comes from the user's current product id in RemoteClient, not
                // from this pack's products; if no details are found, purchasedPrice keeps
                // whatever text it had.
                AppProductDetails details = AppBillingManager.getInstance().getProductDetails(RemoteClient.INSTANCE.getUserData().getProductId());
                if (details != null) {
                    this.binding.purchasedPrice.setText(details.getPriceTag(this.getContext()));
                }

                // Only BASIC gets the basic purchased backgrounds; any other purchased type, FREE
                // included, gets the premium ones.
                if (pack.getType() == SubscType.BASIC) {
                    this.binding.getRoot().setBackgroundResource(DrawableRes.bg_pack_purchased_basic);
                    this.binding.subscribed.setBackgroundResource(DrawableRes.bg_subscribed_basic);
                } else {
                    this.binding.getRoot().setBackgroundResource(DrawableRes.bg_pack_purchased_premium);
                    this.binding.subscribed.setBackgroundResource(DrawableRes.bg_subscribed_premium);
                }
                subscribed = true;
            } else {
                // Not purchased: both buttons are visible, the purchased block is hidden but keeps
                // its space, and the plain card background is used.
                this.binding.yearButton.setVisibility(0);
                this.binding.monthButton.setVisibility(0);
                this.binding.purchasedLayout.setVisibility(4);
                this.binding.getRoot().setBackgroundResource(DrawableRes.bg_pack);
            }

            // The badge is VISIBLE when purchased and GONE otherwise, so it takes no space on
            // unpurchased cards.
            subscribedView.setVisibility(subscribed ? 0 : 8);
            TextViewCustomFont featureView = this.binding.removeAds;
            Intrinsics.checkNotNullExpressionValue(featureView, "binding.removeAds");
            // The four feature rows get start icons chosen by pack type; each lookup throws for a
            // type other than PREMIUM, BASIC or FREE.
            PackUiKt.setStartDrawable(featureView, PackUiKt.getRemoveAdsIconRes(pack.getType()));
            featureView = this.binding.iconPack;
            Intrinsics.checkNotNullExpressionValue(featureView, "binding.iconPack");
            PackUiKt.setStartDrawable(featureView, PackUiKt.getIconPackIconRes(pack.getType()));
            featureView = this.binding.wallpaper;
            Intrinsics.checkNotNullExpressionValue(featureView, "binding.wallpaper");
            PackUiKt.setStartDrawable(featureView, PackUiKt.getWallpaperIconRes(pack.getType()));
            featureView = this.binding.aiCredit;
            Intrinsics.checkNotNullExpressionValue(featureView, "binding.aiCredit");
            PackUiKt.setStartDrawable(featureView, PackUiKt.getAiCreditIconRes(pack.getType()));

            // The sale badge uses the discount of the product described as "yearly"
            SubscProduct discountProduct = null;
            // Lowercases with Locale.ROOT so that "Yearly" or "YEARLY" matches whatever the device
            // locale; the first match wins.
            for (Object item : pack.getProducts()) {
                String description = ((SubscProduct) item).getDescription().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(description, "toLowerCase(...)");
                if (Intrinsics.areEqual(description, "yearly")) {
                    discountProduct = (SubscProduct) item;
                    break;
                }
            }

            int discount;
            if (discountProduct != null) {
                discount = discountProduct.getDiscount();
            } else {
                discount = 0;
            }

            // For example, a discount of 30 shows the sale string followed by " 30%"; a discount
            // of zero or less, or no product described as yearly, hides the badge with GONE.
            if (discount > 0) {
                View salePercent = this.binding.salePercent;
                Intrinsics.checkNotNullExpressionValue(salePercent, "binding.salePercent");
                salePercent.setVisibility(View.VISIBLE);
                this.binding.salePercent.setText(this.getContext().getString(Messages.sale) + " " + discount + "%");
            } else {
                View salePercent = this.binding.salePercent;
                Intrinsics.checkNotNullExpressionValue(salePercent, "binding.salePercent");
                salePercent.setVisibility(View.GONE);
            }

            // Only BASIC and PREMIUM change aiCredit. BASIC puts creditCount into the
            // ai_credit_count format (50 fills its placeholder with 50) and removes the
            // background; PREMIUM uses fixed text and its own background.
            switch (pack.getType()) {
                case BASIC:
                    this.binding.aiCredit.setText(this.getContext().getString(Messages.ai_credit_count, Integer.valueOf(this.creditCount)));
                    this.binding.aiCredit.setBackground(null);
                    break;
                case PREMIUM:
                    this.binding.aiCredit.setText(this.getContext().getString(Messages.ai_credit_premium));
                    this.binding.aiCredit.setBackgroundResource(DrawableRes.bg_ai_credit_premium);
                    break;
                default:
                    break;
            }

            // priceViews has two entries, so prices, titles and button listeners are set only when
            // the pack has at least two products; with fewer, those views keep their previous
            // content.
            if (pack.getProducts().size() >= this.priceViews.size()) {
                SubscProduct yearlyProduct = null;
                for (Object item : pack.getProducts()) {
                    // The first row takes the yearly plan, or the weekly one: the pro package's
                    // catalogue has weekly and monthly.
                    if (((SubscProduct) item).isYearly() || ((SubscProduct) item).isWeekly()) {
                        yearlyProduct = (SubscProduct) item;
                        break;
                    }
                }

                if (yearlyProduct != null) {
                    SubscProduct yearOffer = yearlyProduct;
                    // The title depends on which period matched: the weekly string for a weekly
                    // product, otherwise the yearly string.
                    this.binding.titleText.setText(yearOffer.isWeekly() ? Messages.weekly : Messages.yearly);
                    this.binding.detailText11.setText(yearOffer.getPriceTag(this.getContext()));
                    // The listener captures this pack and offer; a later bind replaces it with a
                    // new one.
                    this.binding.yearButton.setOnClickListener(view -> onYearClicked(this, pack, yearOffer, view));
                    View trialYear = this.binding.textFreeTrailYear;
                    Intrinsics.checkNotNullExpressionValue(trialYear, "binding.textFreeTrailYear");
                    // The trial view is shown only for a positive trial value, which fills
                    // free_trial_days as text; for example, a trial of 7 passes "7".
                    trialYear.setVisibility(yearOffer.getTrial() > 0 ? 0 : 8);
                    if (yearOffer.getTrial() > 0) {
                        this.binding.textFreeTrailYear.setText(this.getContext().getString(Messages.free_trial_days, String.valueOf(yearOffer.getTrial())));
                    }
                }

                SubscProduct monthlyProduct = null;
                // Takes the first product that reports isMonthly; if none does, nameText and
                // monthButton keep what an earlier bind set.
                for (Object item : pack.getProducts()) {
                    if (((SubscProduct) item).isMonthly()) {
                        monthlyProduct = (SubscProduct) item;
                        break;
                    }
                }

                if (monthlyProduct != null) {
                    SubscProduct monthlyOffer = monthlyProduct;
                    this.binding.nameText.setText(monthlyOffer.getPriceTag(this.getContext()));
                    this.binding.monthButton.setOnClickListener(view -> onMonthClicked(this, pack, monthlyOffer, view));
                    // Only the text is set here, and only when the monthly offer has a trial.
                    if (monthlyOffer.getTrial() > 0) {
                        this.binding.textFreeTrailMonth.setText(this.getContext().getString(Messages.free_trial_days, String.valueOf(monthlyOffer.getTrial())));
                    }
                }
            }
        }
    }
}
