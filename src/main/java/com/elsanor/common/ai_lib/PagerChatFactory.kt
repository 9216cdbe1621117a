/*
 * Shared factory object that creates a fresh ChatFragment.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import c8.ChatFragment

internal object PagerChatFactory : () -> Fragment {

    override fun invoke(): Fragment {
        return ChatFragment()
    }
}
