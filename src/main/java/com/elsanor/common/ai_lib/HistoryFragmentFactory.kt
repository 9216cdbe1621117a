/*
 * Stateless factory that returns a new HistoryFragment on every call.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import d8.HistoryFragment

private object HistoryFragmentFactory : () -> Fragment {

    override fun invoke(): Fragment {
        return HistoryFragment()
    }

}
