/*
 * Lets the user pick a replacement icon for one app, either from a grid of icons supplied by a
 * view model or from a gallery image cropped to a square. onCreate inflates the layout, wires the
 * views and adapter in initViews, then builds the view model from intent extras in
 * observeViewModel, so the adapter exists before the icons observer fires. A gallery pick goes
 * from the chooser to onPhotoPicked, into UCrop with request code 3, and back through
 * onActivityResult, which hands the cropped file's Uri to the view model. Save returns the
 * selected icon's asset flag and path as the activity result.
 */
package com.alretra.launcherios.activities

import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elsanor.launcherios.pro.R
import com.alretra.launcher3.LauncherAppState
import com.alretra.launcher3.model.analytics.AnalyticConstants
import com.alretra.launcherios.LauncherApplication
import com.alretra.launcherios.activities.base.BaseActivity2
import com.alretra.launcherios.activities.adapter.IconAdapter2
import com.alretra.launcherios.icons.IconSelectViewModel
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IconSelectActivity : BaseActivity2() {

    private lateinit var selectedImage: ImageView
    private lateinit var appLabel: TextView
    private lateinit var recyclerView: RecyclerView

    private lateinit var adapter: IconAdapter2
    private lateinit var viewModel: IconSelectViewModel
    private lateinit var launcherAppState: LauncherAppState

    /**
     * Crop destination, set in onPhotoPicked and read when request code 3 returns; while it is
     * null a crop result is ignored.
     */
    private var croppedUri: Uri? = null
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> if (result != null) onPhotoPicked(result) }

    /**
     * Does nothing unless the picker returned RESULT_OK with an intent; otherwise crops the picked
     * image to a 1:1 ratio capped at 512 by 512 pixels.
     */
    private fun onPhotoPicked(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            // The same cache file is reused for every pick; deleteOnExit only schedules removal
            // when the JVM exits, so the crop overwrites any existing file.
            val file = File(cacheDir, "cropped.jpg")
            if (file.exists()) {
                file.deleteOnExit()
            }
            croppedUri = Uri.fromFile(file)
            try {
                ensureAppInitialized()
                // Any exception in this block, including a missing Uri or UCrop failing to start,
                // moves to the MediaStore fallback below.
                val source = result.data!!.data!!
                UCrop.of(source, croppedUri!!)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(512, 512)
                    .start(this@IconSelectActivity, 3)
            } catch (ex: Exception) {
                // Fall back to resolving the picked image through MediaStore
                lifecycleScope.launch {
                    // Runs on the IO dispatcher, looks up the picked item's _ID and rebuilds an
                    // external-images content Uri, so an _ID of 42 gives EXTERNAL_CONTENT_URI with
                    // 42 appended; a null cursor or any exception yields null.
                    val contentUri = withContext(Dispatchers.IO) {
                        try {
                            val cr = contentResolver
                            val imgData = result.data!!.data!!
                            val cursor = cr.query(
                                imgData,
                                arrayOf(MediaStore.Images.Media._ID),
                                null,
                                null,
                                null
                            )
                            cursor?.let {
                                // The result of moveToFirst is not checked; on an empty cursor
                                // getLong throws, and the catch turns that into null.
                                it.moveToFirst()
                                val contentId = it.getLong(0)
                                val uri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    contentId
                                )
                                it.close()
                                return@withContext uri
                            }
                            return@withContext null
                        } catch (exx: Exception) {
                            return@withContext null
                        }
                    }

                    // No image could be resolved, so the pick is dropped with no message to the
                    // user.
                    if (contentUri == null) {
                        return@launch
                    }


                    // Back on lifecycleScope's main dispatcher here, so UCrop starts its activity
                    // from the UI thread.
                    ensureAppInitialized()
                    UCrop.of(contentUri, croppedUri!!)
                        .withAspectRatio(1f, 1f)
                        .withMaxResultSize(512, 512)
                        .start(this@IconSelectActivity, 3)
                }
            }
        }
    }

    /**
     * Only marks a pending refresh when the application context is a LauncherApplication;
     * otherwise it does nothing. It is called before each hand-off to the picker or the cropper.
     */
    private fun ensureAppInitialized() {
        (applicationContext as? LauncherApplication)?.markPendingRefresh()
    }

    private fun observeViewModel() {
        // Missing extras become empty strings rather than null before reaching the view model.
        val packageName = intent.getStringExtra("extra_package_name") ?: ""
        val componentName = intent.getStringExtra("extra_component_name") ?: ""
        viewModel = IconSelectViewModel.create(this, packageName, componentName)

        // Observers follow this activity's lifecycle; null values leave the label and preview
        // unchanged.
        viewModel.appInfo().observe(this, Observer {
            if (it != null) {
                appLabel.text = it.info.getLabel()
            }
        })
        viewModel.selectedIcon().observe(this, Observer {
            if (it != null) {
                selectedImage.setImageDrawable(it.drawable)
            }
        })
        viewModel.isLoading().observe(this, Observer { this.onLoadingChanged(it) })
        // Relies on initViews having assigned adapter first, which the call order in onCreate
        // ensures.
        viewModel.icons().observe(this, Observer { adapter.submitList(it) })
    }

    private fun initViews() {
        selectedImage = findViewById(R.id.selected_image)
        appLabel = findViewById(R.id.app_label)

        val actionBack = findViewById<View>(R.id.action_back)
        actionBack.setOnClickListener { finish() }

        val textBack = findViewById<View>(R.id.text_back)
        textBack.setOnClickListener { finish() }

        val chooseFromGallery = findViewById<View>(R.id.choose_from_gallery)
        chooseFromGallery.setOnClickListener {
            AnalyticConstants.pushActionEvent(
                this,
                "icon_select",
                "open_gallery"
            )
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("image/*")
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
            ensureAppInitialized()
            photoPickerLauncher.launch(Intent.createChooser(intent, "iOS Launcher"))
        }

        val textSave = findViewById<View>(R.id.text_save)
        textSave.setOnClickListener {
            AnalyticConstants.pushActionEvent(this, "icon_select", "save_btn")
            // With nothing selected, the user gets a toast and the screen stays open.
            val icon = viewModel.selectedIcon().value
            if (icon == null) {
                Toast.makeText(applicationContext, "No data selected!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val data = Intent()
            // The caller reads these two extras to apply the chosen icon.
            data.putExtra("extra_is_asset", icon.isAsset)
            data.putExtra("extra_path", icon.path)
            setResult(RESULT_OK, data)
            finish()
        }

        launcherAppState = LauncherAppState.getInstance(this)
        // A tapped grid icon is logged and passed to selectIcon; the selectedIcon observer then
        // updates the preview.
        adapter = IconAdapter2 { icon ->
            AnalyticConstants.pushActionEvent(
                this@IconSelectActivity,
                "icon_select",
                "icon_click"
            )
            viewModel.selectIcon(
                icon
            )
        }
        recyclerView = findViewById(R.id.list)
        // With HORIZONTAL orientation the span count of 5 is the number of rows, and the grid
        // scrolls sideways.
        val layoutManager = GridLayoutManager(this, 5, GridLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3 matches the request code given to UCrop.start; other results only reach super.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            croppedUri?.let {
                viewModel.onImagePicked(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_icon_select)
        AnalyticConstants.pushABTestEvent(this, "ic_select_imp")
        initViews()
        observeViewModel()
    }
}
