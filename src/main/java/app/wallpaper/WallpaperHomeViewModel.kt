/*
 * Holds the editing state for a home-screen wallpaper that belongs to a lock wallpaper item, and
 * saves it through WallpaperModel. setLockId loads the item's colors, type, blur flag and both
 * bitmaps, and records old home paths for later deletion. updateHomeWallpaper does nothing until a
 * non-zero lock id is set. Simple setters change single LiveData fields, and the combined LiveData
 * pair each bitmap with the blur flag or gate the flag by type. Each coroutine raises loading
 * before it starts and clears it on completion.
 */
package app.wallpaper

import android.graphics.Bitmap
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.android.launcher3.settings.wallpaper.model.WallpaperImageLoader
import com.android.launcher3.settings.wallpaper.model.WallpaperModel
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperType
import com.norravo.common.viewlib.wallpaper.model.HomeWallpaperTypeKt

import kotlinx.coroutines.launch

import app.color.AppUtils

class WallpaperHomeViewModel(private val wallpaperModel: WallpaperModel, private val imageLoader: WallpaperImageLoader) :
    ViewModel() {
    /**
     * Zero means no lock item is loaded; updateHomeWallpaper will not save while it is zero.
     */
    private var lockId = 0L
    private val wallpaperType = MutableLiveData<HomeWallpaperType>(HomeWallpaperType.PAIR)
    private val blurEnabled = MutableLiveData<Boolean>(false)
    private val lockBitmap = MutableLiveData<Bitmap?>(null)
    private val homeColor = MutableLiveData<String>("#079ecb")
    private val gradientColor = MutableLiveData<String>("#079ecb")
    private val homeBitmap = MutableLiveData<Bitmap?>(null)
    private val loading = MutableLiveData<Boolean>(false)
    private val updateResult = MutableLiveData<Boolean>(false)
    /**
     * Home image paths of the loaded item that differ from both lock image paths; they are deleted
     * after a successful save.
     */
    private var pendingPaths = emptyList<String>()


    val lockBitmapData: LiveData<Bitmap?> = lockBitmap
    val homeBitmapData: LiveData<Bitmap?> = homeBitmap
    /**
     * Built from lockBitmap and blurEnabled through LockBitmapPairer.toPair, so the pair's flag is
     * false where blur is null.
     */
    val lockBitmapPairData: LiveData<Pair<Bitmap?, Boolean>> = AppUtils.combineLiveData(lockBitmap, blurEnabled, LockBitmapPairer::toPair) as LiveData<Pair<Bitmap?, Boolean>>
    val homeBitmapPairData: LiveData<Pair<Bitmap?, Boolean>> = AppUtils.combineLiveData(homeBitmap, blurEnabled, HomeBitmapPairer::toPair) as LiveData<Pair<Bitmap?, Boolean>>
    val wallpaperTypeData: LiveData<HomeWallpaperType> = wallpaperType
    val blurEnabledData: LiveData<Boolean> = blurEnabled
    val updateResultData: LiveData<Boolean> = updateResult
    /**
     * Null while the current type cannot blur, otherwise the current blur flag.
     */
    val blurAllowedData: LiveData<Boolean?> =
        AppUtils.combineLiveData(wallpaperType, blurEnabled, BlurAllowedCombiner::blurIfAllowed) as LiveData<Boolean?>
    val homeColorData: LiveData<String> = homeColor
    val gradientColorData: LiveData<String> = gradientColor
    val loadingData: LiveData<Boolean> = loading

    fun updateHomeWallpaper(bitmap: Bitmap?) {
        // A null bitmap or a missing lock item leaves nothing to save, and loading stays
        // untouched.
        if (bitmap == null || lockId == 0L) return
        loading.value = true
        viewModelScope.launch {
            val type = wallpaperType.value ?: HomeWallpaperType.PAIR
            // The gradient type saves the gradient color and every other type saves the plain home
            // color, both falling back to the initial default.
            val color = if (type == HomeWallpaperType.GRADIENT) {
                gradientColor.value ?: "#079ecb"
            } else {
                homeColor.value ?: "#079ecb"
            }
            val blur = blurEnabled.value ?: false
            // The previous home bitmap and the lock id go along with the new bitmap, and the
            // boolean result decides cleanup.
            val result = wallpaperModel.updatePathHome(
                bitmap,
                type,
                color,
                blur,
                homeBitmap.value,
                lockId
            )

            // Empty paths are skipped, and old files are removed only on success, so a failed save
            // keeps them.
            if(result) {
                // remove wallpaper home paths because we update it now
                pendingPaths.filter { it.isNotEmpty() }.forEach { wallpaperModel.removePath(it) }
            }
            updateResult.value = result

        }.invokeOnCompletion {
            // Clears loading whether the job completes, fails or is cancelled.
            loading.value = false
        }
    }

    fun setHomeColor(color: String) {
        homeColor.value = color
    }

    fun setGradientColor(color: String) {
        gradientColor.value = color
    }

    fun setLockId(id: Long) {
        // The same id does nothing; lockId is assigned before the item load begins.
        if (lockId != id) {
            lockId = id
            loading.value = true
            viewModelScope.launch {
                val item = wallpaperModel.getLockItem(id)
                homeColor.value = item.homeColor
                // Both colors start from item.homeColor.
                gradientColor.value = item.homeColor
                wallpaperType.value = HomeWallpaperTypeKt.toHomeType(item.homeType)
                blurEnabled.value = item.homeBlur

                // mark path home relative to lock will delete
                pendingPaths = listOf(
                    item.wallpaperHomeOriginalPath,
                    item.pathWallpaperHome,
                    item.pathWallpaperHomeBlur
                ).filter { it != item.pathWallpaperNormal && it != item.pathWallpaperBlur }


                // The filter above drops any home path equal to a lock path, so a home path equal
                // to pathWallpaperNormal is never deleted and at most two paths remain. The two
                // images then load in parallel child coroutines, and loading clears only after
                // both finish.
                val lockJob = launch {
                    // A null lock path reaches the loader as an empty string.
                    val wallpaperLock = imageLoader.loadWallpaper(item.pathWallpaperNormal ?: "")
                    lockBitmap.value = wallpaperLock
                }
                val homeJob = launch {
                    // The home preview uses the original unblurred home image path.
                    homeBitmap.value = imageLoader.loadWallpaper(item.wallpaperHomeOriginalPath)
                }
                lockJob.join()
                homeJob.join()
            }.invokeOnCompletion {
                loading.value = false
            }
        }

    }

    fun setLockBitmap(bitmap: Bitmap) {
        lockBitmap.value = bitmap
    }

    /**
     * Replaces the home bitmap with a picked image without changing pendingPaths or lockId.
     */
    fun loadWallpaper(path: Uri) {
        loading.value = true
        viewModelScope.launch {
            val wallpaper = imageLoader.loadWallpaper(path)
            homeBitmap.value = wallpaper
        }.invokeOnCompletion {
            loading.value = false
        }
    }

    fun setWallpaperType(type: HomeWallpaperType) {
        wallpaperType.value = type
    }

    fun updateBlurEnabled() {
        // Toggles only for types that can blur; a null current value flips to true.
        if (wallpaperType.value?.canBlur == true) {
            blurEnabled.value = blurEnabled.value != true
        }
    }

    fun getLockId(): Long = lockId

    companion object {
        fun create(fragment: Fragment): WallpaperHomeViewModel {
            // The application context keeps the model and loader from holding on to the fragment's
            // activity.
            val context = fragment.requireContext().applicationContext
            // Scoped to the fragment, so the factory and its new model objects are used only when
            // no instance exists yet.
            val viewModelProvider = ViewModelProvider(
                fragment,
                ViewModelFactory(WallpaperModel(context), WallpaperImageLoader(context))
            )[WallpaperHomeViewModel::class.java]
            return viewModelProvider
        }
    }

    private class ViewModelFactory(
        private val model: WallpaperModel,
        private val imageLoader: WallpaperImageLoader
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this view model, so the unchecked cast holds only
         * when WallpaperHomeViewModel is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WallpaperHomeViewModel(model, imageLoader) as T
        }
    }
}
