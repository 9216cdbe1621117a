/*
 * Shows a centered dialog that cannot be cancelled, with a title and a spinning image. Its
 * animator starts in show and stops in dismiss, and each update writes the animated value to the
 * image's rotation.
 */
package app.dialog

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.prefs.IconResIds
import app.prefs.LayoutIds
import app.prefs.StringResIds
import app.prefs.ViewIds

class LoadingDialog(context: Context, private val title: String) : Dialog(context, StringResIds.stringRes) {
    private val animator = AnimatorInflater.loadAnimator(context, IconResIds.themeIcon) as ObjectAnimator
    private lateinit var loadingView: ImageView

    override fun dismiss() {
        super.dismiss()
        animator.cancel()
    }

    override fun show() {
        super.show()
        animator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.loadingDialog)
        loadingView = findViewById(ViewIds.loadingView)
        findViewById<TextView>(ViewIds.title).text = title
        window?.let {
            val params = WindowManager.LayoutParams()
            // Copies the existing window attributes so that only the gravity changes.
            params.copyFrom(it.attributes)
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
        setCancelable(false)
    }

    init {
        // loadingView is assigned in onCreate, and Dialog.show creates the dialog before
        // animator.start runs, so the view exists by the first update.
        animator.addUpdateListener { loadingView.rotation = it.animatedValue as Float }
    }
}
