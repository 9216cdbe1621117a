/*
 * Runs the coin shop screen by wiring several flows into views. The user data flow from
 * RemoteClient fills the balance and tier badge, and the view model's products flow fills the
 * list. Its result and error flows show toasts or the success dialog. Tapping a pack stores it in
 * bought before the purchase starts, so a later Pending result can show that pack's coins, and
 * each handled result or error is then reset in the view model.
 */
package com.norravo.ralvetra.purchase

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.credit.BillingResult
import app.credit.BuyCreditViewModel
import app.credit.ViewModelDelegates
import app.locale.LocaleActivity
import app.premium.CoinSettings
import app.prefs.applySavedLanguage
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import com.elsanor.launcherios.pro.R
import com.norravo.common.ads.adapter.billing.models.CreditProduct
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.ralvetra.base.model.BaseItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient

/**
 * The coin shop opened from the theme, icon and wallpaper screens: shows the coin balance the user
 * server keeps for this device, with its tier badge, reloaded from the server on opening; under it
 * the go-pro card and the coin packs of the store's list_iap, bought through Play Billing, and a
 * restore of earlier purchases.
 */
class MyCoinsActivity : LocaleActivity() {

    private val viewModel by lazy { ViewModelDelegates.fragmentViewModel(this).value as BuyCreditViewModel }

    /** The pack last tapped: a purchase the store then reports is for it. */
    private var bought: CreditProduct? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so the layout is inflated after the saved language is
        // applied.
        applySavedLanguage(this)
        setContentView(R.layout.activity_my_coins)
        findViewById<View>(R.id.myCoinsBack).setOnClickListener { finish() }
        val balance = findViewById<TextView>(R.id.myCoinsBalance)
        val badge = findViewById<ImageView>(R.id.myCoinsBadge)
        // A negative credit means the server has not answered yet, so no number is shown.
        lifecycleScope.launch {
            RemoteClient.instance.getUserDataFlow().collectLatest { userData ->
                balance.text = if (userData.credit >= 0) userData.credit.toString() else ""
                CoinSettings.setTierBadge(badge, userData.credit, this@MyCoinsActivity)
            }
        }
        // Asked with force = true each time the screen is created; the balance shown comes only
        // from the flow collected above.
        RemoteClient.instance.reloadPayment(force = true)

        // No watch-ads or notification rows are listed, so their callbacks are never called.
        val adapter = PurchaseAdapter(
            onClickWatchAds = {},
            onEnableNotification = {},
            onGoPro = { startActivity(Intent(this, SubscActivity::class.java).putExtra("extra_subsc_entry", "my_coin")) },
            onClickItemPurchase = { bought = it; viewModel.startPurchase(this, it) }
        )
        findViewById<RecyclerView>(R.id.myCoinsList).apply {
            layoutManager = LinearLayoutManager(this@MyCoinsActivity)
            this.adapter = adapter
        }
        findViewById<View>(R.id.myCoinsRestore).setOnClickListener { viewModel.restorePurchases() }
        lifecycleScope.launch {
            viewModel.productsFlow.collectLatest { products ->
                adapter.submitList(listOf<BaseItem>(
                    PurchaseListItem.ProItem(StringIds.pro_title),
                    PurchaseListItem.Header(StringIds.buyCoinsLabel, DrawableIds.icCoin, null)
                ) + products.map { PurchaseListItem.PurchaseItem(it) })
            }
        }
        lifecycleScope.launch {
            viewModel.resultStateFlow.collectLatest { result ->
                if (result is BillingResult.Failure) {
                    // The failure message is shown as given, then the state is reset so this
                    // result is not handled again.
                    Toast.makeText(this@MyCoinsActivity, result.message, Toast.LENGTH_SHORT).show()
                    viewModel.resetResultState()
                } else if (result is BillingResult.Pending) {
                    // The purchase went through: the coins of the pack bought.
                    bought?.let { PurchaseSuccessDialog.factory.show(supportFragmentManager, (it.credit ?: 0).toString()) }
                    bought = null
                    viewModel.resetResultState()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.pendingErrorFlow.collectLatest { message ->
                if (message is Int) {
                    Toast.makeText(this@MyCoinsActivity, message, Toast.LENGTH_SHORT).show()
                    viewModel.clearPendingError()
                }
            }
        }
    }
}
