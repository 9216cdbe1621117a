/*
 * Shows a paged grid of icon-pack tiles of four kinds: a new-pack tile, the default pack, an ad
 * slot and saved packs. PagingDataAdapter diffs the items, getItemViewType maps each item's type
 * to a holder class, and each holder binds its view and handles its own clicks. All holders share
 * selectMode, the selectedItems set and the selectedCount flow, which mirrors the set's size. A
 * long press on a saved pack enters select mode, and leaving select mode empties the selection.
 * The attached RecyclerView is kept so selection changes can update visible holders in place and
 * rebind only the off-screen rows.
 */
package app.lorvevex

import ads.common.AdsExtensionKt.isNativeFullClickAllowed
import ads.common.AdsExtensionKt.showAdOrContinue
import ads.AdManagerProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.banner.BannerConfig
import ads.banner.BannerSize
import app.ui.binding2.ConstraintLayoutEightViewBinding
import app.ui.binding2.ConstraintLayoutPreviewItemBinding
import app.callbacks.ActivityCallback
import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity
import com.bumptech.glide.Glide
import androidx.paging.PagingDataAdapter
import app.icon2.IconModel
import app.iconpack.LaunchGuard
import app.iconpack.ThemeExtensionsKt.applyCrossFade
import app.icon2.RuleRegistry
import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.jalrovik.viewmodel.ThemeItem2 as ThemeItem
import app.resources.ids.BoolIds
import app.resources.ids.ColorRes
import app.prefs.DimenRes
import app.resources.ids.DrawableIds
import app.resources.ids.LayoutIds2
import app.resources.ids.StringIds
import app.resources.ids.ViewIds
import tracking.ScreenAware

/**
 * mOwner hosts ad rendering and interstitials. revealPointListener, if given, gets one point from
 * the new-pack tile after layout. onNewIconPack runs on a tap of that tile outside select mode.
 * selectModeChange hears each real flip of select mode.
 */
