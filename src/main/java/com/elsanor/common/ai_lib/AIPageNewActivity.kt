/*
 * Shows or hides a toggle view in an included layout by collecting an integer flow within the
 * activity's lifecycle.
 */
package com.elsanor.common.ai_lib

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elsanor.common.ai_lib.databinding.AIPageNewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AIPageNewActivity : AppCompatActivity() {
    /**
     * Must be set before observeVisibility receives its first value, or reading it throws.
     */
    internal lateinit var binding: AIPageNewBinding

    private fun observeVisibility(source: Flow<Int>) {
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // ending collection.
        lifecycleScope.launch {
            source.collectLatest { value ->
                // 0 and -1 hide the view, every other value shows it
                binding.includedLayout.toggleView.visibility =
                    if (value != 0 && value != -1) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}
