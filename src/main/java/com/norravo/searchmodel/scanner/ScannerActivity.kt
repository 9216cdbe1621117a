/*
 * Runs a screen that scans barcodes from the back camera with CameraX and ML Kit and shows the
 * decoded value. Startup is asynchronous: onCreate calls startCamera only when camera permission
 * is already granted, startCamera waits for the ProcessCameraProvider future, and
 * bindCameraUseCases then attaches a preview and an image analyzer to the activity lifecycle. Each
 * analyzed frame goes through processImageProxy to the barcode client, whose results fill
 * tvContents and switch it to URL or text mode. The fields cameraProvider, imageAnalysis and
 * camera are shared by binding, flash, clear and reset, so each of those does nothing until a bind
 * has set them.
 */
package com.norravo.searchmodel.scanner

import databinding.ActivityScannerBinding
import com.android.launcher3.R
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.TorchState
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

class ScannerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityScannerBinding
    /**
     * Stays null until the provider future completes, so an earlier bindCameraUseCases call does
     * nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Replaced by every bind, so resetScanner and restartCamera clear the analyzer of the latest
     * use case only.
     */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Set from the bind result and read by the flash toggle; it stays null if binding never
     * succeeds.
     */
    private var camera: Camera? = null

    private val logTag = "ScannerActivity"
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                Color.TRANSPARENT, Color.TRANSPARENT
            ), navigationBarStyle = SystemBarStyle.light(
                Color.TRANSPARENT, Color.TRANSPARENT
            )
        )
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The result panel stays hidden until a frame yields at least one barcode.
        binding.tvResult.visibility = View.GONE
        // Without the permission, nothing here starts the camera, so no frames are analyzed.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        }

        binding.btnCleanTv.setOnClickListener { onClearClick(it) }
        binding.btnClickBack.setOnClickListener { onCloseClick(it) }
        binding.btnFlashToggle.setOnClickListener { onFlashToggleClick(it) }

        // Handle the back press
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            // The camera is unbound and analysis stopped before finishing, so no frame is
            // processed while the screen closes.
            override fun handleOnBackPressed() {
                resetScanner()
                finish()
            }
        })
    }

    /**
     * Besides clearing the shown result, this rebinds the camera with a fresh analyzer so scanning
     * resumes.
     */
    private fun onClearClick(view: View) {
        binding.tvContents.text = ""
        binding.tvResult.visibility = View.GONE
        restartCamera()
    }

    private fun onCloseClick(view: View) {
        resetScanner()
        finish()
    }

    /**
     * The icon shows the action the next tap will take: turning the torch on sets the flash_off
     * image. A missing camera, a camera without a flash unit and any thrown exception all end in
     * the same toast.
     */
    private fun onFlashToggleClick(view: View) {
        try {
            camera?.apply {
                if (cameraInfo.hasFlashUnit()) {
                    // This LiveData value can be null before any torch state is posted; null is
                    // not OFF, so that case takes the branch that disables the torch.
                    val flashState = cameraInfo.torchState.value
                    if (flashState == TorchState.OFF) {
                        // Turn on the flash
                        cameraControl.enableTorch(true)
                        binding.btnFlashToggle.setImageResource(R.drawable.flash_off)
                    } else {
                        // Turn off the flash
                        cameraControl.enableTorch(false)
                        binding.btnFlashToggle.setImageResource(R.drawable.flash_on)
                    }
                } else {
                    Toast.makeText(
                        this@ScannerActivity,
                        "No flashlight found for this camera",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } ?: run {
                Toast.makeText(
                    this@ScannerActivity,
                    "No flashlight found for this camera",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            Toast.makeText(
                this@ScannerActivity,
                "No flashlight found for this camera",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Only the labels and tap behavior change here, because the caller has already written the URL
     * into tvContents.
     */
    private fun showUrlResult(text: String?) {
        binding.tvTextResult.visibility = View.GONE
        binding.tvUrlResult.visibility = View.VISIBLE
        // Assigning replaces every paint flag with underline alone, unlike showTextResult, which
        // clears only that bit.
        binding.tvContents.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvContents.setOnClickListener {
            openUrl(text, this, it)
        }
    }

    private fun showTextResult(text: String?) {
        binding.tvUrlResult.visibility = View.GONE
        binding.tvTextResult.visibility = View.VISIBLE
        // Masks out just the underline bit and keeps the rest, so UNDERLINE plus ANTI_ALIAS
        // becomes ANTI_ALIAS.
        binding.tvContents.paintFlags = binding.tvContents.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        // Clears the link result's tap, so the contents do not open an earlier URL.
        binding.tvContents.setOnClickListener(null)
        // The copy action sits on the text label, not on the contents view.
        binding.tvTextResult.setOnClickListener {
            copyTextToClipboard(text, this, it)
        }
    }

    /**
     * A null url starts nothing, and Uri.parse does not check the text, so any string is handed to
     * ACTION_VIEW.
     */
    private fun openUrl(url: String?, context: ScannerActivity, view: View) {
        try {
            url?.let {
                val uri = Uri.parse(it)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK // Đảm bảo rằng ứng dụng trình duyệt sẽ mở trên một task mới
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Xử lý nếu không có ứng dụng nào có thể mở URL
        }
    }

    /**
     * The copied text is used as both the clip label and its content, and the toast repeats it.
     */
    private fun copyTextToClipboard(url: String?, context: ScannerActivity, view: View) {
        try {
            val clip = ClipData.newPlainText(url, url)
            val clipboard =
                context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(clip)
            Toast.makeText(
                context, "Copy success \"$url\"", Toast.LENGTH_LONG
            ).show()
        } catch (e: Exception) {
        }
    }


    /**
     * Shared by the close button, the back press and onDestroy, so each of them stops the camera
     * and hides any result.
     */
    private fun resetScanner() {
        cameraProvider?.unbindAll() // Dừng camera
        imageAnalysis?.clearAnalyzer() // Dừng quá trình phân tích hình ảnh
        binding.tvContents.text = "" // Xóa nội dung cũ
        binding.tvResult.visibility = View.GONE // Ẩn kết quả cũ
    }

    /**
     * bindCameraUseCases unbinds everything and builds a new ImageAnalysis, so the cleared
     * analyzer is dropped along with its use case.
     */
    private fun restartCamera() {
        imageAnalysis?.clearAnalyzer()
        bindCameraUseCases()
    }

    private fun startCamera() {
        // The listener runs on the main executor, so binding and later UI work happen on the main
        // thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            onCameraProviderReady(cameraProviderFuture)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun onCameraProviderReady(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // The future is already complete when the listener runs, so get returns without waiting,
        // but it throws if obtaining the provider failed.
        cameraProvider = cameraProviderFuture.get()
        bindCameraUseCases()
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun bindCameraUseCases() {
        cameraProvider?.let { provider ->
            val preview = Preview.Builder()

                .build()
                .also { it.setSurfaceProvider(binding.previewView.surfaceProvider) }

            // KEEP_ONLY_LATEST drops frames that arrive while one is still open, and frames stay
            // open until the scan completes and closes them.
            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(
                    ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
                )
                .build()
                .also {
                    // Stored so that resetScanner and restartCamera can detach this exact
                    // analyzer.
                    this.imageAnalysis = it
                    it.setAnalyzer(
                        ContextCompat.getMainExecutor(
                            this
                        ),
                        ::onImageAnalyzed
                    )
                }

            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            try {
                // Unbinding first removes use cases from any earlier bind before the new preview
                // and analyzer are attached.
                provider.unbindAll()
                provider.bindToLifecycle(this,
                    cameraSelector,
                    preview,
                    imageAnalysis)
                // The returned Camera is kept for the flash toggle's torch control.
                camera = provider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
            } catch (e: Exception) {
                // On failure only a log entry is written, and camera keeps whatever it held
                // before.
                Log.e(logTag, " CameraX Use case binding failed", e)
            }
        }
    }

    /**
     * Has the signature ImageAnalysis needs for its analyzer, and passes each frame on unchanged.
     */
    private fun onImageAnalyzed(imageProxy: ImageProxy) {
        processImageProxy(imageProxy)
    }

    @SuppressLint("SetTextI18n")
    @OptIn(ExperimentalGetImage::class)
    private fun processImageProxy(imageProxy: ImageProxy) {
        // A proxy without an image is closed at once by the elvis branch, so the analyzer keeps
        // receiving frames.
        imageProxy.image?.let {
            val inputImage =
                InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            // A barcode client is obtained for every frame, not held in a field.
            val scanner = BarcodeScanning.getClient()
            scanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    lifecycleScope.launch(Dispatchers.Default) {
                          binding.boxView.updateBarcodes(barcodes, imageProxy)
                    }

                    // Each barcode overwrites tvContents, so the last supported one in the list is
                    // shown. A URL followed by a text code ends in text mode. An empty list leaves
                    // the previous result untouched.
                    for (barcode in barcodes) {
                        // The panel is made visible for every barcode, including types that fall
                        // to the else branch.
                        binding.tvResult.visibility = View.VISIBLE
                        when(barcode.valueType){
                            Barcode.TYPE_EMAIL -> {
                                val email = barcode.email
                                // The nullable toString turns a missing address into the text
                                // "null", while showTextResult receives the real null.
                                binding.tvContents.text = email?.address.toString()

                                Log.d(logTag,"Email Address: ${email?.address}")
                                showTextResult(email?.address)
                            }
                            Barcode.TYPE_PHONE -> {
                                val phone = barcode.phone
                                binding.tvContents.text = phone?.number.toString()
                                Log.d(logTag,"Phone Number: ${phone?.number}")
                                showTextResult(phone?.number)
                            }

                            Barcode.TYPE_TEXT -> {
                                val text = barcode.rawValue
                                binding.tvContents.text = text.toString()
                                Log.d(logTag,"Text: $text")
                                showTextResult(text)
                            }

                            Barcode.TYPE_URL -> {
                                // The URL comes from the parsed url field, not the raw value, and
                                // it is null when that field is absent.
                                val url = barcode.url?.url
                                binding.tvContents.text = url.toString()
                                Log.d(logTag,"URL: $url")
                                showUrlResult(url)
                            }

                            Barcode.TYPE_WIFI -> {
                                val wifi = barcode.wifi
                                binding.tvContents.text = "Network Name: ${wifi?.ssid} : Password: ${wifi?.password}"
                                // This copies the same "Network Name ... Password" text shown
                                // above.
                                showTextResult(binding.tvContents.text.toString())
                            }

                            else -> {
                                // Unsupported types write nothing, so the panel keeps the last
                                // shown contents.
                                Log.d(logTag,"Unknown Type or Unsupported Value")
                            }
                        }
                    }

                }
                .addOnFailureListener {
                    // After the failure toast, the complete listener still closes the frame.
                    onScanFailure(it)
                }
                .addOnCompleteListener(ContextCompat.getMainExecutor(this)) {
                    // When the image is from CameraX analysis use case, must
                    // call image.close() on received images when finished
                    // using them. Otherwise, new images may not be received.
                    imageProxy.close()
                }
        } ?: imageProxy.close()
    }

    /**
     * Shows the exception message in a toast; a null message appears as "null".
     */
    private fun onScanFailure(it: Exception) {
        Log.e(logTag, "Scanning failed", it)
        Toast.makeText(
            this, "Scanning failed ${it.message}", Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Reset runs after super.onDestroy, so unbinding happens even if the lifecycle already stopped
     * the camera.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetScanner()
    }

    companion object {
        private val CAMERA_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA
        )

        private val SAMPLE_TEXT =
            "This text is bold.\nThis text is italic.\nThis text is underlined.\n" +
                    "This text is strikethrough.\nThis text is superscript.\n" +
                    "This text is subscript.\nThis text is blue.\n" +
                    "This highlight is red.\nThis line has a Image.\n" +
                    "This line has a hyperlink.\nThis text is scaled."
    }
}
