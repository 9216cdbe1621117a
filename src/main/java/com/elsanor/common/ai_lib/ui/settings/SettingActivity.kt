/*
 * Drives the AI settings screen: onCreate inflates the binding, then setupViews wires each row's
 * click handler and fills the name, avatar and swipe-up switch from stored preferences. Two
 * observers then react to remote user data and to the subscription view model. Each runs its flow
 * collection in lifecycleScope. The avatar icon follows whatever avatarPathFlow emits, so the
 * image-pick path only stores a new path and never loads it directly. Clearing chat reports back
 * to the caller through an OK result with a boolean extra, and the device id is fetched once and
 * then kept in a field.
 */
package com.elsanor.common.ai_lib.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ai.state.ChatViewModel
import res.AnimIds as AnimResources
import app.credit.PurchaseState
import app.credit.SubscriptionViewModel
import app.dialog.InputDialogFragment
import app.dialog.OptionSheetFragment
import app.image.util.AiPagePrefs
import app.image.util.copyToClipboard
import app.image.util.saveUriToFile
import app.image.util.setThrottledClickListener
import app.image.util.AiPagePrefs.getName
import app.image.util.AiPagePrefs.setName
import app.image.util.AiPagePrefs.getAvatarPath
import app.image.util.AiPagePrefs.setAvatarPath
import app.image.util.AiPagePrefs.avatarPathFlow
import app.locale.LocaleActivity
import app.prefs.applySavedLanguage
import app.prefs.showSafely
import app.res.ColorResources
import app.res.DimenResources
import app.res.DrawableResources
import app.res.StringResources
import screen.ScreenAware
import app.ui.binding.SettingsBinding
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity
import com.norravo.common.ads.adapter.remote.dto.UserData
import com.norravo.common.viewlib.activity.AppearanceActivity
import com.norravo.common.viewlib.wallpaper.util.getPrefsLauncher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import remote.RemoteClient

/**
 * Supplies ScreenAware with the activity itself as context and a fixed screen name.
 */
class SettingActivity : LocaleActivity(), ScreenAware {

    companion object {
        private const val OPTION_SHEET_FRAGMENT_TAG = "option_dialog"
    }

    private lateinit var binding: SettingsBinding
    /**
     * Stays null until a fetch in the device-id row handler returns an id; a failed fetch stores
     * null again, so the next tap retries instead of copying.
     */
    private var deviceId: String? = null
    /**
     * Both view models are built by factories given applicationContext, so they never hold a
     * reference to this activity.
     */
    private val chatViewModel: ChatViewModel by viewModels {
        ChatViewModel.Factory(applicationContext)
    }
    private val purchaseViewModel: SubscriptionViewModel by viewModels {
        SubscriptionViewModel.SubscriptionViewModelFactory(applicationContext)
    }

    override val context: Context get() = this

    override val screen: String get() = "ai_setting"

    /**
     * The order matters: the saved language is applied before inflation, setupViews needs the
     * binding set by setContentView, and the observers start only after the views they toggle are
     * wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)
        binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        setupViews()
        observePremiumState()
        observePurchaseState()
    }

    /**
     * An existing sheet found by tag is reused as is; only a new instance gets configured. The
     * confirm item clears chat and sets an OK result carrying "extra_delete_all_chat", which the
     * caller receives only once this activity finishes, since nothing here calls finish.
     */
    private fun showClearChatDialog() {
        val optionDialog = (supportFragmentManager.findFragmentByTag(OPTION_SHEET_FRAGMENT_TAG) as? OptionSheetFragment)
            ?: OptionSheetFragment().apply {
                setDividerColor(ColorResources.divider)
                setTintColor(ColorResources.tint)
                setButtonTextColor(ColorResources.dialogText)
                setTitleTextColor(ColorResources.dialogText)
                setMessageTextColor(ColorResources.dialogMessage)
                setTitle(applicationContext.getString(StringResources.clearChatTitle))
                setMessage(applicationContext.getString(StringResources.clearChatMessage))
                setLargeText(true)
                setCustomTextSize(DimenResources.optionTextSize)
                clearItems()
                addItem(applicationContext.getString(StringResources.clearChatConfirm), getColor(ColorResources.destructive)) {
                    chatViewModel.clearChat()
                    val intent = Intent().apply {
                        putExtra("extra_delete_all_chat", true)
                    }
                    setResult(Activity.RESULT_OK, intent)
                }
            }

        optionDialog.showSafely(supportFragmentManager, "option_dialog")
    }

