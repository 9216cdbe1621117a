/*
 * Shared factory object that creates a fresh HistoryFragment.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import d8.HistoryFragment

internal object TabHistoryFactory : () -> Fragment {
    override fun invoke(): Fragment {
        return HistoryFragment()
    }
}
