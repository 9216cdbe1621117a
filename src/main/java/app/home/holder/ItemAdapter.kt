/*
 * Maps each HomeItem's viewType to a holder class in onCreateViewHolder and binds through
 * BaseItemHolder, so every holder gets the same onItemClick. Row holders of types -7, -17, -13 and
 * -15 also receive onItemClick at creation to pass to their inner lists. ListAdapter diffs each
 * submitted list with DIFF. The adapter forwards recycling and the ad-free check to the holders.
 */
package app.home.holder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.item.HomeItem
import app.ui.binding2.BadgeCardBinding
import app.ui.binding2.CardPreviewBinding
import app.ui.binding2.IconCardBinding
import app.ui.binding2.IconTextRowBinding
import app.ui.binding2.ListPanelBinding
import app.ui.binding2.LottieCardBinding
import app.ui.binding2.PromoCardBinding
import app.ui.binding2.RecyclerLinearBinding
import app.ui.binding2.TwoAnimCardBinding
import com.android.launcher3.R
import com.norravo.common.viewlib.TextViewCustomFont

/**
 * Adapter of the store home lists: picks a holder by the item's viewType and passes every click to
 * onItemClick. screen names the list that shows it (null for lists nested in a row).
 */
class ItemAdapter(
    val screen: String? = null,
    private val onItemClick: (HomeItem, View) -> Unit,
) : ListAdapter<HomeItem, BaseItemHolder>(DIFF) {

    /**
     * The view type is the item's own viewType, so items and holders stay paired through these
     * negative numbers.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every viewType an item can report needs a case here; an unlisted one throws
        // IllegalArgumentException when its row is created.
        return when (viewType) {
            // Titles are one line of text.
            -12 -> TextHolder(TextViewCustomFont(parent.context))
            // A category, alone or in the search list, is a chip: a finger's height, its name on a pill.
            -1, -14 -> TextHolder(TextViewCustomFont(parent.context).apply {
                // Example: at density 3.0 a chip is at least 144 px tall, with 48 px side margins
                // and 12 px vertical margins.
                val dp = resources.displayMetrics.density
                minHeight = (48 * dp).toInt()
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundResource(R.drawable.store_category_chip)
                // RecyclerView.LayoutParams because the chip becomes a list child directly; the
                // margins are converted from dp to pixels.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply { setMargins((16 * dp).toInt(), (4 * dp).toInt(), (16 * dp).toInt(), (4 * dp).toInt()) }
            })
            -3 -> BigCardHolder(PromoCardBinding.inflate(inflater, parent, false))
            -4 -> ProductCardHolder(TwoAnimCardBinding.inflate(inflater, parent, false))
            -5 -> NewItemHolder(CardPreviewBinding.inflate(inflater, parent, false))
            -6 -> ChoiceListHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                // Full width, and as tall as its content.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            // Rows with a header over a horizontal list.
            -7, -17 -> CategoryViewHolder(ListPanelBinding.inflate(inflater, parent, false), onItemClick)
            -8 -> AdHolder(FrameLayout(parent.context))
            // Lists nested in one row: recent searches and search categories.
            -13, -15 -> NestedListHolder(RecyclerLinearBinding.inflate(inflater, parent, false), onItemClick)
            -16 -> RemovableTextHolder(IconTextRowBinding.inflate(inflater, parent, false))
            // TopItem wrappers: -9 themes, -10 wallpapers, -11 icon packs.
            -9 -> ThemeItemHolder(LottieCardBinding.inflate(inflater, parent, false))
            -10 -> ThumbnailItemHolder(IconCardBinding.inflate(inflater, parent, false))
            -11 -> PromoCardHolder(BadgeCardBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        holder.bind(getItem(position), onItemClick)
        // Runs after bind, so whatever bind set up is then checked against the ad-free state.
        holder.clearAdIfAdFree()
    }

    override fun onViewRecycled(holder: BaseItemHolder) {
        super.onViewRecycled(holder)
        // The holder's hook lets it release what bind attached before the view is reused.
        holder.onRecycled()
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<HomeItem>() {
            // isSameAs decides which old and new items are the same row; equals decides whether
            // that row must be rebound.
            override fun areItemsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem.isSameAs(newItem)

            override fun areContentsTheSame(oldItem: HomeItem, newItem: HomeItem) = oldItem == newItem
        }
    }
}
