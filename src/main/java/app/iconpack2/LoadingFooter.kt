/*
 * LoadStateAdapter's default inserts this item only while its load state is Loading or Error.
 * Binding then decides whether the spinner inside is visible, so the spinner shows while loading
 * and is hidden after an error.
 */
package app.iconpack2

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/** Footer of a paged icon pack grid: a spinner while the next page loads. */
class LoadingFooter : LoadStateAdapter<LoadingFooter.Holder>() {

    class Holder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): Holder {
        val frame = FrameLayout(parent.context)
        /**
         * The frame spans the grid's width but only the spinner's height, so the spinner's own
         * size sets the footer height.
         */
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        frame.addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return Holder(frame)
    }

    override fun onBindViewHolder(holder: Holder, loadState: LoadState) {
        // Child 0 is the ProgressBar added in onCreateViewHolder. In the Error state it becomes
        // INVISIBLE rather than GONE, so the footer keeps its height and the list does not jump.
        holder.frame.getChildAt(0).visibility =
            if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.INVISIBLE
    }
}
