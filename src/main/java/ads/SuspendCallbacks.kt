/*
 * Suspends the caller until fetchRemoteConfig reports completion, and resumes it through
 * safeResume so that the callback-based fetch can be awaited as a suspend call.
 */
package ads

import ads.common.AdsExtensionKt.safeResume
import kotlin.coroutines.suspendCoroutine

object SuspendCallbacks {
    // convert callback APIs to suspend
    @JvmStatic
    suspend fun awaitCallback(cfg: AppConfig) {
        suspendCoroutine<Unit> { cont ->
            cfg.fetchRemoteConfig(object : FetchCallback {
                override fun onComplete() {
                    safeResume(cont, Unit)
                }
            })
        }
    }
}
