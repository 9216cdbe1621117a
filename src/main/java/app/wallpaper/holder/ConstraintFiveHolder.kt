/*
 * Binds one wallpaper collection row: its name, its wallpaper count, a cover loaded through Glide
 * with a cross-fade, and a click that starts WallpaperCollectionActivity with the collection's id,
 * name and landscape image. When PickConfig is enabled and the hosting activity was itself started
 * to pick a wallpaper, the click goes through that activity's result launcher instead of a plain
 * start, and no click event is logged.
 */
package app.wallpaper.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.config.PickConfig
import app.iconpack.ThemeExtensionsKt
import app.items.WallpaperCollectionItem.WallpaperCollectionItemImpl
import app.ralvetra.list2.BaseItemHolder
import app.resources.ids.DrawableIds
import app.resources.ids.StringIds
import app.state2.getActivityResultLauncher
import app.ui.binding2.ConstraintLayoutFiveViewBinding
import com.bumptech.glide.Glide
import com.norravo.ralvetra.base.model.BaseItem
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import screen.ScreenAware

/** Rows of the wallpaper collection list (CollectionItemFactory). */
abstract class ConstraintFiveHolder(view: View) : BaseItemHolder(view), ScreenAware {
    /**
     * The row's context is the one it was inflated with; the click handler casts it to Activity
     * and AppCompatActivity to read the launch action and the result launcher.
     */
    override val context get() = itemView.context
    /**
     * Names this list for ScreenAware; it is the screen the click event logged below is reported
     * under.
     */
    override val screen: String = "collection_list"

    /** One collection: its cover and name; a tap opens the collection. */
    class Item(private val binding: ConstraintLayoutFiveViewBinding) : ConstraintFiveHolder(binding.root) {
        override fun bind(item: BaseItem) {
            // Only WallpaperCollectionItemImpl carries a collection; any other item returns before
            // any view is touched.
            val collection = (item as? WallpaperCollectionItemImpl)?.collection ?: return
            binding.titleText.text = collection.localName
            // A missing count shows as "0".
            binding.subtitleText.text = (collection.wallpaperCount ?: 0).toString()
            // The explicit preview image wins; otherwise the first wallpaper's thumb is used as
            // the cover.
            val cover = collection.previewImage ?: collection.wallpapers?.firstOrNull()?.thumb
            ThemeExtensionsKt.applyCrossFade(
                Glide.with(binding.iconImage).load(cover).placeholder(DrawableIds.collectionCover)
            ).into(binding.iconImage)
            // Replaced on every bind, so a recycled row opens the collection it shows now.
            binding.root.setOnClickListener {
                val intent = Intent(context, WallpaperCollectionActivity::class.java)
                intent.putExtra("extra_collection_id", collection.id)
                intent.putExtra("extra_collection_name", collection.localName)
                intent.putExtra("extra_collection_landscape", collection.landscapeImage)
                intent.putExtra("extra_from", context.getString(StringIds.collectionSource))
                val activity = context as? Activity
                // Both conditions are needed: PickConfig must be enabled, and the host must have
                // been started with the pick action, so an ordinary browse always opens normally.
                if (PickConfig.getInstance().isEnabled() && activity?.intent?.action == "ACTION_PICK_WALLPAPER") {
                    // While picking, the collection is opened for a result that this list passes on.
                    intent.action = "ACTION_PICK_WALLPAPER"
                    (context as? AppCompatActivity)?.getActivityResultLauncher()?.launch(intent)
                    return@setOnClickListener
                }
                // Logged only on the normal path; pick mode has returned above.
                logEvent("click", "open_collection_${collection.id}")
                context.startActivity(intent)
            }
        }
    }
}
