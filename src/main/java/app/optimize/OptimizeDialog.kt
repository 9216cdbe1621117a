/*
 * Shows a full-screen progress dialog that moves a percentage from 0 to 100 in three timed legs
 * while an interstitial ad loads, then shows that ad and switches to a finished state with a
 * five-second countdown. onCreate builds the views and the looping dot and text animations, starts
 * the ad load and starts the first leg. Each leg's end listener starts the next leg through
 * createProgressAnimator, which drives setProgress. The adLoaded and minDelayElapsed setters both
 * call startScanAnimationWhenReady, so the last leg runs only once the ad load has reported and
 * the second leg has ended, in either order. All steps run on one main-thread scope, which
 * onDetachedFromWindow cancels along with the animators.
 */
package app.optimize

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.os.Bundle
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.LoadingStateBinding
import app.callbacks.ActivityActionCallback
import ads.AdManagerProvider
import ads.AppConfig
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.R
import com.norravo.common.viewlib.TextViewCustomFont
import listeners.IconClickListener
import recycler.ItemAnimatorImpl
import screen.ScreenAware
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ui.callback.Callback
import ui.callback.InterLoader

class OptimizeDialog(context: Context) : Dialog(context, R.style.FullscreenDialogTheme), ScreenAware {

    /**
     * One of two readiness gates. The setter re-checks both gates, so whichever becomes true last
     * starts the final leg. If it is already true when the first two legs start, each of those
     * legs takes 800 ms.
     */
    private var adLoaded = false
        set(value) {
            field = value
            startScanAnimationWhenReady()
        }

    /**
     * Set only when the second leg ends. Together with adLoaded, it gates the final leg.
     */
    private var minDelayElapsed = false
        set(value) {
            field = value
            startScanAnimationWhenReady()
        }