class IconListAdapter (
    private val mOwner: FragmentActivity,
    private val interLoadManager: ActivityCallback,
    private val revealPointListener: ((Int, Int) -> Unit)? = null,
    private val onNewIconPack: () -> Unit = {},
    private val selectModeChange: (Boolean) -> Unit = {}
) : PagingDataAdapter<ThemeItem, IconListAdapter.BaseHolder>(ThemeItem.getDiffCallback() as DiffUtil.ItemCallback<ThemeItem>) {
    // While true, saved-pack tiles show checkboxes, and the new-pack and default tiles are dimmed
    // to half alpha and disabled.
    private var selectMode = false
    private var recyclerView: RecyclerView? = null
    // The set is keyed by ThemeItem equality. Each mutator in this class sets selectedCount to the
    // new size right after changing it.
    private val selectedItems: MutableSet<ThemeItem> = HashSet()
    private val selectedCount = MutableStateFlow(selectedItems.size)
    // True only when a reveal listener was supplied. It is set false after the first reveal, so
    // the point is reported at most once per adapter.
    private var revealEnabled = revealPointListener != null
    
    fun isSelectMode() = selectMode

    // Returns the live set rather than a copy.
    fun getSelectedItems(): MutableSet<ThemeItem> {
        return selectedItems
    }

    fun getSelectedCount(): StateFlow<Int> {
        return selectedCount
    }

    // A null item maps to 1, which onCreateViewHolder sends to the else branch (ItemHolder).
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 1
    }

    // View types: 2 = new pack, 3 = default pack, 4 = ad, anything else = icon pack
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        // For example, type 4 gives an AdHolder, while type 1 or any unlisted value gives an
        // ItemHolder for a saved pack.
        return when (viewType) {
            2 -> NewPackHolder(ConstraintLayoutEightViewBinding.inflate(inflater, parent, false))
            3 -> DefaultPackHolder(ConstraintLayoutPreviewItemBinding.inflate(inflater, parent, false))
            4 -> AdHolder(inflater.inflate(LayoutIds2.adItem, parent, false))
            else -> ItemHolder(ConstraintLayoutEightViewBinding.inflate(inflater, parent, false))
        }
    }

    // Binding and recycling go through the public bindHolder and recycleHolder, so both paths run
    // the same code.
    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        bindHolder(holder, position)
    }

    override fun onViewRecycled(holder: BaseHolder) {
        recycleHolder(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clears the reference only if it is the view being detached, so a later attach to another
        // RecyclerView is not lost.
        if (this.recyclerView === recyclerView) {
            this.recyclerView = null
        }
    }

    fun recycleHolder(holder: BaseHolder){
        // Runs the base recycle first, then lets the holder release its own resources, such as
        // NewPackHolder's layout listener.
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    fun bindHolder(holder: BaseHolder, position: Int) {
        // A null item leaves the holder as it was; nothing is bound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    // The callback runs before selectMode changes, so isSelectMode() inside it still returns the
    // old value. Calling with the current value does nothing.
    fun setSelectMode(enabled: Boolean) {
        if (selectMode != enabled) {
            selectModeChange(enabled)
            selectMode = enabled
            if (!enabled) {
                selectedItems.clear()
                selectedCount.value = 0
            }
            refreshVisibleItems()
        }
    }

    fun getItemAt(position: Int): ThemeItem? {
        // A position at or past itemCount yields null rather than reaching getItem.
        return if (position < itemCount) getItem(position) else null
    }

    fun selectAll() {
        // Only saved packs can be selected; the default pack and the new-pack tile are not.
        snapshot().items.filterIsInstance<ThemeItem.Icon>().forEach { selectedItems.add(it) }
        selectedCount.value = selectedItems.size
        // Rebinds every row so ItemHolder.bind redraws each checkbox from the set.
        notifyItemRangeChanged(0, itemCount)
    }

    fun clearSelection(){
        if (selectedItems.isNotEmpty()){
            recyclerView?.let {
                // Each selected item is found in the snapshot by id.
                // findViewHolderForAdapterPosition returns a holder only for laid-out rows, so
                // only those are unchecked here.
                selectedItems.forEach { itemModel ->
                    val index = snapshot().indexOfFirst { it != null && it.id == itemModel.id }
                    (it.findViewHolderForAdapterPosition(index) as? BaseHolder)?.setChecked(false)
                }
                // The cast requires a GridLayoutManager and throws for any other layout manager.
                val layoutManager = it.layoutManager as GridLayoutManager
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()
                // Visible holders were unchecked directly; refresh the rest
                if (first > 0) {
                    notifyItemRangeChanged(0, first)
                }
                // With 30 items and rows 6..14 visible, this notifies 0 with count 6 and 15 with
                // count 30-14-1=15.
                if (last + 1 < itemCount) {
                    notifyItemRangeChanged(last + 1, itemCount - last - 1)
                }
            }
            // The notified rows rebind on a later layout pass. By then the set is empty, so their
            // checkboxes bind unchecked.
            selectedItems.clear()
            selectedCount.value = 0
        }
    }

    // Puts visible holders into the new mode in place, then notifies only the rows on either side
    // of the visible range.
    private fun refreshVisibleItems(){
        val rv = recyclerView ?: return
        val layoutManager = rv.layoutManager as GridLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // The first visible position is -1 when no row is visible, and nothing is updated then.
        if (first < 0 || first > last) return
        for (i in first..last) {
            (rv.findViewHolderForAdapterPosition(i) as? BaseHolder)?.updateEnabledState()
        }
        if (first > 0) {
            notifyItemRangeChanged(0, first)
        }
        if (last + 1 < itemCount) {
            notifyItemRangeChanged(last + 1, itemCount - last - 1)
        }
    }

    // getScreen names the screen as "icon_pack" for every holder. AdHolder passes it to
    // isNativeFullClickAllowed to pick its banner size.
    abstract class BaseHolder(view: View) : RecyclerView.ViewHolder(view), ScreenAware {
        abstract fun bind(item: ThemeItem)
        open fun onRecycled() {}
        abstract fun updateEnabledState()

        open fun setChecked(checked: Boolean) {}
        override fun getScreen(): String = "icon_pack"
        override fun getContext(): Context = itemView.context
    }

    // The ad is rendered once, when the holder is created. bind, onRecycled and updateEnabledState
    // do nothing, so the same ad stays through rebinds and mode changes.
    inner class AdHolder(root: View) : BaseHolder(root) {

        private val container: FrameLayout = root.findViewById(ViewIds.adContainer)

        /**
         * Read once per holder. It chooses between BannerSize.SMALL_FULL_CLICK and
         * BannerSize.SMALL below.
         */
        private val fullView = isNativeFullClickAllowed(getContext(), getScreen())

        init {
            val padding = root.context.resources.getDimensionPixelSize(DimenRes.allPacksPadding)
            container.setPadding(padding, padding, padding, padding)
            Log.i("IconListAdapter", "full: $fullView")
            AdManagerProvider.getInstance().activityNativeManager.let {
                // The container's tag is set before the render call.
                container.tag = "all_icon_pack"
                it.renderLayoutMinimal(
                    mOwner, mOwner, container,
                    BannerConfig.BannerConfigBuilder()
                        .setTitle(LaunchGuard.INSTANCE.lastComponent)
                        .setClickable(true)
                        .setPadding(getContext().getColor(
                            ColorRes.adPaddingColor))
                        .setStrokeColor(getContext().getColor(ColorRes.adStrokeColor))
                        .setBackgroundColor(getContext().getColor(ColorRes.adBackgroundColor))
                        .setTextColor(getContext().getColor(ColorRes.adTextColor))
                        .setShowDivider(true)
                        .setSize(if (fullView) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL)
                        .build()
                )
            }
        }

        override fun bind(item: ThemeItem) {}

        override fun onRecycled() {}

        override fun updateEnabledState() {}
    }

    private inner class NewPackHolder (private val binding: ConstraintLayoutEightViewBinding) : BaseHolder(binding.root) {
        /**
         * Held so onRecycled can remove the same listener instance.
         */
        private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        override fun bind(item: ThemeItem) {
            updateEnabledState()
        }

        init {
            // The boolean resource selects the alternate or the standard background. It is applied
            // once, in init, because the tile's content never changes.
            binding.previewImage.setBackgroundResource(if (getContext().resources.getBoolean(BoolIds.useAlternateNewIconPackBackground))
                DrawableIds.newIconPackBackgroundAlternate
            else
                DrawableIds.newIconPackBackground)
            binding.titleText.setText(StringIds.newIconPackTitle)
            binding.root.setOnClickListener { this@NewPackHolder.handleClick(it) }

            // The listener is registered only if a reveal is still pending when this holder is
            // created.
            if (revealEnabled) {
                val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        revealAnimation()
                    }
                }
                layoutListener = listener
                binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
            }
        }
        override fun updateEnabledState(){
            val alpha = if (selectMode) 0.5f else 1f
            binding.previewImage.alpha = alpha
            binding.titleText.alpha = alpha
            binding.root.isEnabled = !selectMode
        }
        /**
         * x is the horizontal centre of the tile. y is two thirds of the sum of the image's top
         * and bottom, using integer division: top 20 and bottom 200 give 220*2/3 = 146. The
         * listener stays registered, but once revealEnabled is false later layouts report nothing.
         */
        private fun revealAnimation() {
            if (revealEnabled){
                revealPointListener?.invoke(
                    (binding.root.left + binding.root.right) / 2,
                    (binding.previewImage.top + binding.previewImage.bottom) * 2 / 3
                )
            }
            // Cleared even when no listener was supplied, so later layouts never report a point.
            revealEnabled = false
        }

        override fun onRecycled() {
            layoutListener?.let {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
        private fun handleClick(view: View) {
            // Taps are ignored in select mode. updateEnabledState also disables the root view
            // then.
            if (!selectMode) {
                logEvent("click", "new_pack")
                onNewIconPack()
            }
        }
    }

    private inner class DefaultPackHolder (private val binding: ConstraintLayoutPreviewItemBinding) : BaseHolder(binding.root) {

        /**
         * The title and the hidden icon are fixed for the default pack, so they are set once here
         * instead of on every bind.
         */
        init {
            binding.titleText.text = getContext().getText(StringIds.defaultIconPackName)
            binding.iconImage.visibility = View.GONE
            binding.root.setOnClickListener { this@DefaultPackHolder.handleClick(it) }
        }

        override fun bind(item: ThemeItem) {
            updateEnabledState()
            // Only a DefaultIcon item fills in the preview. Any other item type only updates the
            // enabled state.
            if (item is ThemeItem.DefaultIcon) {
                binding.previewItem.setDefault(true)
                binding.previewItem.setDefaultIcon(item.iconBitmaps as List<android.graphics.Bitmap>)
                binding.thumbnailImage.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                // When the item is selected, the check image shows and the title gets equal left
                // and right padding. The padding is written only when the left value differs.
                val padding = if (item.isSelected)
                    getContext().resources.getDimensionPixelSize(DimenRes.checkIconPadding)
                else
                    0
                if (padding != binding.titleText.paddingLeft){
                    binding.titleText.setPadding(padding, binding.titleText.paddingTop, padding, binding.titleText.paddingBottom)
                }
                binding.previewItem.setBackgroundResource(DrawableIds.defaultPackBackground)
            }
        }

        override fun updateEnabledState(){
            val alpha = if (selectMode) 0.5f else 1f
            binding.previewItem.alpha = alpha
            binding.titleText.alpha = alpha
            binding.thumbnailImage.alpha = alpha
            binding.root.isEnabled = !selectMode
        }

        private fun handleClick(view: View) {
            if (!selectMode) {
                // Outside a custom launcher, showAdOrContinue gets openPreview as its
                // continuation, so the preview opens after the ad step.
                if (!LaunchGuard.INSTANCE.isCustomLauncher()) {
                    showAdOrContinue(
                        interLoadManager,
                        mOwner,
                        "disable_inter_detail_icon_pack",
                        true,
                        "iconpack"){ openPreview() }
                } else {
                    openPreview()
                }
            }
        }
        /**
         * Opens the preview with no extra_id, unlike saved packs.
         */
        private fun openPreview(){
            logEvent("click", "preview_pack_default")
            val intent = Intent(getContext(), IconPreviewActivity::class.java)
            getContext().startActivity(intent)
        }
    }

    companion object

    // Binds a saved pack: badge or count, thumbnail, name, checkbox, active-pack mark, and click
    // handlers.
    private inner class ItemHolder (private val binding: ConstraintLayoutEightViewBinding) : BaseHolder(binding.root) {
        override fun bind(item: ThemeItem) {
            if (item is ThemeItem.Icon) {
                // Local, non-premium packs show the badge if any RuleRegistry rule matches and the
                // count otherwise. Other packs show neither. INVISIBLE keeps the layout space in
                // every case.
                if (item.iconModel.type == IconModel.IconSource.LOCAL && !item.isPremium) {
                    if (RuleRegistry.values().any { it.condition(item.iconModel) }) {
                        binding.countText.visibility = View.INVISIBLE
                        binding.badgeImage.visibility = View.VISIBLE
                    } else {
                        binding.countText.visibility = View.VISIBLE
                        binding.badgeImage.visibility = View.INVISIBLE
                    }
                } else {
                    binding.countText.visibility = View.INVISIBLE
                    binding.badgeImage.visibility = View.INVISIBLE
                }
                // If building or starting the Glide request throws, the error drawable is shown
                // instead.
                try {
                    binding.previewImage.let { imageView ->
                        applyCrossFade(Glide.with(imageView).load(item.iconModel.thumbUrl)
                            .placeholder(DrawableIds.iconPackPlaceholder)).into(imageView)
                    }
                } catch (_: Exception) {
                    binding.previewImage.setImageResource(DrawableIds.iconPackLoadError)
                }
                // An empty name is shown as "No Name".
                binding.titleText.text = item.iconModel.name.ifEmpty { "No Name" }
                binding.iconImage.visibility = if (selectMode) View.VISIBLE else View.GONE
                binding.iconImage.setImageResource(
                    if (selectedItems.contains(item)) DrawableIds.checkboxChecked else DrawableIds.checkboxUnchecked
                )
                // The listeners are set again on every bind so they capture the current item. They
                // are installed only for Icon items, which makes the cast in handleClick hold.
                binding.root.setOnClickListener {
                    handleClick(item, it)
                }
                binding.root.setOnLongClickListener {
                    handleLongClick(item)
                }
                binding.thumbnailImage.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                val padding = if (item.isSelected)
                    getContext().resources.getDimensionPixelSize(DimenRes.checkIconPadding)
                else
                    0
                if (padding != binding.titleText.paddingLeft){
                    binding.titleText.setPadding(padding, binding.titleText.paddingTop, padding, binding.titleText.paddingBottom)
                }
            }
        }

        /**
         * Leaving select mode hides the checkbox and resets it to unchecked. Entering select mode
         * only shows it.
         */
        override fun updateEnabledState(){
            binding.iconImage.visibility = if (selectMode) View.VISIBLE else View.GONE
            if (!selectMode) setChecked(false)
        }

        override fun setChecked(checked: Boolean) {
            binding.iconImage.setImageResource(if (checked) DrawableIds.checkboxChecked else DrawableIds.checkboxUnchecked)
        }

        private fun handleClick(item: ThemeItem, view: View) {
            if (selectMode) {
                // Toggles membership, then redraws only this holder's checkbox.
                val isSelected = if (selectedItems.contains(item)){
                    selectedItems.remove(item)
                    false
                } else {
                    selectedItems.add(item)
                    true
                }
                binding.iconImage.setImageResource(
                    if (isSelected) DrawableIds.checkboxChecked else DrawableIds.checkboxUnchecked
                )
                selectedCount.value = selectedItems.size
            } else {
                // A click is dropped whenever LaunchGuard.allowRefresh() returns false.
                if (!LaunchGuard.INSTANCE.allowRefresh()) return
                val icon = item as ThemeItem.Icon
                logEvent("click", "preview_pack_${icon.iconModel.iconId}")
                if (!LaunchGuard.INSTANCE.isCustomLauncher()) {
                    showAdOrContinue(
                        interLoadManager,
                        mOwner,
                        "disable_inter_detail_icon_pack",
                        true,
                        "iconpack"){ openPreviewDirect(item) }
                }else{
                    openPreviewDirect(item)
                }
            }
        }
        private fun openPreviewDirect(item: ThemeItem){
            val intent = Intent(getContext(), IconPreviewActivity::class.java)
            // Passes the pack's iconId under "extra_id". The default pack passes none.
            intent.putExtra("extra_id", (item as ThemeItem.Icon).iconModel.iconId)
            getContext().startActivity(intent)
        }

        // A long press outside select mode enters it and selects this item
        private fun handleLongClick(item: ThemeItem) :Boolean{
            if (!selectMode) {
                // selectModeChange runs inside this call while selectedCount is still 0. It
                // becomes 1 a few lines below.
                setSelectMode(true)
                binding.iconImage.visibility = View.VISIBLE
                binding.iconImage.setImageResource(DrawableIds.checkboxChecked)
                selectedItems.add(item)
                selectedCount.value = selectedItems.size
                // Returning true consumes the long press, so no click follows. In select mode
                // false is returned, so the normal click still runs and toggles the item.
                return true
            }
            return false
        }
    }
}
