/*
 * baseUrl checks the system property on every call and falls back to the built-in address when the
 * property is unset.
 */
package remote

/**
 * Base URL of the store and user back end used by [RemoteClient]'s Retrofit. The system property
 * launcher.url.api overrides it (tests and the run command point it at the local stub server).
 */
object ApiConfig {
    private const val BASE_URL = "https://api.launcher.example/api/"

    fun baseUrl(): String = System.getProperty("launcher.url.api") ?: BASE_URL
}