    /**
     * Input is trimmed before newlines are removed, so "  Ann\n" becomes "Ann", but "a \nb" keeps
     * its inner space and becomes "a b". Blank input shows a toast and leaves the dialog open.
     * Valid input updates the label and the stored name together. onConfirm returns true in both
     * branches.
     */
    private fun showEditNameDialog() {
        val title: String = getString(StringResources.editNameTitle)
        val message: String = getString(StringResources.editNameMessage)

        val dialog = InputDialogFragment()
        dialog.configureDialog(
            title = title,
            message = message,
            inputMode = true,
            hintResId = StringResources.editNameHint,
            confirmTextColor = ColorResources.dialogText,
            cancelTextRes = StringResources.editNamePrevious,
            cancelTextColor = ColorResources.dialogText,
            defaultText = "",
            confirmTextRes = StringResources.done,
            onCancel = {
                dialog.dismiss()
            },
            maxLength = 36,
            onConfirm = { input ->
                val result = input.trim().replace("\n", "")
                if (result.isNotEmpty()) {
                    binding.quinaryText.setText(result)
                    setName(result)
                    dialog.dismiss()
                } else {
                    Toast.makeText(this, getString(StringResources.emptyNameError), Toast.LENGTH_SHORT).show()
                }
                true
            }
        )

        dialog.show(supportFragmentManager, "")
    }

