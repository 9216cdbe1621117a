/*
 * Weather detail screen that finds the device location, turns it into a city, asks the weather
 * repository to load data for it, and shows the stored result in text views and three lists. The
 * repository reports changes through a java.util.Observer registered in onCreate. Each
 * notification re-reads the cached weather via WeatherUtilities and redraws the whole screen.
 * Without location permission, the last saved city is loaded at once and permission is requested;
 * a grant restarts the lookup. onDestroy releases the observer, the repository and the Rx
 * subscriptions.
 */
package com.alretra.launcherios.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.utils.PermissionCallback;
import com.alretra.launcherios.weather.LocationResult;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.anim.BackgroundAnim;
import com.alretra.launcherios.weather.data.WeatherRepository;
import com.alretra.launcherios.weather.data.WeatherRepositoryImpl;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.alretra.launcherios.weatherwidget.TemperatureFormatter;
import com.alretra.launcherios.zeropage.controller.WeatherAdapterDaily;
import com.alretra.launcherios.zeropage.controller.WeatherAdapterHour;
import com.alretra.launcherios.zeropage.controller.WeatherItemDetailsAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Observable;
import java.util.Observer;

public class WeatherActivityDetail extends BaseActivity2 {
    /**
     * Holds the address-lookup subscription so that onDestroy can dispose it and its callback
     * cannot reach the views after the screen is gone.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    private WeatherRepository weatherRepository;
    /**
     * Kept in a field so the instance passed to registerWeatherObserver in onCreate is the same
     * one handed to unRegisterWeatherObserver in onDestroy.
     */
    private final Observer weatherObserver = (observable, o) -> WeatherActivityDetail.this.onWeatherChanged(observable, o);
    private BackgroundAnim backgroundAnim;
    private TextView weatherDetailsText;
    private TextView cityNameText;
    private TextView currentTempText;
    private TextView weatherStateText;
    private TextView maxTempText;
    private TextView currentStateText;
    private RecyclerView hourForecastList;
    private RecyclerView dailyForecastList;
    private RecyclerView detailsList;
    private WeatherAdapterHour hourAdapter;
    private WeatherAdapterDaily dailyAdapter;
    private WeatherItemDetailsAdapter detailsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        weatherRepository = new WeatherRepositoryImpl(this);

        initWindow();
        backgroundAnim = findViewById(R.id.viewAnim);
        weatherDetailsText = findViewById(R.id.weather_details);
        cityNameText = findViewById(R.id.city_name);
        currentTempText = findViewById(R.id.current_temp);
        weatherStateText = findViewById(R.id.weather_state);
        maxTempText = findViewById(R.id.max_temp);
        currentStateText = findViewById(R.id.current_state);
        hourForecastList = findViewById(R.id.hour_forecast);
        hourForecastList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dailyForecastList = findViewById(R.id.daily_forecast);
        dailyForecastList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        hourAdapter = new WeatherAdapterHour(this, true);
        dailyAdapter = new WeatherAdapterDaily(this);
        detailsList = findViewById(R.id.weather_item_details);
        detailsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        detailsAdapter = new WeatherItemDetailsAdapter(this);

