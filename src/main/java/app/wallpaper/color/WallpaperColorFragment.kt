/*
 * Runs a bottom sheet where the user picks a preset color and an alpha for a color or emoji
 * wallpaper. onViewCreated binds the views and observes the view model's wallpaperData. Each
 * emission stores the wallpaper type and, for COLOR or EMOJI, moves the seek bar and repaints the
 * thumb, track and selector button. A grid tap or seek bar release writes back to the view model
 * through the setter that matches the stored type. That stored type is the state shared between
 * the observer and these handlers.
 */
package app.wallpaper.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.SeekBar
import app.base.TransparentBottomSheetFragment
import app.color.AppUtils
import com.android.launcher3.R
import app.wallpaper.WallpaperViewModel
import app.wallpaper.adapter.ColorSwatchAdapter
import com.android.launcher3.settings.wallpaper.model.WallpaperData
import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.norravo.common.viewlib.wallpaper.model.WallpaperType

class WallpaperColorFragment : TransparentBottomSheetFragment() {
    private lateinit var gridView: GridView
    private lateinit var seekBar: SeekBar
    private lateinit var colorSelectorButton: ImageView
    /**
     * Stays null until the first wallpaperData emission. Until then, grid taps and seek bar
     * releases fall into the else branches and change nothing.
     */
    private var wallpaperType: WallpaperType? = null
    /**
     * Lazy, so requireActivity runs on first use, which happens in onViewCreated while the
     * fragment is attached.
     */
    private val viewModel by lazy { WallpaperViewModel.create(requireActivity()) }

    /**
     * Records the type on every emission, even for types that leave the UI untouched. Later taps
     * then route by the latest type.
     */
    private fun observeData(data: WallpaperData) {
        wallpaperType = data.type
        when (data.type) {
            WallpaperType.COLOR, WallpaperType.EMOJI -> {
                applyColor(data.color, data.alpha)
            }

            else -> {
                // Non-color types don't need to sync UI
            }
        }
    }

    /**
     * Only onStopTrackingTouch calls this, so each drag sends one alpha value rather than one per
     * progress step.
     */
    private fun onAlphaChanged(alpha: Int) {
        when (wallpaperType) {
            WallpaperType.COLOR -> {
                viewModel.setColorAlpha(alpha)
            }
            WallpaperType.EMOJI -> {
                viewModel.setEmojiAlpha(alpha)
            }
            else -> {
                // Other types don't use color alpha
            }
        }
    }

    private fun applyPresetColor(hex: String) {
        when (wallpaperType) {
            WallpaperType.COLOR -> {
                // Every preset is sent with alpha 177, whatever the seek bar shows. The seek bar
                // catches up when the observer next delivers data.
                viewModel.setColorWallpaper(hex, 177)
            }
            WallpaperType.EMOJI -> {
                viewModel.setEmojiColorAndAlpha(hex, 177)
            }
            else -> {
                // Other types don't support preset colors
            }
        }
    }

    private fun applyColor(colorHex: String, alpha: Int) {
        // A hex string that Color.parseColor rejects falls back to the fixed color below instead
        // of throwing.
        val baseColor = try {
            Color.parseColor(colorHex)
        } catch (_: Exception) {
            Color.parseColor("#079ecb") // Default color
        }

        // Update seekBar progress
        if (alpha != seekBar.progress) {
            // Setting progress in code does not call onStopTrackingTouch, so syncing from the
            // observer does not write the alpha back to the view model.
            seekBar.progress = alpha
        }

        // If the fragment has no context, the seek bar position is still updated but the drawables
        // are not.
        val context = context ?: return
        // The thumb and the selector button use the AppUtils blend of the base color with the
        // alpha. The track uses the raw base color.
        updateColorViews(context, baseColor, AppUtils.blendColors(baseColor, alpha))

    }

    private fun updateColorViews(context: Context, baseColor: Int, alphaColor: Int) {
        // Update thumb drawable
        val thumbSize = context.resources.getDimensionPixelSize(R.dimen.dimen_18)

        val thumbDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(alphaColor)
            setStroke(
                context.resources.getDimensionPixelSize(R.dimen.dimen_2),
                Color.WHITE
            )
            setSize(thumbSize, thumbSize)
        }
        // A new thumb drawable is built on every call, sized from dimen_18 with a dimen_2 white
        // border.
        seekBar.thumb = thumbDrawable

        // Update progress drawable
        if (seekBar.progressDrawable is GradientDrawable) {
            (seekBar.progressDrawable as GradientDrawable).apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dimen_8).toFloat()
            }
        } else {
            val rectShape = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(AppUtils.blendColors(baseColor, 20), baseColor)
            ).apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = context.resources.getDimensionPixelSize(R.dimen.dimen_8).toFloat()
            }

            seekBar.progressDrawable = rectShape
        }

        // Update color selector button
        val buttonSize = context.resources.getDimensionPixelSize(R.dimen.dimen_24)
        // Matches the thumb's fill and border but is larger, at dimen_24.
        colorSelectorButton.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(alphaColor)
            setStroke(
                context.resources.getDimensionPixelSize(R.dimen.dimen_2),
                Color.WHITE
            )
            setSize(buttonSize, buttonSize)
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false so the fragment, not the inflater, attaches the view to the container.
        return inflater.inflate(R.layout.wallpaper_fragment_color, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val closeButton = view.findViewById<View>(R.id.close_button)
        gridView = view.findViewById(R.id.grid_view)
        seekBar = view.findViewById(R.id.seekbar)
        colorSelectorButton = view.findViewById(R.id.color_selector)

        closeButton.setOnClickListener {
            dismiss()
        }
        // Without an activity, none of the listeners, the adapter or the observer are set up.
        activity?.let {
            gridView.adapter = ColorSwatchAdapter(it)
            gridView.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    applyPresetColor(WallpaperImageLoader.Companion.colors[position])
                }
            val wallpaperData = viewModel.wallpaperData
            // Tied to viewLifecycleOwner, so the observer stops with the fragment's view rather
            // than the fragment.
            wallpaperData.observe(viewLifecycleOwner, ::observeData)

            // Setup seekbar change listener
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.let {
                        // Uses the final progress at release. Progress changes during the drag are
                        // ignored by the empty onProgressChanged.
                        onAlphaChanged(it.progress)
                    }
                }
            })

            colorSelectorButton.setOnClickListener (object :  View.OnClickListener {
                override fun onClick(v: View?) {
                }

            } )
        }


    }

}
