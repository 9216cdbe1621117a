/*
 * Shows one image full screen, taken from the launching Intent as either a byte array or a URL
 * string, and loads it into iconImage with Glide using a cross-fade. onCreate lays the screen out
 * edge to edge, pads the root by the inset sizes, wires the close button to finish, picks the
 * image source, and then fades the close button in after a pause.
 */
package com.norravo.common.viewlib.activity

import app.ui.binding.FrameButtonBinding
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class PhotoViewerActivity : AppCompatActivity() {

    private lateinit var binding: FrameButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = FrameButtonBinding.inflate(layoutInflater)
        setContentView(binding.rootFrame)
        // The padding covers system bars and the keyboard together, so content stays clear of
        // both. Returning CONSUMED stops the insets from reaching child views, which would
        // otherwise pad themselves a second time.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.rootFrame
        ) { v, insets ->
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            binding.rootFrame.setPadding(
                systemBars.left, systemBars.top, systemBars.right, systemBars.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        binding.closeButton.setOnClickListener { finish() }

        // The byte-array extra is checked first, so when both extras are set the URL is ignored.
        // An extra that is present but reads back null closes the screen.
        if (intent.hasExtra(EXTRA_IMAGE_BASE_64)) {
            val imageBytes = intent.getByteArrayExtra(EXTRA_IMAGE_BASE_64)
            imageBytes?.let {
                Glide.with(this)
                    .load(it)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.iconImage)
            } ?: finish()
        } else if (intent.hasExtra(EXTRA_IMAGE_URL)) {
            val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)
            imageUrl?.let {
                Glide.with(this)
                    .load(it)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.iconImage)
            } ?: finish()
        }

        // The button starts fully transparent and fades in after one second; lifecycleScope
        // cancels this if the activity is destroyed first.
        lifecycleScope.launch {
            binding.closeButton.alpha = 0f
            delay(1000)
            binding.closeButton.animate().alpha(1f).start()
        }
    }

    companion object {
        const val EXTRA_IMAGE_BASE_64 = "extra_image_base_64"
        const val EXTRA_IMAGE_URL = "extra_image_url"
    }

}
