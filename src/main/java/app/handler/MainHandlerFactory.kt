/*
 * Builds an asynchronous Handler on the main looper and exposes it, wrapped in HandlerContext, as
 * mainHandler. Messages from an async handler are not held back by synchronization barriers.
 * createHandler reaches the public createAsync factory through reflection on API 28 and later.
 * Before that it uses the hidden three-argument constructor, and falls back to a plain Handler if
 * that constructor is absent.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.InvocationTargetException

@Volatile
private var choreographer: Choreographer? = null

/**
 * runCatching turns any reflection or construction failure into a null mainHandler rather than an
 * exception during initialization.
 */
val mainHandler: MainDispatcher? = runCatching {
    HandlerContext(Looper.getMainLooper().createHandler(true))
}.getOrNull()

@Suppress("SameParameterValue")
@Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
fun Looper.createHandler(async: Boolean): Handler {
    if (!async) return Handler(this)
    // Handler.createAsync is public from API 28; older versions use the hidden async constructor.
    return if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
    } else {
        try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(this, null, true)
        } catch (_: NoSuchMethodException) {
            Handler(this)
        }
    }
}
