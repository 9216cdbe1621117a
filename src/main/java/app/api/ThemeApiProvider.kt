package app.api

import app.mytheme.MyThemeApi

/** Hands out the shared [MyThemeApi] service built on RemoteClient's Retrofit. */
class ThemeApiProvider private constructor() {
    fun get(): MyThemeApi = MyThemeApi.getInstance()

    companion object {
        val instance = ThemeApiProvider()
    }
}
