package app.ai.attachments

import remote.RemoteClient

object ChatApiFactory {
    /**
     * The chat API on the client's Retrofit; the base URL can be overridden with the system
     * property launcher.url.chat.
     */
    fun create(remoteClient: RemoteClient): ChatApi {
        val retrofit = remoteClient.getRetrofit()
        val override = System.getProperty("launcher.url.chat")
        return (if (override == null) retrofit else retrofit.newBuilder().baseUrl(override).build())
            .create(ChatApi::class.java)
    }
}
