/*
 * A RecyclerView adapter for a coin purchase screen with five kinds of row: coin packages,
 * headers, a pro upsell, a watch-ads reward and a notification-task reward. getItemViewType reads
 * the type from each PurchaseListItem, and onCreateViewHolder maps that type to a layout and
 * holder. onBindViewHolder hands the item on only when its subclass matches the holder's kind.
 * Each clickable row calls one of the constructor callbacks and logs an action event under the
 * "my_coin" screen through logCoinEvent. The list is diffed by BaseItemDiffCallback, so updates
 * arrive through submitList.
 */
package com.norravo.ralvetra.purchase

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CardViewFourViewBinding
import app.ui.binding2.ConstraintLayoutFourViewBinding
import app.ui.binding2.ConstraintLayoutSevenViewBinding
import app.ui.binding2.LabeledIconBinding
import app.prefs.setDebouncedClickListener
import app.premium.CoinSettings
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.ralvetra.base.model.BaseItem
import com.quaravex.eventlog.lib.data.EventFactory
import eventconfig.AppConfig
import app.items.BaseItemDiffCallback
import app.prefs.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import viewholders.vhContext
import app.ui.view.ViewExtensionsKt

/**
 * The reward callbacks receive the row's bonus and the purchase callback receives the
 * CreditProduct. The list is typed as BaseItem, but every element must be a PurchaseListItem,
 * because getItem results are cast to it.
 */
