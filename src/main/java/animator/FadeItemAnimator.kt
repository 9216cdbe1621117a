package animator

import androidx.recyclerview.widget.DefaultItemAnimator

/** Item animator of the AI page lists: added and removed rows fade in and out. */
class FadeItemAnimator : DefaultItemAnimator()
