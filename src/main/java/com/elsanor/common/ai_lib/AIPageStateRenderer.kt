/*
 * Pushes a (free trial, credits, has free credit) triple onto the activity's binding, choosing the
 * secondary label text and toggling which labels, title and search bar views are shown.
 */
package com.elsanor.common.ai_lib

import androidx.core.view.isInvisible
import remote.RemoteClient
import app.resources.StringIds

internal class AIPageStateRenderer(private val activity: AIPageActivity) {
    suspend operator fun invoke(state: Triple<Boolean, Int, Boolean>) {
        val (isFreeTrial, credits, hasFreeCredit) = state
        activity.getBindingOf().run {
            secondaryLabel.setText(
                if (isFreeTrial) StringIds.trialLabel else StringIds.creditsLabel
            )
            primaryLabel.isInvisible = !isFreeTrial
            // Shown only outside a trial with zero credits; for example, (false, 0, false) shows
            // it, while (false, 3, true) hides it.
            tertiaryLabel.isInvisible = isFreeTrial || credits != 0
            titleText.isInvisible = !hasFreeCredit
            // The promo appears only when credits are 0 and the remote user is not premium.
            searchBarInclude.premiumPromo.isInvisible =
                !(credits == 0 && !RemoteClient.userData.isPremium)
            searchBarInclude.currentTitleText.isInvisible = credits == 0
        }
    }
}