class PurchaseAdapter(
    val onClickWatchAds: (Int) -> Unit,
    val onEnableNotification: (Int) -> Unit,
    val onGoPro: () -> Unit,
    val onClickItemPurchase: (CreditProduct) -> Unit
) : ListAdapter<BaseItem, RecyclerView.ViewHolder>(BaseItemDiffCallback() as DiffUtil.ItemCallback<BaseItem>) {

    companion object {}

    override fun getItemViewType(position: Int): Int {
        // An element that is not a PurchaseListItem throws ClassCastException here; a null item
        // yields view type 0.
        val item = getItem(position) as PurchaseListItem?
        return item?.type ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // When the item's subclass does not match the holder, no branch binds, and the row keeps
        // whatever views and listener it last had.
        val item = getItem(position) as PurchaseListItem?
        when (holder) {
            is CoinViewHolder -> {
                if (item is PurchaseListItem.PurchaseItem) holder.bind(item)
            }

            is TextViewHolder -> {
                if (item is PurchaseListItem.Header) holder.bind(item)
            }

            is GoProViewHolder -> {
                if (item is PurchaseListItem.ProItem) holder.bind(item)
            }

            is WatchAdsViewHolder -> {
                if (item is PurchaseListItem.WatchAdsItem) holder.bind(item)
            }

            is NotificationViewHolder -> {
                if (item is PurchaseListItem.TaskItem) holder.bind(item)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // A sample instance is built only to read its type. These when branches are not
            // constants, so they are checked in order and the first equal type wins.
            PurchaseListItem.PurchaseItem(null, 1, null).type -> {
                val binding = ConstraintLayoutSevenViewBinding.inflate(layoutInflater, parent, false)
                CoinViewHolder(binding)
            }

            PurchaseListItem.Header(0, 0, null, 7, null).type -> {
                val binding = LabeledIconBinding.inflate(layoutInflater, parent, false)
                TextViewHolder(binding)
            }

            PurchaseListItem.ProItem(0, 1, null).type -> {
                val binding = CardViewFourViewBinding.inflate(layoutInflater, parent, false)
                GoProViewHolder(binding)
            }

            PurchaseListItem.WatchAdsItem(0, 0, 0, 7, null).type -> {
                val binding = ConstraintLayoutFourViewBinding.inflate(layoutInflater, parent, false)
                WatchAdsViewHolder(binding)
            }

            // Task rows share the watch-ads layout binding but use their own holder, which adds
            // margins and different click handling.
            PurchaseListItem.TaskItem(0, 0, 0, false, 15, null).type -> {
                val binding = ConstraintLayoutFourViewBinding.inflate(layoutInflater, parent, false)
                NotificationViewHolder(binding)
            }

            else -> {
                // In debug mode an unknown type throws IllegalArgumentException. Otherwise it
                // falls back to a coin row, which stays unbound because onBindViewHolder binds
                // CoinViewHolder only with a PurchaseItem.
                require(!AppConfig.getInstance().isDebugMode()) { "Invalid view type $viewType" }
                val binding =
                    ConstraintLayoutSevenViewBinding.inflate(layoutInflater, parent, false)
                CoinViewHolder(binding)
            }
        }
    }

    inner class GoProViewHolder(private val binding: CardViewFourViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.ProItem) return

            val v = binding.root
            // A new debounced listener is set on every bind and replaces the one from the holder's
            // previous item.
            v.setDebouncedClickListener {
                onGoPro()
                logCoinEvent(vhContext, "go_pro")
            }
        }
    }

    inner class CoinViewHolder(private val binding: ConstraintLayoutSevenViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(coinPackage: PurchaseListItem) {
            if (coinPackage !is PurchaseListItem.PurchaseItem) return

            val product = coinPackage.item
            binding.descriptionText.text = product?.details?.name ?: ""
            binding.priceText.text = product?.details?.price ?: ""

            ViewExtensionsKt.setVisibleIf(binding.badgeImage, product?.isHot == true)

            // A missing product or discount counts as 0, which hides both the percent label and
            // the struck-through amount.
            val discount = product?.discount ?: 0

            ViewExtensionsKt.setVisibleIf(binding.titleText, discount > 0)
            binding.titleText.text = itemView.context.getString(
                StringIds.discountPercent,
                discount.toString()
            )

            ViewExtensionsKt.setVisibleIf(binding.subtitleText, discount > 0)
            // OR-ing the flag is idempotent, so repeated binds do not change it.
            binding.subtitleText.paintFlags = binding.subtitleText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            val coin = product?.credit ?: 0

            binding.descriptionText.text =
                itemView.context.getString(StringIds.coinAmount, coin.toString())
            // Integer arithmetic truncates. Discount 20 and coin 500 give 80*500/100 = 400;
            // discount 30 and coin 7 give 490/100 = 4.
            binding.subtitleText.text =
                itemView.context.getString(
                    StringIds.coinAmount,
                    ((100 - discount) * coin / 100).toString()
                )

            // The tier badge on the icon is chosen from the same coin count shown in the text.
            CoinSettings.setTierBadge(binding.iconImage, coin, itemView.context)

            val v = binding.root
            v.setDebouncedClickListener {
                // The product is read again at click time, and a null product makes the click do
                // nothing.
                val p = coinPackage.item ?: return@setDebouncedClickListener
                onClickItemPurchase(p)
                // The event name carries the product id, so each package is logged under its own
                // name.
                logCoinEvent(vhContext, "purchase_coin_${p.id}")
            }
        }
    }

    inner class TextViewHolder(private val binding: LabeledIconBinding) :
        RecyclerView.ViewHolder(binding.rootView) {

        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.Header) return

            // textRes and resourceId are resource ids resolved on every bind.
            binding.caption.text = vhContext.getString(item.textRes)
            binding.icon.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, item.resourceId)
            )

            // A null textContent uses setGone rather than a hidden state, so the title takes no
            // space.
            if (item.textContent != null) {
                ViewExtensionsKt.setVisible(binding.title)
                binding.title.text = vhContext.getString(item.textContent!!)
            } else {
                ViewExtensionsKt.setGone(binding.title)
            }
        }
    }

    inner class NotificationViewHolder(private val binding: ConstraintLayoutFourViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Margins are applied once per holder at creation, not per bind. The cast needs the
         * inflated root to carry margin layout params, which inflating with the parent supplies
         * here.
         */
        init {
            val horizontalMargin =
                itemView.context.resources.getDimensionPixelSize(DimenRes.itemMarginHorizontal)
            val topMargin = itemView.context.resources.getDimensionPixelSize(DimenRes.itemMarginTop)
            val bottomMargin = itemView.context.resources.getDimensionPixelSize(DimenRes.itemMarginBottom)

            val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            binding.root.layoutParams = layoutParams

            // This alpha is only the initial look; bind sets it again from isNotification.
            binding.titleText.alpha = 0.5f
        }


        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.TaskItem) return

            binding.descriptionText.text = itemView.context.getString(item.textRes)
            binding.titleText.text = "+${item.bonus}"
            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, item.resourceId)
            )

            // When notifications are already on, the bonus is dimmed and a click shows a toast
            // instead of calling back.
            val alpha = if (item.isNotification) 0.5f else 1.0f
            binding.titleText.alpha = alpha

            val v = binding.root
            v.setDebouncedClickListener {
                // The listener captures this bind's item, so its state holds until the row is
                // rebound with a new item.
                if (!item.isNotification) {
                    onEnableNotification(item.bonus)
                    logCoinEvent(vhContext, "enable_notification")
                } else {
                    val message = itemView.context.getString(StringIds.notificationAlreadyEnabled)
                    Toast.makeText(itemView.context, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    inner class WatchAdsViewHolder(private val binding: ConstraintLayoutFourViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // This is the initial dimmed state; bind sets the alpha again from the ad count.
            binding.titleText.alpha = 0.5f
        }

        fun bind(item: PurchaseListItem) {
            if (item !is PurchaseListItem.WatchAdsItem) return

            val msg = itemView.context.getString(
                StringIds.watchAdsProgress,
                item.countAds.toString(),
                item.maxAds.toString()
            )

            binding.descriptionText.text = msg
            binding.titleText.text = "+${item.bonus}"
            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, DrawableIds.icWatchAds)
            )

            // For example, countAds 3 and maxAds 5 allow another ad. At 5 of 5 the bonus dims and
            // a click only shows the limit toast until a new item is bound.
            val canWatchMore = item.countAds < item.maxAds

            binding.titleText.alpha = if (canWatchMore) 1.0f else 0.5f

            val v = binding.root
            v.setDebouncedClickListener {
                if (canWatchMore) {
                    onClickWatchAds(item.bonus)
                    logCoinEvent(vhContext, "watch_ads")
                } else {
                    Toast.makeText(
                        itemView.context,
                        itemView.context.getString(StringIds.watchAdsLimitReached),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Every event from this adapter shares the fixed "my_coin" screen name and differs only by
     * action name; callers pass the holder's context.
     */
    private fun logCoinEvent(context: Context, name: String) {
        EventFactory
            .createActionEvent()
            .setActionScreen("my_coin")
            .setActionName(name)
            .track(context)
    }
}
