package animation

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView

/**
 * Pauses and resumes the looping Lottie badges ("new", "sale off") of a store list's rows, nested
 * row lists included, so they do not run while the list's screen is paused.
 */
object RecyclerAnimator {
    fun pause(list: View) = forEachAnimation(list) { if (it.isAnimating) it.pauseAnimation() }

    /** Only badges that were started and then paused resume; hidden or never-played ones stay still. */
    fun resume(list: View) = forEachAnimation(list) { if (!it.isAnimating && it.progress > 0f) it.resumeAnimation() }

    private fun forEachAnimation(view: View, action: (LottieAnimationView) -> Unit) {
        if (view is LottieAnimationView) action(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) forEachAnimation(view.getChildAt(i), action)
    }
}
