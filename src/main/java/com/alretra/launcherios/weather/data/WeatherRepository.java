/*
 * Contract for loading weather for a city, reading the current weather, and notifying java.util
 * observers when a load finishes.
 */
package com.alretra.launcherios.weather.data;

import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;

import java.util.Observer;

public interface WeatherRepository {

    void clear();

    ItemWeather getWeather();

    void loadWeather(ItemCity location);

    void registerWeatherObserver(Observer o);

    void unRegisterWeatherObserver(Observer o);
}
