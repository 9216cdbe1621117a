/*
 * Fetches, caches and serves weather for the device's location, and stores the related display
 * settings. loadWeather drives a refresh: it checks the enabled flag, the loading flag and the
 * reload interval. It then chains loadLocation, getAddress and the weather API call, saves the
 * weather JSON, city JSON and load time to LauncherPrefs, and sends a local WEATHER_UPDATE_ACTION
 * broadcast. The getCached methods read those JSON entries back with Gson, and getInstance hands
 * out one shared instance.
 */
package com.android.launcher3.feature.weather

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.LauncherPrefs
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.gson.Gson
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherRepository(
    private val appContext: Context,
) {

    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Set when loadWeather starts a job and cleared when that job completes, however it ends;
     * isReloadDue and loadWeather both refuse to start while it is set.
     */
    private var loading = false
    private val weatherApi = WeatherApi.COMPANION.createApi()

    /**
     * Returns an empty string when there is no result or an IOException occurs. Only IOException
     * is caught, so lat and lon must parse as doubles; loadLocation supplies them from
     * Double.toString.
     */
    suspend fun getAddress(lat: String, lon: String) = withContext(Dispatchers.IO) {
        try {
            val geocoder = Geocoder(appContext, Locale.getDefault())
            val addresses = geocoder.getFromLocation(lat.toDouble(), lon.toDouble(), 1)
            if (!addresses.isNullOrEmpty()) {
                val address: Address = addresses[0]
                // Ưu tiên subAdminArea (quận), sau đó là adminArea (tỉnh/thành)
                val subAdminArea = address.subAdminArea
                if (!subAdminArea.isNullOrEmpty()) {
                    subAdminArea // Huyện/Quận
                } else {
                    address.adminArea ?: ""  // Tỉnh/Thành phố
                }
            } else {
                ""  // Không tìm thấy địa chỉ
            }
        } catch (e: IOException) {
            ""  // Lỗi mạng hoặc không tìm thấy địa chỉ
        }
    }

    fun getCachedCity(): ItemCity? {
        val json = LauncherPrefs.get(appContext).getString(CITY_WEATHER, "")
        return if (!json.isNullOrEmpty()) {
            Gson().fromJson<ItemCity>(json, object : com.google.gson.reflect.TypeToken<ItemCity>() {}.type)
        } else null
    }

    /**
     * Returns null both when nothing is stored and when the stored JSON cannot be parsed.
     */
    fun getCachedWeather(): ItemWeather? {
        val json = LauncherPrefs.get(appContext).getString(WEATHER_DATA, "")
        return if (!json.isNullOrEmpty()) {
            try {
                Gson().fromJson<ItemWeather>(json, object : com.google.gson.reflect.TypeToken<ItemWeather>() {}.type)
            } catch (e: Exception) {
                null
            }
        } else null
    }

    fun isReloadDue(): Boolean {
        // Example: with the default interval of AlarmManager.INTERVAL_DAY (86,400,000 ms) and a
        // last load 25 hours ago, the gap of 90,000,000 ms exceeds it, so a reload is due. A load
        // time never stored reads as 0, so the time test passes on first use.
        return LauncherPrefs.isWeatherEnabled(appContext) && !loading && System.currentTimeMillis() - getLastLoadTime() > getReloadInterval()
    }

    fun getLastLoadTime(): Long {
        return LauncherPrefs.get(appContext).getLong(LAST_LOAD_TIME, 0L)
    }

    fun getReloadInterval(): Long {
        return LauncherPrefs.get(appContext).getLong(WEATHER_RELOAD_INTERVAL, AlarmManager.INTERVAL_DAY)
    }

    fun isShowCTemp(): Boolean {
        return LauncherPrefs.get(appContext).getBoolean(SHOW_C_TEMP, true)
    }

    /**
     * Returns latitude then longitude as strings, or an empty array when neither location
     * permission is granted or no usable fix is found.
     */
    suspend fun loadLocation(): Array<String> = withContext(Dispatchers.IO) {
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                appContext, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // FUSED_PROVIDER exists only from API 31 (S); older releases read the GPS provider's
            // cached fix instead.
            val locationProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) LocationManager.FUSED_PROVIDER
            else LocationManager.GPS_PROVIDER

            val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val location = locationManager.getLastKnownLocation(locationProvider)

            if (location != null) {
                arrayOf(
                    location.latitude.toString(), location.longitude.toString()
                )
            } else {
                // No last known fix: request a single current location
                suspendCoroutine { continuation ->
                    val fusedLocationClient = LocationServices.getFusedLocationProviderClient(appContext)

                    // Low-power priority asks for a battery-cheap fix, and this token never
                    // requests cancellation. A null result, or a fix with either coordinate
                    // exactly 0.0, resumes with an empty array.
                    fusedLocationClient.getCurrentLocation(Priority.PRIORITY_LOW_POWER, object : CancellationToken() {
                        override fun onCanceledRequested(listener: OnTokenCanceledListener) = this
                        override fun isCancellationRequested() = false
                    }).addOnSuccessListener { location ->
                        if (location == null) continuation.resume(arrayOf())
                        else if (location.latitude == 0.0 || location.longitude == 0.0) continuation.resume(arrayOf())
                        else continuation.resume(
                            arrayOf(
                                location.latitude.toString(), location.longitude.toString()
                            )
                        )
                    }.addOnFailureListener { exception ->
                        Log.e("WeatherRepository", "loadLocation: ", exception)
                        // Resuming on failure as well keeps the suspended caller from waiting
                        // forever and lets loadWeather stop quietly.
                        continuation.resume(arrayOf())
                    }
                }
            }
        } else arrayOf()
    }

    /**
     * Tests the enabled and loading flags on the calling thread, then launches a job that re-tests
     * the interval on IO before any network work. Every path, including the early returns,
     * completes the job, and invokeOnCompletion then clears loading.
     */
    fun loadWeather() {
        Log.d("WeatherRepository", "loadWeather: ${getLastLoadTime()} ${getReloadInterval()}")
        if (!LauncherPrefs.isWeatherEnabled(appContext)) return
        if (loading) return
        loading = true
        scope.launch {

            val isEligible = withContext(Dispatchers.IO) {
                // Kiểm tra thời gian cập nhật cuối
                System.currentTimeMillis() - getLastLoadTime() > getReloadInterval()
            }

            if (!isEligible) {
                return@launch
            }


            try {


                val locationArgs = loadLocation()

                Log.d("WeatherRepository", "loadWeather: location $locationArgs")
                // Nothing is stored on this path, so the load time stays old and the next call
                // tries again.
                if (locationArgs.isEmpty()) return@launch

                val city = getAddress(locationArgs[0], locationArgs[1])

                // Suspends until weatherApi's loadWeather delivers an ItemWeather for these
                // coordinate strings; an error from it is handled by the catch below.
                val weatherModel = suspendCoroutineUninterceptedOrReturn<ItemWeather> { WeatherApi.DefaultImpls.loadWeather(weatherApi, locationArgs[0], locationArgs[1], null, null, null, null, null, null, it, 0xFC, null) }

                // commit() writes synchronously, so the broadcast below goes out only after the
                // new data is stored. The ItemCity receives the place name, then the longitude
                // ahead of the latitude.
                withContext(Dispatchers.IO) {
                    LauncherPrefs.get(appContext).edit()
                        .putString(WEATHER_DATA, Gson().toJson(weatherModel))
                        .putString(CITY_WEATHER, Gson().toJson(ItemCity(city, "", locationArgs[1], locationArgs[0])))
                        .putLong(LAST_LOAD_TIME, System.currentTimeMillis())
                        .commit()
                }

                LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("WEATHER_UPDATE_ACTION"))

            } catch (e: Exception) {
                // Failures are only logged, and LAST_LOAD_TIME keeps its old value, so a later
                // call retries.
                Log.e("WeatherRepository", "loadWeather: ", e)
            }
        }.invokeOnCompletion {
            loading = false
        }
    }

    fun setShowCTemp(show: Boolean) {
        LauncherPrefs.get(appContext).edit().putBoolean(SHOW_C_TEMP, show).apply()
        // Listeners are told to redraw with the new unit; no fetch is started.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("WEATHER_UPDATE_ACTION"))
    }

    fun setReloadInterval(reloadInterval: Long) {
        LauncherPrefs.get(appContext).edit().putLong(WEATHER_RELOAD_INTERVAL, reloadInterval).apply()
        // loadWeather re-checks eligibility against the stored interval, so a shorter interval can
        // start a fetch right away.
        loadWeather()
    }

    companion object {
        private const val CITY_WEATHER = "city_weather"
        private const val WEATHER_DATA = "weather_data"
        private const val LAST_LOAD_TIME = "weather_last_load_time"
        private const val SHOW_C_TEMP = "show_c_temp"
        private const val TAG = "WeatherRepository"
        private const val WEATHER_RELOAD_INTERVAL = "weather_reload_interval"

        @Volatile
        private var instance: WeatherRepository? = null

        @Synchronized
        fun getInstance(appContext: Context): WeatherRepository {
            if (instance == null) {
                instance = WeatherRepository(appContext.applicationContext)
            }
            return instance!!
        }
    }
}
