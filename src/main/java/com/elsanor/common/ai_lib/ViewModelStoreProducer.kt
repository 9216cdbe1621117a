/*
 * Hands the activity's own view-model store to whoever requests one.
 */
package com.elsanor.common.ai_lib

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke() = activity.viewModelStore
}
