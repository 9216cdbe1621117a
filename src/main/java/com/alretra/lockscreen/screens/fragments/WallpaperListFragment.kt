/*
 * Shows wallpaper categories in a list, lets the user choose a wallpaper or a gallery image, and
 * crops that image to the screen's aspect ratio with UCrop. onCreateView builds the RecyclerView
 * and its adapter over the `wallpapers` list. onViewCreated then observes the view model,
 * refilling that same list and closing the screen when `updated` turns true. A gallery pick flows
 * from openGallery through `photoPickerLauncher` to handlePhotoPicked. The adapter must exist
 * before observeViewModel runs, because the categories observer calls it.
 */
package com.alretra.lockscreen.screens.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.launcherios.pro.R
import com.alretra.launcher3.Utilities
import com.alretra.launcherios.LauncherApplication
import com.yalantis.ucrop.UCrop
import lock.wallpaper.picker.WallpaperActionListener
import lock.wallpaper.picker.adapter.WallpaperAdapter
import lock.wallpaper.picker.model.WallpaperCategory
import lock.wallpaper.picker.model.WallpaperItem
import lock.wallpaper.picker.viewmodel.WallpaperViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperListFragment : Fragment(), WallpaperActionListener {

    companion object

    private lateinit var viewModel: WallpaperViewModel
    private lateinit var adapter: WallpaperAdapter
    /**
     * The adapter holds this exact instance, so the observer clears and refills it in place;
     * assigning a new list would leave the adapter showing stale data.
     */
    private val wallpapers = ArrayList<WallpaperCategory>()
    /**
     * Registered while the fragment is constructed, since registerForActivityResult must be called
     * before the fragment is created.
     */
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> handlePhotoPicked(result) }

    /**
     * (0, 0) means not measured yet; handlePhotoPicked fills it on the first pick and reuses it
     * afterwards.
     */
    private val screenSize: Point = Point(0, 0)

    override fun openGallery() {
        FragmentAnalytics.logEvent(this, "wallpaper_list", "open_gallery")
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png")
            )
            notifyLauncherUpdated()
            photoPickerLauncher.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(context, "Activity not found!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onItemClick(item: WallpaperItem?, position: Int) {
        FragmentAnalytics.logEvent(this, "wallpaper_list", "item_click")
        // Null items are ignored; otherwise the selection is stored in the view model before
        // navigating.
        if (item == null) {
            return
        }
        viewModel.selectWallpaper(item)
        FragmentAnalytics.navigateTo(this, LockSettingsFragment::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FragmentAnalytics.logImpression(this, "wallpaper_list_imp")
    }

    private fun clearCache() {
        val activity = activity ?: return
        // listFiles returns null when the directory can't be read; File.delete removes files and
        // empty directories only.
        val files = activity.cacheDir.listFiles() ?: return
        for (file in files) {
            file.delete()
        }
    }

    private fun handlePhotoPicked(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data: Intent? = result.data
        // Returns early when either the result intent or its data URI is missing.
        val uri: Uri = (data?.data ?: return) ?: return
        val activity = activity ?: return
        // Earlier crop outputs are removed before a new output file, named by the current time in
        // milliseconds, is chosen.
        clearCache()
        val outUri =
            Uri.fromFile(File(activity.cacheDir, System.currentTimeMillis().toString() + ".jpg"))
        // The view model receives the output URI before UCrop has written anything to it.
        viewModel.setCustomImage(outUri)
        // For a 1080×2340 screen, x=1080 and y=2340, so the crop frame keeps a 1080:2340 ratio.
        if (screenSize.x == 0 || screenSize.y == 0) {
            screenSize.x = Utilities.getScreenSizes(activity)[0]
            screenSize.y = Utilities.getScreenSizes(activity)[1]
        }

        try {
            UCrop.of(uri, outUri)
                .withAspectRatio(screenSize.x.toFloat(), screenSize.y.toFloat())
                .withMaxResultSize(1500, 1500)
                .start(activity, 3)
            notifyLauncherUpdated()
        } catch (e: Exception) {
            // Fall back to the media store content uri of the picked image
            lifecycleScope.launch {
                // Runs on the IO dispatcher, resolving the picked URI's _ID into an
                // external-content image URI; a null or empty cursor yields null, and the
                // coroutine then ends without cropping.
                val newUri = withContext(Dispatchers.IO) {
                    val imageProjection = arrayOf(MediaStore.Images.Media._ID)
                    val cursor = activity.contentResolver
                        .query(uri, imageProjection, null, null, null)
                        ?: return@withContext null
                    // The cursor is closed on both the empty path and the success path.
                    if (!cursor.moveToFirst()) {
                        cursor.close()
                        return@withContext null
                    }
                    val id = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)
                    )
                    cursor.close()
                    id
                } ?: return@launch
                UCrop.of(newUri, outUri)
                    .withAspectRatio(screenSize.x.toFloat(), screenSize.y.toFloat())
                    .withMaxResultSize(1500, 1500)
                    .start(requireActivity(), 3)
                notifyLauncherUpdated()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Runs only while attached; observers are tied to viewLifecycleOwner, so they stop when
        // the view is destroyed.
        val activity = activity ?: return
        viewModel = WallpaperViewModel.getInstance(activity)
        viewModel.getCategories().observe(viewLifecycleOwner) {list ->
            wallpapers.clear()
            wallpapers.addAll(list)
            adapter.notifyDataSetChanged()
        }

        // A true value closes this screen through FragmentAnalytics.popBack.
        viewModel.updated.observe(viewLifecycleOwner) { updated ->
            if (updated) {
                FragmentAnalytics.popBack(this)
            }
        }

        // Loading starts only after both observers are attached.
        viewModel.loadWallpapers()
    }

    private fun notifyLauncherUpdated() {
        val applicationContext = context
        (applicationContext?.applicationContext as? LauncherApplication)?.markPendingRefresh()
    }

    private fun setupViews(root: View) {
        val recyclerView = root.findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = WallpaperAdapter(wallpapers, this)
        recyclerView.adapter = adapter
        // The back icon and the back text both close the screen.
        root.findViewById<View>(R.id.action_back).setOnClickListener { FragmentAnalytics.popBack(this) }
        root.findViewById<View>(R.id.text_back).setOnClickListener { FragmentAnalytics.popBack(this) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_list_wallpaper, container, false)
        setupViews(rootView)

        return rootView
    }

    override fun onResume() {
        super.onResume()
        FragmentAnalytics.setWindowBackground(this, R.color.wallpaper_list_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called here rather than in onCreateView, so that viewLifecycleOwner is available and
        // setupViews has already created the adapter.
        observeViewModel()
    }
}
