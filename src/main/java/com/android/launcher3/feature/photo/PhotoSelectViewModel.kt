/*
 * Exposes the device's photo albums, and the photos of one chosen album, to the UI as LiveData. A
 * repository pushes album-name-to-URI maps through an observer. That stream is combined with the
 * selected album name to build photo items, and reduced to one entry per non-empty album. Nothing
 * is loaded until loadPhotos runs, and it only asks the repository when the image-read permission
 * is granted.
 */
package com.android.launcher3.feature.photo

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.android.launcher3.Utilities
import com.android.launcher3.feature.photo.model.ItemAlbum
import com.android.launcher3.feature.photo.model.PhotoItemView
import java.util.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*

class PhotoSelectViewModel(private val appContext: Context) : ViewModel() {
    private val photoRepository = PhotoRepository.getInstance(appContext)

    // Cold flow: each collector starts with an empty map, registers its own observer and
    // unregisters when collection ends, so photos and album each hold a separate registration.
    private val _photoMap = channelFlow {
        trySend(hashMapOf())
        val observer: Observer = Observer { _, arg -> trySend(arg as HashMap<String, List<Uri>>) }
        photoRepository.registerObserver(observer)
        awaitClose { photoRepository.unregisterObserver(observer) }
    }

    private val _selectedAlbum = MutableStateFlow<String?>(null)
    val selectedAlbum: LiveData<String?> = _selectedAlbum.asLiveData()

    // A null or unknown album name gives an empty list. With map {"Camera": [a, b]} and "Camera"
    // selected, it gives two PhotoItemViews. Eagerly started, so it observes for the ViewModel's
    // whole lifetime.
    val photos = _selectedAlbum.combine(_photoMap){ selectedAlbum, photoMap ->
        photoMap[selectedAlbum] ?: listOf()
    } .map { uris -> uris.map { uri -> PhotoItemView(uri) } }
        .flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Eagerly, listOf())
        .asLiveData()

    // Empty albums are skipped. Each entry takes the album's first URI as its cover and the list
    // size as its count. Lazily started on first collection.
    val album: LiveData<List<ItemAlbum>> = _photoMap.map {
        val result = mutableListOf<ItemAlbum>()
        for (key in it.keys) {
            if (!it[key].isNullOrEmpty()) {
                result.add(ItemAlbum(key, it[key]!![0], it[key]!!.size))
            }
        }
        result
    }.flowOn(Dispatchers.Default).stateIn(viewModelScope, SharingStarted.Lazily, listOf())
        .asLiveData()

    private val _contentWidth = MutableStateFlow(appContext.resources.displayMetrics.widthPixels)
    val contentWidth: LiveData<Int> = _contentWidth.asLiveData()

    private val _selectedPhoto = MutableStateFlow<Uri?>(null)
    val selectedPhoto: LiveData<Uri?> = _selectedPhoto.asLiveData()

    fun loadPhotos() {
        // Newer releases use the media-images permission, older ones the external-storage
        // permission.
        val permission = when {
            Utilities.ATLEAST_T -> Manifest.permission.READ_MEDIA_IMAGES
            else -> Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED) {
            photoRepository.loadImages()
        }

    }

    fun setSelectedAlbum(name: String?) {
        _selectedAlbum.value = name
    }

    fun setContentWidth(width: Int) {
        _contentWidth.value = width
    }

    fun setSelectedPhoto(uri: Uri?) {
        _selectedPhoto.value = uri
    }

    companion object {
        val Factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                // The Application is read from the creation extras, so the ViewModel holds the
                // application context.
                val appContext = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                PhotoSelectViewModel(appContext)
            }
        }
    }
}