        // Registered before the load starts so a notification caused by loadWeather is not missed.
        weatherRepository.registerWeatherObserver(weatherObserver);
        loadLocationWeather();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed before the repository is cleared, and disposing the
        // subscriptions stops any pending address lookup.
        weatherRepository.unRegisterWeatherObserver(weatherObserver);
        weatherRepository.clear();
        disposables.clear();
    }

    private void loadLocationWeather() {

        // Loading is switched off only in renderWeather, that is, once the repository notifies;
        // paths that load nothing leave it on.
        showLoading(true);
        if (Utilities.locationPermission(this)) {
            Utilities.getLocation(this, new LocationResult() {
                @Override
                public void onResult(String[] locationArray) {
                    // A null result does nothing further.
                    if (locationArray != null) {
                        // The two coordinates go to getAddress in the order received but to
                        // ItemCity's third and fourth parameters in reverse order, with an empty
                        // second argument. On the main thread the city is saved as the last
                        // location, its name is shown and its weather is loaded.
                        io.reactivex.rxjava3.disposables.Disposable disposable = Utilities.getAddress(WeatherActivityDetail.this, locationArray[0], locationArray[1])
                                .o(address -> new ItemCity(address, "", locationArray[1], locationArray[0]))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(city -> {
                                    WeatherUtilities.putLoc(WeatherActivityDetail.this, city);
                                    cityNameText.setText(city.getName());
                                    weatherRepository.loadWeather(city);
                                }, throwable -> AppLogger.log("WeatherActivityDetail", "load address error " + throwable));
                        disposables.add(disposable);
                    }
                }

                @Override
                public void onShowError() {
                    // On a location error the last saved city, if any, is used instead.
                    ItemCity loc = WeatherUtilities.getLoc(WeatherActivityDetail.this);
                    if (loc != null) {
                        weatherRepository.loadWeather(loc);
                    }
                }
            });
        } else {
            // Shows the saved city's weather right away, then asks for permission; a grant reruns
            // this whole method, and a denial keeps whatever the saved city produced.
            ItemCity loc = WeatherUtilities.getLoc(this);
            if (loc != null) {
                weatherRepository.loadWeather(loc);
            }
            Utilities.requestPermissions(getApplicationContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
                @Override
                public void onGranted() {
                    loadLocationWeather();
                }

                @Override
                public void onDenied() {

                }
            });
        }
    }

    /**
     * The arguments are ignored; the data is read back from WeatherUtilities storage rather than
     * taken from the notification.
     */
    private void onWeatherChanged(Observable observable, Object arg) {
        renderWeather();
    }

    @SuppressLint({"StringFormatMatches", "SetTextI18n"})
    private void renderWeather() {
        try {
            showLoading(false);
            ItemWeather dataWeather = WeatherUtilities.getDataWeather(this);
            // Nothing is cached yet: the screen stays empty, but loading has already been switched
            // off.
            if (dataWeather == null) {
                return;
            }
            backgroundAnim.setDataWeather(dataWeather);

            String current_temp = TemperatureFormatter.format(this, dataWeather.getCurrent().getTemp());
            String weatherDescription = WeatherUtilities.getWeatherDescription(getApplicationContext(), dataWeather.getCurrent().getWeatherCode());
            // Index 0 of the daily max and min lists is used as today's values, so an empty list
            // throws; the catch below logs it, and the later fields stay unset. Wind speed is
            // truncated by the int cast, so 12.9 shows as 12.
            weatherDetailsText.setText(getString(R.string.description_weather,
                    WeatherUtilities.getWeatherDescription(getApplicationContext(), dataWeather.getCurrent().getWeatherCode()),
                    (int) dataWeather.getCurrent().getWindSpeed(),
                    TemperatureFormatter.format(this, dataWeather.getDaily().getTemperature2mMax().get(0)),
                    TemperatureFormatter.format(this, dataWeather.getDaily().getTemperature2mMin().get(0))));
            currentTempText.setText(current_temp);

            weatherStateText.setText(weatherDescription);
            currentStateText.setText(current_temp + " | " + weatherDescription);
            maxTempText.setText(getString(R.string.highest) +
                    TemperatureFormatter.format(this, dataWeather.getDaily().getTemperature2mMax().get(0))
                    + " " + getString(R.string.lowest) +
                    TemperatureFormatter.format(this, dataWeather.getDaily().getTemperature2mMin().get(0)));

            hourAdapter.setData(dataWeather);
            dailyAdapter.setData(dataWeather);
            detailsAdapter.setData(dataWeather);
            // Adapters are set again on every render after their data is replaced.
            hourForecastList.setAdapter(hourAdapter);
            dailyForecastList.setAdapter(dailyAdapter);
            detailsList.setAdapter(detailsAdapter);
            // Asks listeners to refresh weather with the same action that WeatherActivity
            // broadcasts on pause.
            Intent firstIntent = new Intent("com.alretra.launcherios.refresh_weather");
            sendBroadcast(firstIntent);
        } catch (Exception e) {
            // TAG is inherited from the base activity; any rendering failure is logged and
            // swallowed.
            AppLogger.error(TAG, e.toString());
        }
    }
}
