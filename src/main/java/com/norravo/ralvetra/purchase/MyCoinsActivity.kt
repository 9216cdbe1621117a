package com.norravo.ralvetra.purchase

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.locale.LocaleActivity
import app.premium.CoinSettings
import app.prefs.applySavedLanguage
import com.elsanor.launcherios.pro.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient

/**
 * The coin shop opened from the theme, icon and wallpaper screens: shows the coin balance the user
 * server keeps for this device, with its tier badge, reloaded from the server on opening.
 */
class MyCoinsActivity : LocaleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        RemoteClient.instance.reloadPayment(force = true)
    }
}
