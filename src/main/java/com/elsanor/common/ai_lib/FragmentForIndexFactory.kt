/*
 * Index 1 gives a HistoryFragment; every other index, including 0 and out-of-range values, gives a
 * ChatFragment.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import c8.ChatFragment
import d8.HistoryFragment

private class FragmentForIndexFactory(private val index: Int) : () -> Fragment {

    override fun invoke(): Fragment {
        return when (index) {
            1 -> HistoryFragment()
            else -> ChatFragment()
        }
    }

}
