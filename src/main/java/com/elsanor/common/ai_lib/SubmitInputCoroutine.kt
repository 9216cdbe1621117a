/*
 * Resets the input after a submission and reconfigures the toolbar for the given page.
 */
package com.elsanor.common.ai_lib

import android.view.View
import app.image.util.ViewUtils
import app.prefs.SoftInputHelper
import resources.IconIds

private suspend fun AIPageActivity.runWith(page: Int) {
    val binding = getBindingOf(this)
    SoftInputHelper.hideSoftInput(this, binding.searchInput.windowToken)
    binding.searchInput.text.clear()
    binding.searchInput.clearFocus()
    // Page 0 shows the drawer, prompt groups and a back button. Any other page hides them and
    // waits for its first load.
    if (page == 0) {
        binding.toolbarInclude.rootDrawer.visibility = View.VISIBLE
        binding.toolbarInclude.introView.reset()
        showPromptGroupsStatic(this)
        // From the launcher, the back button toggles appHubOpen and logs the new value; for
        // example, false becomes true and logs "app_hub_open".
        if (isFromLauncher(this)) {
            ViewUtils.bindBackButton(binding.topBar, null, icon = IconIds.h) {
                getViewModelOf(this).apply {
                    appHubOpen.value = appHubOpen.value.not()
                }
                logEvent("open", if (getViewModelOf(this).appHubOpen.value) "app_hub_open" else "app_hub_close")
            }
        } else {
            ViewUtils.bindBackButton(binding.topBar, null, null)
        }
    } else {
        setAwaitingFirstLoad(this,true)
        ViewUtils.bindBackButton(binding.topBar, "", icon = IconIds.a) {
            // Here the back button reloads history instead of leaving.
            loadHistory()
        }
        binding.firstList.alpha = 0f
        binding.toolbarInclude.rootDrawer.visibility = View.GONE
        binding.rcvPromptGroup.visibility = View.GONE
        getViewModelOf(this).promptGroupState.value = null
    }
}