    /**
     * Both launchers are created as property initializers, so they are registered before the
     * activity starts, as registerForActivityResult requires.
     */
    private val noOpResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onNoOpResult(result)
    }

    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleImagePickResult(result)
        }

    /**
     * Images are cropped to a circle; a null path or a failed load falls back to the placeholder
     * drawable.
     */
    private fun loadAvatar(path: String?) {
        Glide.with(this)
            .load(path)
            .transform(CircleCrop())
            .placeholder(DrawableResources.avatarPlaceholder)
            .error(DrawableResources.avatarPlaceholder)
            .into(binding.leadingIcon)
    }

    /**
     * Asks for any image type through a system chooser; the picked result goes to
     * handleImagePickResult.
     */
    private fun pickImage() {
        val intent = Intent().apply {
            type = "image/*"
            action = Intent.ACTION_GET_CONTENT
        }
        imagePickerLauncher.launch(Intent.createChooser(intent, "Select Image"))
    }

    private fun onNoOpResult(result: ActivityResult) {

    }

    /**
     * A cancelled pick or a result without a URI does nothing. Otherwise the content is copied
     * into a local file inside a coroutine. The path is saved only when the copy returns one, and
     * the icon is reloaded by the avatarPathFlow collector rather than here.
     */
    private fun handleImagePickResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri: Uri? = result.data?.data
            if (uri != null) {
                lifecycleScope.launch {
                    val localPath = saveUriToFile(this@SettingActivity, uri)
                    if (localPath != null) {
                        this@SettingActivity.setAvatarPath(localPath)
                    }
                }
            }
        }
    }

    private fun setupViews() {
        binding.primaryText.setThrottledClickListener {
            finish()
        }
        // The gradient box is measured from denaryText's current text when setup runs. For a 120
        // px wide text at 40 px size, the gradient runs diagonally from (0,0) to (120,40) and then
        // repeats.
        val paint = binding.denaryText.paint
        val textWidth = paint.measureText(binding.denaryText.text.toString())
        val textHeight = binding.denaryText.textSize

        val gradient = LinearGradient(
            0f, 0f, textWidth, textHeight,
            intArrayOf(
                Color.parseColor("#C373FF"),
                Color.parseColor("#6867FF"),
                Color.parseColor("#3AAEFF")
            ),
            null,
            Shader.TileMode.REPEAT
        )
        // senaryText shares the same shader, so its colours follow denaryText's measurements, not
        // its own width.
        binding.senaryText.paint.shader = gradient
        binding.denaryText.paint.shader = gradient

        binding.secondSetting.setThrottledClickListener {
            logEvent("click", "clear_history")
            showClearChatDialog()
        }

        binding.fifthSetting.setThrottledClickListener {
            logEvent("click","restore_purchase")
            purchaseViewModel.restorePurchases()
        }

        binding.firstSetting.setThrottledClickListener {
            logEvent("click","appearance")
            val intent = Intent(this, AppearanceActivity::class.java)
            startActivity(intent)
        }

        binding.tertiaryText.setThrottledClickListener {
            logEvent("click","edit_name")
            showEditNameDialog()
        }

        val pref = AiPagePrefs
        // A blank stored name leaves the layout's default label in place.
        if (getName().trim().isNotEmpty()) {
            binding.quinaryText.setText(getName())
        }
        binding.topImage.setThrottledClickListener {
            logEvent("click","edit_avatar")
            pickImage()
        }
        binding.leadingIcon.setThrottledClickListener {
            logEvent("click","edit_avatar")
            pickImage()
        }
        // Shows the stored avatar at once; the collector below reloads it on every later emission,
        // and collectLatest drops a pending emission when a newer one arrives.
        loadAvatar(getAvatarPath())

        lifecycleScope.launch {
            this@SettingActivity.avatarPathFlow().collectLatest { loadAvatar(it) }
        }
        // Opens the subscription screen tagged with this screen's entry name; its result goes to
        // onNoOpResult, which ignores it.
        binding.rowLayout.setThrottledClickListener {
            logEvent("click", "upgrade")
            val intent = Intent(this, SubscActivity::class.java)
            intent.putExtra("extra_subsc_entry", "ai_setting")
            intent.putExtra("extra_enable_time_close_entry", true)
            noOpResultLauncher.launch(intent)
        }

        // Copies the cached id at once. Otherwise it fetches the id, caches it, and copies and
        // toasts only when the fetch returns non-null.
        binding.thirdSetting.setThrottledClickListener {
            val savedDeviceId = deviceId
            if (savedDeviceId != null) {
                copyToClipboard(savedDeviceId)
                Toast.makeText(this, getString(StringResources.deviceIdCopied), Toast.LENGTH_SHORT).show()
            } else {
                lifecycleScope.launch {
                    val id = RemoteClient.fetchDeviceId(this@SettingActivity)
                    deviceId = id
                    if (id != null) {
                        this@SettingActivity.copyToClipboard(id)
                        Toast.makeText(
                            this@SettingActivity,
                            getString(StringResources.deviceIdCopied),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // The switch starts from the stored flag, defaulting to true when the key is absent, and
        // it is set without animation.
        binding.switchView.updateChecked(
            getPrefsLauncher(this).getBoolean("bottom_sheet_option_preference_v2", true), skipCheck = true, withAnim = false
        )

        // Each toggle is logged and written with apply, which saves asynchronously. The handler
        // then returns true.
        binding.switchView.onVerifyChecked = {
            logEvent("click", if (it) "swipe_up_enabled" else "swipe_up_disabled")
            val editPrefs = getPrefsLauncher(this).edit()
            editPrefs.putBoolean("bottom_sheet_option_preference_v2", it)
            editPrefs.apply()
            true
        }

        binding.headerLayout.setOnClickListener {
            openHomeScreen(it)
        }
    }

    // Opens the host launcher's splash screen; failures are ignored when it is not present.
    private fun openHomeScreen(view: View) {
        try {
            val intent = Intent()
            intent.setClassName(applicationContext.packageName, "com.android.launcher3.SplashActivity")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun observePurchaseState(){
        // The empty listener makes the overlay clickable, so taps while it is visible are consumed
        // instead of reaching the rows beneath.
        binding.containerFrame.setOnClickListener {   }
        lifecycleScope.launch{
            purchaseViewModel.loadStateFlow.collectLatest {
                // Only RESTORING_PURCHASE shows the overlay and its loading animation; every other
                // state clears the animation and hides it.
                if(it == PurchaseState.RESTORING_PURCHASE){
                    binding.containerFrame.visibility = View.VISIBLE
                    binding.actionIcon.animation = AnimationUtils.loadAnimation(this@SettingActivity, AnimResources.loading)
                }else{
                    binding.actionIcon.clearAnimation()
                    binding.containerFrame.visibility = View.GONE
                }
            }
        }
        // A collector of its own: the one above never ends, so a message after it would never show.
        lifecycleScope.launch {
            purchaseViewModel.errorMessageFlow.collectLatest{
                // Null messages are skipped, so only real errors produce a toast.
                if(it != null){
                    Toast.makeText(this@SettingActivity, it, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun observePremiumState(){
        lifecycleScope.launch {
            // Premium users see firstGroupLayout, while everyone else sees the restore row,
            // firstRow and quaternaryText, so each state is handled on every emission.
            RemoteClient.userDataFlow.collectLatest { userData ->
                binding.fifthSetting.visibility = if(userData.isPremium.not()) View.VISIBLE else View.GONE
                binding.firstRow.visibility = if(userData.isPremium.not()) View.VISIBLE else View.GONE
                binding.quaternaryText.visibility = if(userData.isPremium.not()) View.VISIBLE else View.GONE
                binding.firstGroupLayout.visibility = if(userData.isPremium) View.VISIBLE else View.GONE
                updateUserUi(userData)
                // A negative credit hides the credit rows. For example, -1 hides secondRow,
                // octonaryText and, in updateUserUi, denaryText, while 0 shows all three.
                if (userData.credit < 0) {
                    binding.secondRow.visibility = View.GONE
                    binding.octonaryText.visibility = View.GONE
                } else {
                    binding.secondRow.visibility = View.VISIBLE
                    binding.octonaryText.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The credit label is always filled, even for negative values whose rows are hidden. For
     * example, credit 5 is passed as the string "5" into creditFormat.
     */
    private fun updateUserUi(userData: UserData) {
        binding.denaryText.visibility = if(userData.credit >= 0) View.VISIBLE else View.GONE
        binding.undenaryText.text = getString(StringResources.creditFormat, userData.credit.toString())
    }
}