    /**
     * Current percentage. The progress Property reads it back, so an animator can take its value
     * from here.
     */
    private var progress: Int = 0
    private val adapter = OptimizeAdapter()
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Random stop points for the first two legs, fixed for each dialog. With midProgress 42 and
     * lateProgress 81, the bar runs 0→42, 42→81, then 81→100.
     */
    private val midProgress = (30..50).random()
    private val lateProgress = (70..90).random()
    private lateinit var binding: LoadingStateBinding
    private lateinit var interShowManager: ActivityActionCallback
    private lateinit var progressAnimator: ObjectAnimator
    private lateinit var dot1Animator: ObjectAnimator
    private lateinit var dot2Animator: ObjectAnimator
    private lateinit var dot3Animator: ObjectAnimator
    private lateinit var dot4Animator: ObjectAnimator
    private lateinit var scanningTextAnimator: ObjectAnimator
    /**
     * These are public and lateinit, so the caller must assign them after construction. launcher
     * is used to show the ad. nextAction is used by the button and at the end of the countdown.
     * Reading either one while unset throws.
     */
    lateinit var launcher: Launcher
    lateinit var deviceProfile: DeviceProfile
    lateinit var nextAction: IconClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoadingStateBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // With edge-to-edge on, the root is padded by the launcher drag layer's insets, so the
        // content stays clear of the system bars.
        if (LauncherPrefs.edgeToEdge) {
            val launcher = Launcher.getLauncher(getContext())
            val insets = launcher.getDragLayer().getInsets()
            val root = binding.root
            root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
        // The dialog is not cancelable, so back presses and outside touches do not close it. The
        // only way onward in this code is nextAction.
        setCancelable(false)
        setupLayout()
        // The "scan_optimize_game" key picks the interstitial manager. The screen name is passed
        // to it here, and again right before the ad is shown.
        interShowManager = AdManagerProvider.getInstance().getInterShowManager("scan_optimize_game")
        interShowManager.onMessage(getScreen())
        // The load timeout comes from AppConfig and defaults to 6000 ms. The callback sets
        // adLoaded, whose setter may start the final leg.
        InterLoader(
            listOf(interShowManager),
            AppConfig.instance.getLongOrDefault(
                "launcher_optimize_dialog_load_inter_timeout",
                6000L
            )
        ).load {
            adLoaded = true
        }
        binding.apply {
            recyclerList.adapter = adapter
            recyclerList.layoutManager = LinearLayoutManager(context).apply {
                C2(true)
            }
            recyclerList.itemAnimator = ItemAnimatorImpl()
            textOne.text = context.getString(R.string.you_app_out_of_date)
            btnOpen.setOnClickListener {
                // Cancelling the scope's job first stops the countdown coroutine, so it cannot
                // call nextAction a second time after this tap.
                scope.coroutineContext.cancel()
                nextAction.onClick(this@OptimizeDialog)
            }
        }
        // Each dot fades in and back out over one second. The dots are started from the spinner's
        // drawable callback, not here.
        dot1Animator = ObjectAnimator.ofFloat(binding.dot1, View.ALPHA, 0f, 1f, 0f)
            .apply { duration = 1000 }
        dot2Animator = ObjectAnimator.ofFloat(binding.dot2, View.ALPHA, 0f, 1f, 0f)
            .apply { duration = 1000 }
        dot3Animator = ObjectAnimator.ofFloat(binding.dot3, View.ALPHA, 0f, 1f, 0f)
            .apply { duration = 1000 }
        dot4Animator = ObjectAnimator.ofFloat(binding.dot4, View.ALPHA, 0f, 1f, 0f)
            .apply { duration = 1000 }
        // Replaces the callback of the spinner's rotate drawable, so each redraw request can start
        // a dot when the sweep reaches it.
        val drawable = binding.progressBarTwo.indeterminateDrawable as RotateDrawable
        drawable.callback = object : Drawable.Callback {
            override fun invalidateDrawable(who: Drawable) {
                // RotateDrawable levels run from 0 to 10000, and 10000 / 360 ≈ 27.78, so this
                // converts the level to degrees. For example, level 5000 gives 180°, which falls
                // in the dot2 window.
                val angle = drawable.level / 27.7777777778f
                // The first matching window returns. The isRunning checks stop a dot from
                // restarting mid-fade when invalidations repeat inside its window.
                if ((angle > 0f) and (angle < 45f)) {
                    if (!dot1Animator.isRunning) {
                        dot1Animator.start()
                    }
                    return
                }
                if ((angle > 170f) and (angle < 190f)) {
                    if (!dot2Animator.isRunning) {
                        dot2Animator.start()
                    }
                    return
                }
                if ((angle > 280f) and (angle < 300f)) {
                    if (!dot3Animator.isRunning) {
                        dot3Animator.start()
                    }
                    return
                }
                // By angle, dot4 sits between dot1 and dot2 even though it is checked last. The
                // windows do not overlap, so the order of checks never changes which dot fires.
                if ((angle > 70f) and (angle < 90f)) {
                    if (!dot4Animator.isRunning) {
                        dot4Animator.start()
                    }
                    return
                }
            }

            override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            }

            override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            }
        }
        // Animates an int from 0 to 4 once a second, looping forever, and writes that many dots
        // into progressTitleDot. For example, level 3 gives "...".
        scanningTextAnimator = ObjectAnimator.ofInt(
            binding.progressTitleDot, object : Property<TextViewCustomFont, Int>(
                Int::class.javaPrimitiveType, "scanning-text"
            ) {

                // Both start and end values are passed below, so the animator has no need to read
                // a current value through this getter.
                override fun get(font: TextViewCustomFont?): Int {
                    return 0
                }

                override fun set(font: TextViewCustomFont?, level: Int?) {
                    // A null level writes nothing, so the previous dots stay on screen.
                    if (level != null) {
                        val builder = StringBuilder()
                        for (i in 0..<level) {
                            builder.append(".")
                        }
                        font?.text = builder.toString()
                    }
                }
            }, 0, 4
        ).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
        }
        scanningTextAnimator.start()
        // Starts the first leg. The scanning text and dots keep running alongside all three legs
        // until the ad finishes.
        showMoveToBackgroundPrompt()
    }

    private fun showMoveToBackgroundPrompt() {
        // Every step in this chain runs on the main dispatcher, so adapter edits and view updates
        // happen on the UI thread.
        scope.launch {
            delay(100)
            yield()
            val hintOne = context.getString(R.string.move_app_to_background)
            val hintItemOne = HintItem(R.drawable.ic_home, hintOne, false)
            // The list is empty here, so appending puts the first hint at position 0, which
            // matches the notify call.
            adapter.getItems().add(hintItemOne)
            adapter.notifyItemInserted(0)
            // First leg, from 0 to midProgress. It takes 800 ms if the ad has already loaded;
            // otherwise it takes 1 or 2 seconds, picked at random.
            progressAnimator = createProgressAnimator(
                0, midProgress,
                if (adLoaded) 800L else longArrayOf(1000L, 2000L).random()
            )
                .apply {
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(p0: Animator) {
                        }

                        override fun onAnimationEnd(p0: Animator) {
                            scope.launch {
                                yield()
                                // Marks the first hint as done once its leg finishes. At this
                                // point the first hint is still at position 0.
                                hintItemOne.setVisible(true)
                                adapter.notifyItemChanged(0)
                                delay(100)
                                yield()
                                val hintTwo = context.getString(R.string.app_settings)
                                val hintItemTwo = HintItem(R.drawable.ic_setting, hintTwo, false)
                                // Inserted at the head, so the first hint moves to position 1.
                                // From now on, position 0 refers to the second hint.
                                adapter.getItems().add(0, hintItemTwo)
                                adapter.notifyItemInserted(0)
                                // Second leg, from midProgress to lateProgress, timed by the same
                                // rule as the first. Reassigning progressAnimator keeps
                                // onDetachedFromWindow pointed at the leg that is running.
                                progressAnimator = createProgressAnimator(
                                    midProgress, lateProgress,
                                    if (adLoaded) 800L else longArrayOf(1000L, 2000L).random()
                                ).apply {
                                    addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationStart(p0: Animator) {
                                        }

                                        override fun onAnimationEnd(p0: Animator) {
                                            scope.launch {
                                                yield()
                                                hintItemTwo.setVisible(true)
                                                adapter.notifyItemChanged(0)
                                                // Opens the second gate. If the ad has already
                                                // loaded, this starts the final leg at once;
                                                // otherwise the load callback starts it.
                                                minDelayElapsed = true
                                            }
                                        }

                                        override fun onAnimationCancel(p0: Animator) {
                                        }

                                        override fun onAnimationRepeat(p0: Animator) {
                                        }
                                    })
                                }
                                progressAnimator.start()
                            }
                        }

                        override fun onAnimationCancel(p0: Animator) {
                        }

                        override fun onAnimationRepeat(p0: Animator) {
                        }
                    })
                }
            progressAnimator.start()
        }
    }

    private fun startScanAnimationWhenReady() {
        // Does nothing until both flags are true. After that, every true assignment to either flag
        // launches another final leg.
        if (adLoaded && minDelayElapsed) {
            scope.launch {
                yield()
                delay(100)
                yield()
                // The final leg always takes 800 ms, from lateProgress to 100.
                progressAnimator = createProgressAnimator(
                    lateProgress, 100, 800L
                )
                    .apply {
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(p0: Animator) {
                            }

                            override fun onAnimationEnd(p0: Animator) {
                                scope.launch {
                                    yield()
                                    // The percentage text is replaced by the resolved message, and
                                    // the 800 ms pause holds it on screen before the ad.
                                    binding.txtProgress.text =
                                        context.getString(R.string.issue_resolved)
                                    delay(800)
                                    yield()
                                    interShowManager.onMessage(getScreen())
                                    // Shows the interstitial from the launcher. The dialog
                                    // continues only from onFinished, so until that fires it stays
                                    // at 100%.
                                    interShowManager.runWithActivity(launcher, object : Callback {
                                        override fun onFinished() {
                                            scope.launch {
                                                yield()
                                                // Stops the scanning indicators and switches the
                                                // layout to its finished state: the spinner, dots
                                                // and percentage are hidden, and animationView,
                                                // viewOne and the button are shown.
                                                scanningTextAnimator.cancel()
                                                binding.progressTitleDot.visibility = View.GONE
                                                binding.progressBarTwo.visibility = View.INVISIBLE
                                                binding.dot1.visibility = View.INVISIBLE
                                                binding.dot2.visibility = View.INVISIBLE
                                                binding.dot3.visibility = View.INVISIBLE
                                                binding.dot4.visibility = View.INVISIBLE
                                                binding.animationView.visibility = View.VISIBLE
                                                binding.viewOne.visibility = View.VISIBLE
                                                binding.animationView.u()
                                                binding.textOne.text =
                                                    context.getString(R.string.your_app_is_up_to_date)
                                                binding.btnOpen.visibility = View.VISIBLE
                                                binding.progressBarOne.visibility = View.INVISIBLE
                                                binding.txtProgress.visibility = View.GONE
                                                // Counts the button label down from 5 to 1, one
                                                // second per step, then runs nextAction itself. A
                                                // button tap before then cancels the scope and ends
                                                // this countdown.
                                                binding.btnOpen.text =
                                                    context.getString(R.string.device_repair, "5")
                                                delay(1000)
                                                yield()
                                                binding.btnOpen.text =
                                                    context.getString(R.string.device_repair, "4")
                                                delay(1000)
                                                yield()
                                                binding.btnOpen.text =
                                                    context.getString(R.string.device_repair, "3")
                                                delay(1000)
                                                yield()
                                                binding.btnOpen.text =
                                                    context.getString(R.string.device_repair, "2")
                                                delay(1000)
                                                yield()
                                                binding.btnOpen.text =
                                                    context.getString(R.string.device_repair, "1")
                                                delay(1000)
                                                yield()
                                                // Calls the same action as the button, so the dialog
                                                // moves on even without a tap.
                                                nextAction.onClick(this@OptimizeDialog)
                                            }
                                        }
                                    })
                                }
                            }

                            override fun onAnimationCancel(p0: Animator) {
                            }

                            override fun onAnimationRepeat(p0: Animator) {
                            }
                        })
                    }
                progressAnimator.start()
            }
        }
    }

    @SuppressLint("Recycle")
    private fun createProgressAnimator(start: Int, end: Int, time: Long): ObjectAnimator {
        // Wraps progress in a Property so an ObjectAnimator can drive setProgress. Each leg gets a
        // new animator from this method.
        return ObjectAnimator.ofInt(
            this, object : Property<OptimizeDialog, Int>(
                Int::class.javaPrimitiveType, "progress"
            ) {

                // A null target reads as 0, and a null value is written as 0.
                override fun get(optimize: OptimizeDialog?): Int {
                    return optimize?.progress ?: 0
                }

                override fun set(optimize: OptimizeDialog?, level: Int?) {
                    optimize?.setProgress(level ?: 0)
                }
            }, start, end
        ).apply {
            setDuration(time)
        }
    }

    override fun getScreen(): String {
        return "optimize_dialog"
    }

    @SuppressLint("SetTextI18n")
    protected fun setProgress(value: Int) {
        progress = value
        binding.progressBarOne.progress = value
        binding.txtProgress.text = "$value%"
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels pending delays and chained steps, so nothing touches the views or calls
        // nextAction after the window is gone.
        scope.cancel()
        // progressAnimator is only assigned after the first 100 ms delay, so it may still be unset
        // here. The dot and text animators are all created in onCreate.
        if (this::progressAnimator.isInitialized && progressAnimator.isRunning) {
            progressAnimator.cancel()
        }
        if (dot1Animator.isRunning) {
            dot1Animator.cancel()
        }
        if (dot2Animator.isRunning) {
            dot2Animator.cancel()
        }
        if (dot3Animator.isRunning) {
            dot3Animator.cancel()
        }
        if (dot4Animator.isRunning) {
            dot4Animator.cancel()
        }
        if (scanningTextAnimator.isRunning) {
            scanningTextAnimator.cancel()
        }
    }
}
