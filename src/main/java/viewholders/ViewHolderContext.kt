package viewholders

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** The context of the view this holder shows. */
val RecyclerView.ViewHolder.vhContext: Context
    get() = itemView.context
