/*
 * Drives a RecyclerView list of icon-pack rows built from ThemeItem2 entries, with three row
 * kinds: the built-in default pack, saved packs, and an entry for creating a new pack. Each item's
 * type value picks the holder that onCreateViewHolder builds, and onBindViewHolder fills that
 * holder only when the holder class and the item class agree. Clicks on a pack row's preview,
 * title or subtitle report the item's id through onIconClick, while the creation row calls
 * onNewIconPack. Replacing items redraws the whole list, and selected rows show iconImage and
 * widen their subtitle padding by the check dimensions.
 */
package app.dialog2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.iconpack.ThemeExtensionsKt.applyCrossFade
import app.jalrovik.viewmodel.ThemeItem2
import app.resources.ids.BoolIds
import app.resources.ids.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.ui.binding2.ConstraintLayoutPreviewTextBinding
import app.ui.binding2.ConstraintLayoutTextImageBinding
import com.bumptech.glide.Glide
import ui.banner.formatRelativeDate
import ui.banner.getViewContext

class IconListAdapter(
    val onNewIconPack: () -> Unit,
    val onIconClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting the list calls notifyDataSetChanged, so every visible row is rebound and no per-item
     * animations run; getItemViewType and onBindViewHolder always index into whichever list is
     * current.
     */
    var items: List<ThemeItem2> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var showIconPacks: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    /**
     * The type returned here must match the cases in onCreateViewHolder: a type of 3 or 5 gets its
     * own holder, and any other value falls through to IconViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder and the item must match the same branch. A mismatch binds nothing, and so
        // does the creation row, which has no branch here; such a holder keeps whatever state it
        // already has.
        when {
            holder is IconViewHolder && items[position] is ThemeItem2.Icon -> {
                holder.bind(items[position] as ThemeItem2.Icon)
            }

            holder is DefaultIconViewHolder && items[position] is ThemeItem2.DefaultIcon -> {
                holder.bind(items[position] as ThemeItem2.DefaultIcon)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // 3: default icon pack, 5: "new icon pack" entry, anything else: saved icon pack
        return when (viewType) {
            3 -> {
                DefaultIconViewHolder(
                    ConstraintLayoutPreviewTextBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            5 -> {
                NewIconPackViewHolder(
                    ConstraintLayoutTextImageBinding
                        .inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }

            else -> IconViewHolder(
                ConstraintLayoutTextImageBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    inner class IconViewHolder(
        private val binding: ConstraintLayoutTextImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set on every bind rather than once, so a recycled holder reports the id of
         * the item it now shows and not the id of the previous one.
         */
        fun bind(item: ThemeItem2.Icon) {
            binding.previewImage.setOnClickListener {
                onIconClick(item.id)
            }

            binding.subtitleText.setOnClickListener {
                onIconClick(item.id)
            }

            binding.titleText.setOnClickListener {
                onIconClick(item.id)
            }

            // If building or starting the Glide request throws, the preview shows the load-error
            // drawable instead; failures that Glide reports later, during the load itself, are not
            // caught by this block.
            try {
                applyCrossFade(
                    Glide.with(binding.previewImage)
                        .load(item.iconModel.thumbUrl)
                        .placeholder(DrawableIds.iconPackPlaceholder)
                ).into(binding.previewImage)
            } catch (e: Exception) {
                binding.previewImage.setImageResource(DrawableIds.iconPackLoadError)
            }

            // An empty name shows the literal "No Name"; a non-empty name is shown unchanged.
            binding.subtitleText.text =
                item.iconModel.name.takeIf { it.isNotEmpty() } ?: "No Name"

            // updatedTime is turned into a relative date string, which is then inserted into the
            // iconPackDateFormat string.
            binding.titleText.text = getViewContext().getString(
                StringIds.iconPackDateFormat,
                getViewContext().formatRelativeDate(
                    timestamp = item.iconModel.updatedTime
                )
            )

            binding.iconImage.isVisible = item.isSelected

            // A selected row reserves check_size plus check_margin on both sides of the subtitle.
            // For example, 24 px plus 8 px gives 32 px left and right; an unselected row gets 0.
            val padding = if (item.isSelected) {
                getViewContext().resources.getDimensionPixelSize(DimenRes.check_size) +
                        getViewContext().resources.getDimensionPixelSize(DimenRes.check_margin)
            } else {
                0
            }

            // Comparing with the current left padding skips setPadding when nothing has changed,
            // so rebinding an unchanged row does not request a new layout.
            if (padding != binding.subtitleText.paddingLeft) {
                binding.subtitleText.setPadding(
                    padding, binding.subtitleText.paddingTop,
                    padding, binding.subtitleText.paddingBottom
                )
            }
        }
    }

    inner class DefaultIconViewHolder(
        private val binding: ConstraintLayoutPreviewTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * These texts do not depend on the item, so they are set once when the holder is created
         * and stay the same through recycling.
         */
        init {
            binding.subtitleText.text = getViewContext().getText(StringIds.defaultIconPackName)
            binding.titleText.text = getViewContext().getString(
                StringIds.defaultIconPackInfoFormat,
                getViewContext().getString(StringIds.defaultIconPackInfoValue)
            )
        }

        fun bind(item: ThemeItem2.DefaultIcon) {
            binding.previewItem.setOnClickListener {
                onIconClick(item.id)
            }

            binding.subtitleText.setOnClickListener {
                onIconClick(item.id)
            }

            binding.titleText.setOnClickListener {
                onIconClick(item.id)
            }

            binding.previewItem.setDefault(true)
            binding.previewItem.setDefaultIcon(item.iconBitmaps as List<android.graphics.Bitmap>)

            binding.iconImage.isVisible = item.isSelected

            // Same selected-padding rule as in IconViewHolder, so subtitles in default and
            // saved-pack rows are inset by the same amount.
            val padding = if (item.isSelected) {
                getViewContext().resources.getDimensionPixelSize(DimenRes.check_size) +
                        getViewContext().resources.getDimensionPixelSize(DimenRes.check_margin)
            } else {
                0
            }

            if (padding != binding.subtitleText.paddingLeft) {
                binding.subtitleText.setPadding(
                    padding, binding.subtitleText.paddingTop,
                    padding, binding.subtitleText.paddingBottom
                )
            }
        }
    }

    inner class NewIconPackViewHolder(
        private val binding: ConstraintLayoutTextImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The creation row carries no per-item data and has no bind branch, so its background,
         * texts and click handlers are all fixed here when the holder is created.
         */
        init {
            binding.previewImage.setBackgroundResource(
                run {
                    // The boolean resource chooses between the two backgrounds, so
                    // configuration-specific resource values can switch it without changing this
                    // code.
                    if (getViewContext().resources.getBoolean(BoolIds.useAlternateNewIconPackBackground)) {
                        DrawableIds.newIconPackBackgroundAlternate
                    } else {
                        DrawableIds.newIconPackBackground
                    }
                }
            )

            binding.subtitleText.setText(StringIds.newIconPackTitle)
            binding.titleText.setText(StringIds.newIconPackDescription)

            binding.previewImage.setOnClickListener {
                onNewIconPack.invoke()
            }

            binding.subtitleText.setOnClickListener {
                onNewIconPack.invoke()
            }

            binding.titleText.setOnClickListener {
                onNewIconPack.invoke()
            }
        }
    }
}
