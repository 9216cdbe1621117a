/*
 * Reflects the verification state in the search box and the credit label.
 */
package com.elsanor.common.ai_lib

import android.view.View
import app.ai.state.VerificationState
import app.prefs.ColorIds
import remote.RemoteClient
import app.resources.StringIds

private suspend fun AIPageActivity.runWith(it: VerificationState) {
    val binding = getBindingOf(this)
    when (it) {
        VerificationState.Verified -> {
            // On success the typed input is cleared before the view model is notified.
            binding.searchInput.text.clear()
            getViewModelOf(this).onVerified()
        }

        is VerificationState.VerificationError -> {
            // An error shows the credit label with a fixed colour and message.
            binding.creditInfo.setTextColor(getColor(ColorIds.m))
            binding.creditInfo.visibility = View.VISIBLE
            binding.creditInfo.text = getString(StringIds.z)
        }

        VerificationState.VerificationIdle -> {
            // Idle refreshes the credit label from creditWithPremium2.
            updateCreditInfoStatic(this, RemoteClient.creditWithPremium2)
        }
    }
}
