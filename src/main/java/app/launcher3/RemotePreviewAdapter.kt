/*
 * Pages ThemeItem2 entries into a list with three kinds of row, chosen by the item's type: a
 * preview header with like and favorite controls and an embedded fragment, icon-pack cards, and a
 * plain fallback row. Like and favorite taps flip flags on the item object itself, redraw the
 * counters and report the new value through the constructor callbacks. An icon card tap first
 * passes LaunchGuard. Unless a custom launcher is reported, it then goes through showAdOrContinue
 * before onItemIconClick receives the pack id. The preview holder places ViewModelHostFragment
 * into the owner activity when its view is attached to the window.
 */
package app.launcher3

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActivityCallback
import app.iconpack.LaunchGuard
import app.iconpack.ThemeExtensionsKt
import app.lorvevex.CreditViewKt
import app.jalrovik.viewmodel.ThemeItem2
import app.prefs.getViewHolderContext
import app.resources.ids.ColorRes
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import screen.ScreenAware
import app.ui.binding2.ConstraintLayoutTenViewBinding
import app.ui.binding2.FontTextBinding
import app.ui.binding2.MediaCardBinding
import ads.common.AdsExtensionKt.showAdOrContinue
import com.bumptech.glide.Glide

class RemotePreviewAdapter(
    val mOwner: FragmentActivity,
    val interLoadManager: ActivityCallback,
    val onLikeClicked: (Boolean) -> Unit,
    val onFavoritesClicked: (Boolean) -> Unit,
    private val onItemIconClick: ItemIconClickListener
) : PagingDataAdapter<ThemeItem2, RecyclerView.ViewHolder>(ThemeItem2.getDiffCallback() as androidx.recyclerview.widget.DiffUtil.ItemCallback<ThemeItem2>) {
    
    /**
     * Used as the tag when initFragment logs a failure.
     */
    val logTag = "RemotePreviewAdapter"
    
    fun interface ItemIconClickListener {
        /**
         * Every call in this adapter passes true for fromPreview.
         */
        fun onIconClick(iconId: Int, fromPreview: Boolean)
    }
    
    /**
     * Positions at or past itemCount give null instead of an exception; getItem can also give null
     * for a paging placeholder.
     */
    fun getPreviewItem(position: Int): ThemeItem2? =
        if (position < itemCount) getItem(position) else null
    
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.type ?: super.getItemViewType(position)
    
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The fragment is attached here rather than in bind, because the activity's findViewById
        // finds the container only once the row is in the window's view tree.
        if (holder is PreviewItemHolder) {
            holder.initFragment()
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholders are skipped, so a recycled holder keeps showing its previous content until
        // real data arrives.
        val item = getItem(position) ?: return
        when (holder) {
            is PreviewItemHolder -> holder.bind(item)
            is IconItemHolder -> holder.bind(item)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Type 6 is the preview header, type 1 is an icon card, and any other value gets the
            // plain fallback row.
            6 -> PreviewItemHolder(
                ConstraintLayoutTenViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            1 -> IconItemHolder(
                MediaCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onItemIconClick
            )
            else -> PackItemHolder(
                FontTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
    
    inner class PreviewItemHolder(
        private val binding: ConstraintLayoutTenViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        
        // Tracks whether the fragment has been attached to avoid double-attaching.
        private var fragmentAttached = false
        
        init {
            val wm = getViewHolderContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // getRealSize reports the full display height, system bars included.
            val screenHeight = Point().apply { wm.defaultDisplay.getRealSize(this) }.y
            // The resize is posted so it runs after the current layout pass; for example, a 2400
            // px display gives a container 1440 px tall.
            binding.containerLayout.post {
                binding.containerLayout.updateLayoutParams { height = (screenHeight * 0.6f).toInt() }
            }
        }
        
        fun bind(item: ThemeItem2) {
            if (item !is ThemeItem2.PreviewItem) return
            
            binding.footerText.apply {
                text = item.iconModel.name
                // A positive credit swaps the count text for the badge and changes the name's
                // color.
                val isCredited = item.credit > 0
                binding.countText.visibility = if (isCredited) View.INVISIBLE else View.VISIBLE
                binding.badgeImage.visibility = if (isCredited) View.VISIBLE else View.INVISIBLE
                val colorRes = if (isCredited) ColorRes.creditText else ColorRes.textPrimary
                setTextColor(itemView.context.getColor(colorRes))
                isSelected = true
            }
            
            updateLikeState(item.isLiked, item.likeCount)
            updateFavoriteState(item.isFavorited)
            
            // The listeners are replaced on every bind. They change the item in place, so the new
            // state survives a rebind of the same object. Example: isLiked false with 10 likes
            // becomes true with 11 after one tap, and back to 10 after a second tap.
            binding.priceText.setOnClickListener {
                item.isLiked = !item.isLiked
                item.likeCount += if (item.isLiked) 1 else -1
                updateLikeState(item.isLiked, item.likeCount)
                onLikeClicked(item.isLiked)
            }
            
            binding.labelText.setOnClickListener {
                item.isFavorited = !item.isFavorited
                updateFavoriteState(item.isFavorited)
                onFavoritesClicked(item.isFavorited)
            }
            
            when {
                // Branch order matters: owned wins over credit, and credit shows only for items
                // that are not premium. Otherwise the block is made INVISIBLE, so it still takes
                // up its space.
                item.isOwned -> {
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.titleText.apply {
                        setTextColor(this@PreviewItemHolder.getViewHolderContext().getColor(ColorRes.textSecondary))
                        setText(StringIds.owned)
                    }
                    binding.iconImage.setImageResource(DrawableIds.icOwned)
                }
                item.credit > 0 && !item.isPremium -> {
                    binding.iconImage.setImageResource(DrawableIds.creditIcon)
                    binding.titleText.apply {
                        setTextColor(this@PreviewItemHolder.getViewHolderContext().getColor(ColorRes.creditText))
                        text = item.credit.toString()
                    }
                    binding.contentLayout.visibility = View.VISIBLE
                }
                else -> {
                    binding.contentLayout.visibility = View.INVISIBLE
                }
            }
        }
        
        fun initFragment() {
            // The flag is set only after a commit, so if the container is missing, a later attach
            // of the same holder tries again.
            if (fragmentAttached) return
            try {
                // Only attach when the container view is present in the hierarchy.
                if (mOwner.findViewById<View>(ViewIds.fragmentContainer) != null) {
                    // replace swaps out any fragment already in the container. An exception thrown
                    // while building or committing the transaction is logged rather than passed
                    // on.
                    mOwner.supportFragmentManager
                        .beginTransaction()
                        .replace(ViewIds.fragmentContainer, ViewModelHostFragment::class.java, null)
                        .commit()
                    fragmentAttached = true
                }
            } catch (e: Exception) {
                Log.e(logTag, "initFragment: ", e)
            }
        }
        
        private fun updateLikeState(isLiked: Boolean, likeCount: Int) {
            val drawable = ContextCompat.getDrawable(
                itemView.context,
                if (isLiked) DrawableIds.icLiked else DrawableIds.icLike
            )
            binding.priceText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.priceText.apply {
                // colorRes holds a resolved color value, not a resource id.
                val colorRes = if (isLiked) itemView.context.getColor(ColorRes.likeActive) 
                              else itemView.context.getColor(ColorRes.textSecondary)
                setTextColor(colorRes)
                text = likeCount.toString()
            }
        }
        
        private fun updateFavoriteState(isFavorited: Boolean) {
            val drawable = ContextCompat.getDrawable(
                itemView.context,
                if (isFavorited) DrawableIds.icFavorited else DrawableIds.icFavorite
            )
            binding.labelText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.labelText.apply {
                val colorRes = if (isFavorited) itemView.context.getColor(ColorRes.favoriteActive)
                              else itemView.context.getColor(ColorRes.textSecondary)
                setTextColor(colorRes)
            }
        }
    }
    
    private inner class IconItemHolder(
        private val binding: MediaCardBinding,
        private val listener: ItemIconClickListener
    ) : RecyclerView.ViewHolder(binding.root), ScreenAware {
        
        /**
         * Supplies the context and the fixed screen name that this card exposes through
         * ScreenAware.
         */
        override val context: Context
            get() = itemView.context
        
        override val screen: String
            get() = "icon_remote_preview"
        
        fun bind(item: ThemeItem2) {
            if (item !is ThemeItem2.Icon) return
            
            // The credit, discount, new and premium badges are filled in from the item's fields.
            CreditViewKt.bindCreditViews(
                binding,
                item.credit,
                item.discount,
                item.isNew,
                item.isPremium
            )
            
            // Only exceptions thrown while building the request reach the catch; a load that fails
            // later is not handled here.
            try {
                ThemeExtensionsKt.applyCrossFade(Glide.with(binding.iconView)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(DrawableIds.ic_icon_placeholder))
                    .into(binding.iconView)
            } catch (e: Exception) {
                binding.iconView.setImageResource(DrawableIds.ic_icon_error)
            }
            
            // An empty pack name is shown as "No Name".
            binding.descText.text = item.iconModel.name.ifEmpty { "No Name" }
            
            itemView.setOnClickListener {
                // The tap is ignored entirely when LaunchGuard does not allow it.
                if (!LaunchGuard.INSTANCE.allowRefresh()) return@setOnClickListener
                logEvent("click", "preview_pack_${item.iconModel.iconId}")
                // The comparison with true treats a null answer as not a custom launcher, which
                // sends the tap down the ad path.
                if (LaunchGuard.INSTANCE.isCustomLauncher() == true) {
                    listener.onIconClick(item.iconModel.iconId, true)
                } else {
                    // onIconClick runs in the trailing block that is handed to showAdOrContinue,
                    // along with these fixed arguments.
                    showAdOrContinue(
                        interLoadManager,
                        mOwner, 
                        "disable_inter_detail_icon_pack", 
                        true, 
                        "iconpack"
                    ) {
                        listener.onIconClick(item.iconModel.iconId, true)
                    }
                }
            }
        }
    }
    
    /**
     * Fallback row with no binding logic; onBindViewHolder leaves it as inflated.
     */
    class PackItemHolder(
        binding: FontTextBinding
    ) : RecyclerView.ViewHolder(binding.rootView)
    
    companion object
}
