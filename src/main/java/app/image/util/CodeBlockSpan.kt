package app.image.util

import android.text.style.TypefaceSpan

/** Code blocks of an answer are set in a monospace face. */
class CodeBlockSpan : TypefaceSpan("monospace")
