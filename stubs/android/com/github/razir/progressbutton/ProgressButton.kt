// Stand-in for com.github.razir.progressbutton (progressbutton, served only from JitPack): the
// called extension functions. Progress shows as a dot in the progress colour, a drawable as itself,
// each as a compound drawable before the text.
package com.github.razir.progressbutton

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

class ProgressParams {
    var buttonTextRes: Int? = null
    var buttonText: String? = null
    var progressColor: Int? = null
}

class DrawableParams {
    var buttonTextRes: Int? = null
    var buttonText: String? = null
}

private fun TextView.setButtonText(text: String?, textRes: Int?) {
    when {
        text != null -> this.text = text
        textRes != null -> setText(textRes)
    }
}

fun LifecycleOwner.bindProgressButton(button: TextView) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            button.setCompoundDrawablesRelative(null, null, null, null)
        }
    })
}

/**
 * This is empty, so text changes are not animated as progressbutton animates them.
 */
fun TextView.attachTextChangeAnimator() {}

fun TextView.showProgress(params: ProgressParams.() -> Unit = {}) {
    val p = ProgressParams().apply(params)
    val progress = ShapeDrawable(OvalShape()).apply {
        p.progressColor?.let { paint.color = it }
        val size = textSize.toInt()
        setBounds(0, 0, size, size)
    }
    setCompoundDrawablesRelative(progress, null, null, null)
    setButtonText(p.buttonText, p.buttonTextRes)
}

fun TextView.showDrawable(drawable: Drawable, params: DrawableParams.() -> Unit = {}) {
    val p = DrawableParams().apply(params)
    setCompoundDrawablesRelative(drawable, null, null, null)
    setButtonText(p.buttonText, p.buttonTextRes)
}

fun TextView.hideProgress(newTextRes: Int) {
    setCompoundDrawablesRelative(null, null, null, null)
    setText(newTextRes)
}
