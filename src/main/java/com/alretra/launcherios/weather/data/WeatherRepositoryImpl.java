package com.alretra.launcherios.weather.data;

import android.content.Context;

import com.alretra.launcherios.weather.LoadWeather;
import com.alretra.launcherios.weather.LoadingCallback;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import e.a.a.b.c_2;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

/**
 * Loads weather and broadcasts each outcome to the java.util.Observer instances registered here.
 */
public class WeatherRepositoryImpl extends Observable implements WeatherRepository {

    private final Context mContext;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public WeatherRepositoryImpl(Context context) {
        mContext = context;
    }

    private void notifyObserver(Object data) {
        // Observable only notifies after setChanged, so without this call observers would get
        // nothing.
        setChanged();
        notifyObservers(data);
    }


    @Override
    public void clear() {
        mCompositeDisposable.clear();
    }


    @Override
    public ItemWeather getWeather() {
        return WeatherUtilities.getDataWeather(mContext);
    }


    @Override
    public void loadWeather(ItemCity location) {
        // On success the raw data object is passed on unchanged. A failure, from either the
        // callback or the throwable handler, sends a DataEvent of type EVENT_LOAD_WIDGET_FAIL.
        // Observers must therefore handle both object types.
        Disposable disposable = c_2.c(emitter ->
                        LoadWeather.loadWeather(mContext, location, new LoadingCallback() {
                            @Override
                            public void onLoadFail() {
                                emitter.b(DataEvent.Builder.create()
                                        .setType(WeatherEvent.EVENT_LOAD_WIDGET_FAIL));
                                emitter.a();
                            }

                            @Override
                            public void onLoadSuccess(Object data) {
                                emitter.b(data);
                                emitter.a();
                            }
                        })).A(5L, TimeUnit.SECONDS)
                .z(Schedulers.io()).p(AndroidSchedulers.mainThread())
                .w(data -> notifyObserver(data), throwable -> notifyObserver(DataEvent.Builder.create()
                        .setType(WeatherEvent.EVENT_LOAD_WIDGET_FAIL)));
        // Each load's disposable goes into mCompositeDisposable, which is the object clear() works
        // on.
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
