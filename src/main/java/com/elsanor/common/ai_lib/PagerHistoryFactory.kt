/*
 * Shared factory object that creates a fresh HistoryFragment each time it is invoked.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import d8.HistoryFragment

internal object PagerHistoryFactory : () -> Fragment {

    override fun invoke(): Fragment {
        return HistoryFragment()
    }

}
