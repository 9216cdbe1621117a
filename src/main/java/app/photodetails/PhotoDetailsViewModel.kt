/*
 * Builds the photo list a detail screen shows, choosing its source from constructor flags.
 * loadGallery fills photos from one of three sources, in this order: a non-empty filePath, the
 * trash listing when useCache is set, or the repository gallery. The gallery source is first
 * stored in allPhotos, then narrowed to favorites, to one album, or kept whole. The remove methods
 * edit only photos. The factory passes its arguments straight into the constructor.
 */
package app.photodetails

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.media.loadTrashItems
import app.model.MediaType
import app.model.GalleryModel
import gallery.GalleryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PhotoDetailsViewModel(
    private val repository: GalleryRepository,
    private val useCache: Boolean,
    private val albumId: String?,
    private val showAll: Boolean,
    forceRefresh: Boolean,
    private val filePath: String?
) : ViewModel() {

    /**
     * Only the repository branch sets this, so it stays empty in single-file and cache modes.
     */
    private val allPhotos = MutableStateFlow<List<GalleryModel>>(emptyList())
    private val photos = MutableStateFlow<List<GalleryModel>>(emptyList())
    val allPhotosFlow: StateFlow<List<GalleryModel>>
        get() = allPhotos.asStateFlow()
    val photosFlow: StateFlow<List<GalleryModel>>
        get() = photos

    init {

        // The constructor's forceRefresh is used only here; later calls default to false.
        loadGallery(forceRefresh)

    }

    fun loadGallery(forceRefresh: Boolean = false) {
        Log.d("PhotoDetailsViewModel", "loadGallery: $useCache $showAll $albumId")
        // Each call launches its own coroutine, so whichever finishes last sets photos.
        viewModelScope.launch {


            // -------------------------------------------------------
            // MODE SINGLE FILE VIEW
            // -------------------------------------------------------
            if (!filePath.isNullOrEmpty()) {
                // Charge la 1 seule image depuis le flux
                val model = GalleryModel(
                    0L, "", "", filePath, 0L, 0L, false, false, false, MediaType.PHOTO, 0, 0L, ""
                )

                // The lone model has id 0 and uri filePath, so removePhotoByUrl(filePath) empties
                // the list.
                photos.value = listOf(model)
                return@launch
            }

            // -------------------------------------------------------
            // MODE NORMAL (fichiers locaux / trash / galleries)
            // -------------------------------------------------------
            if (useCache) {
                // Missing names or parents become empty strings, and lastModified fills both time
                // fields.
                photos.value = loadTrashItems(repository.context, false).map { file ->
                    GalleryModel(
                        0L, file.name ?: "",
                        file.parent ?: "",
                        file.path,
                        file.lastModified(),
                        file.lastModified(), false, false,
                        true, MediaType.PHOTO, 0, 0L, ""
                    )
                }
                return@launch
            }

            allPhotos.value = repository.loadGallery(false, forceRefresh)

            // This check comes before albumId, so an album filter is ignored when showAll is set.
            // For example, favorite ids {3, 7} over gallery ids 1..5 leave only photo 3.
            if (showAll) {
                val favoritesIds = repository.loadFavoriteIds()
                photos.value = allPhotosFlow.value.filter { it.id in favoritesIds }
                return@launch
            }

            if (albumId != null) {
                // Album match is exact string equality.
                photos.value = allPhotosFlow.value.filter { photo -> photo.album == albumId }
                return@launch
            }

            photos.value = allPhotosFlow.value
        }
    }

    fun removePhotoById(id: Long) {
        // Removes every entry with this id. A later loadGallery rebuilds photos and brings them
        // back.
        photos.value = photos.value.filter { it.id != id }
    }

    fun removePhotoByUrl(url: String) {
        photos.value = photos.value.filter { it.uri != url }
    }

    companion object

    class PhotoDetailsViewModelFactory(
        private val repository: GalleryRepository,
        private val useCache: Boolean = false,
        private val albumId: String? = null,
        private val showAll: Boolean = false,
        private val forceRefresh: Boolean = false,
        private val filePath: String? = null
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, and a PhotoDetailsViewModel is always returned.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PhotoDetailsViewModel(
                repository,
                useCache,
                albumId,
                showAll,
                forceRefresh,
                filePath
            ) as T
        }
    }

}
