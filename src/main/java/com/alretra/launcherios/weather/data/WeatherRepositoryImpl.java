/*
 * Loads weather for a city off the main thread and broadcasts the outcome to registered java.util
 * observers. loadWeather wraps the callback-based LoadWeather call in an RxJava stream that runs
 * on the IO scheduler, times out after five seconds and delivers on the Android main thread, where
 * notifyObserver passes the result on. On success observers get the raw loaded object; on failure,
 * timeout or any error they get a DataEvent of type EVENT_LOAD_WIDGET_FAIL. clear drops pending
 * loads so no late result arrives.
 */
package com.alretra.launcherios.weather.data;

import android.content.Context;

import com.alretra.launcherios.weather.LoadWeather;
import com.alretra.launcherios.weather.LoadingCallback;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

public class WeatherRepositoryImpl extends Observable implements WeatherRepository {

    private final Context mContext;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public WeatherRepositoryImpl(Context context) {
        mContext = context;
    }

    private void notifyObserver(Object data) {
        // Observable calls observers only when the changed flag is set, and notifyObservers resets
        // it, so this must run before every broadcast.
        setChanged();
        notifyObservers(data);
    }


    @Override
    public void clear() {
        // Disposes every pending load but leaves the container usable for later loads.
        mCompositeDisposable.clear();
    }


    @Override
    public ItemWeather getWeather() {
        return WeatherUtilities.getDataWeather(mContext);
    }


    @Override
    public void loadWeather(ItemCity location) {
        // Fully qualified to avoid a clash with java.util.Observable, the superclass.
        Disposable disposable = io.reactivex.rxjava3.core.Observable.create(emitter ->
                        LoadWeather.loadWeather(mContext, location, new LoadingCallback() {
                            @Override
                            public void onLoadFail() {
                                emitter.onNext(DataEvent.Builder.create()
                                        .setType(WeatherEvent.EVENT_LOAD_WIDGET_FAIL));
                                emitter.onComplete();
                            }

                            @Override
                            public void onLoadSuccess(Object data) {
                                emitter.onNext(data);
                                emitter.onComplete();
                            }
                        })).timeout(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> notifyObserver(data), throwable -> notifyObserver(DataEvent.Builder.create()
                        .setType(WeatherEvent.EVENT_LOAD_WIDGET_FAIL)));
        // Each call adds its own subscription, so overlapping loads each notify observers once.
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void registerWeatherObserver(Observer o) {
        addObserver(o);
    }

    @Override
    public void unRegisterWeatherObserver(Observer o) {
        deleteObserver(o);
    }
}
