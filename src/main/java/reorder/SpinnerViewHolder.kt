/*
 * A RecyclerView row holder whose icon spins under an inflated ObjectAnimator. Each animation
 * update copies the animator's current value into the icon's rotation. startRotation and
 * stopRotation check isRunning, so repeated calls neither restart a running animation nor cancel
 * an idle one. create inflates the row without attaching it to the parent, as RecyclerView
 * expects.
 */
package reorder

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prefs.IconResIds
import app.prefs.getViewHolderContext
import ui.binding.IconRowBinding

class SpinnerViewHolder(
    private val binding: IconRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Inflated once per holder. The animated value must be a Float, because applyRotation casts it
     * to Float.
     */
    private val rotationAnimator = (
        AnimatorInflater.loadAnimator(
            getViewHolderContext(),
            IconResIds.themeIcon
        ) as ObjectAnimator
    ).apply {
        addUpdateListener(::applyRotation)
    }

    private fun applyRotation(animator: ValueAnimator) {
        binding.iconImage.apply {
            rotation = animator.animatedValue as Float
        }
    }

    fun startRotation() {
        if (rotationAnimator.isRunning.not()) {
            rotationAnimator.start()
        }
    }

    fun stopRotation() {
        if (rotationAnimator.isRunning) {
            // cancel leaves the icon at its current angle and does not reset its rotation.
            rotationAnimator.cancel()
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup) : SpinnerViewHolder {
            return SpinnerViewHolder(
                binding = IconRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            )
        }
    }
}
