package com.elsanor.clockios.lib.world_clock.model

import com.google.gson.annotations.SerializedName

/** One city of the cities.json asset (same keys as feature.clock.ClockItem reads). */
data class WorldClockData(
    @SerializedName("timezone") val timezoneId: String,
    @SerializedName("city") val cityName: String,
    @SerializedName("country") val country: String,
)
