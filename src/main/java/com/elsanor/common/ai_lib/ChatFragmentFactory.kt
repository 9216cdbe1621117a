/*
 * Stateless factory that builds a new ChatFragment on each call.
 */
package com.elsanor.common.ai_lib

import androidx.fragment.app.Fragment
import c8.ChatFragment

private object ChatFragmentFactory : () -> Fragment {

    override fun invoke(): Fragment {
        return ChatFragment()
    }
}
