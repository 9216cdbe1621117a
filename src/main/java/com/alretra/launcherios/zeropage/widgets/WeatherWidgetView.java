/*
 * Shows a weather card whose picture is a bitmap rendered from stored weather data, and keeps it
 * refreshed while the view is on screen. initView must run before the view is attached, because it
 * builds the handler, broadcast receiver, repository and alarm manager that onAttachedToWindow
 * uses. On attach the view registers a repository observer, a broadcast receiver and an hourly
 * repeating alarm that sends the receiver's own action. On detach it undoes all three and clears
 * pending Rx work. Every refresh trigger (broadcasts, a permission grant, a change to the unit
 * preference) ends in showTodayForecast, which finds a city and asks the repository to load it;
 * the observer then redraws the bitmap.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.LauncherModel;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.activities.WeatherActivityDetail;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.utils.PermissionCallback;
import com.alretra.launcherios.weather.LocationResult;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.data.WeatherRepositoryImpl;
import com.alretra.launcherios.weather.model.ItemCity;
import com.alretra.launcherios.weather.model.ItemWeather;
import com.alretra.launcherios.weatherwidget.TemperatureFormatter;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;

import java.util.Observer;

public class WeatherWidgetView extends BlurConstraintLayoutWidget implements View.OnClickListener {
    /**
     * Action that the hourly alarm sends and the receiver listens for, so each alarm firing
     * schedules a reload.
     */
    public static final String ACTION_WEATHER_CHANGE = "com.alretra.launcherios.refresh_weather";
    /**
     * Alarm repeat interval in milliseconds: 60 × 60 × 1000 = 3,600,000, which is one hour.
     */
    private static final int TIME_REFRESH = 60 * 60 * 1000;
    /**
     * Collects the rendering and address-lookup subscriptions so that onDetachedFromWindow can
     * drop them all in one call.
     */
    private final io.reactivex.rxjava3.disposables.CompositeDisposable mCompositeDisposable = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Registered with the repository only while the view is attached; each repository notification
     * re-renders the bitmap.
     */
    private final Observer mObserver = (o, arg) -> notifyDataChange();
    private ImageView mImageView;
    private AlarmManager mAlarmManager;
    /**
     * Set only by enterDrag and exitDrag, so taps are ignored until exitDrag has run at least
     * once.
     */
    private boolean clickable;
    private View mNaButton;
    private View mPermissionView;
    private WeatherRepositoryImpl mWeatherRepository;
    private Handler mHandler;
    /**
     * Shared by every reload path; the receiver first removes all queued callbacks, so a burst of
     * broadcasts collapses into one load 1 s after the last of them.
     */
    private Runnable loadDataRunable;
    private BroadcastReceiver mBroadcastRefresh;
    private CardView cardView;

    public WeatherWidgetView(Context context) {
        this(context, null);
    }

    public WeatherWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void cancelAlarm() {
        final Intent serviceIntent = new Intent(ACTION_WEATHER_CHANGE);
        // Must match setAlarm's PendingIntent (same action, request code 0, same flags) for cancel
        // to find the alarm.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(mContext, 0, serviceIntent, PendingIntent.FLAG_IMMUTABLE);
        mAlarmManager.cancel(pendingIntent);
    }

    private boolean isOnline(Context context) {
        try {
            // Returns true only when an active network exists and reports itself connected; a null
            // ConnectivityManager ends in the catch and yields false.
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private void notifyDataChange() {
        // Reads the stored weather and renders the bitmap on the io scheduler, then applies it on
        // the main thread. When fromCallable returns null, RxJava signals a NullPointerException,
        // which the error branch turns into showing the N/A button.
        io.reactivex.rxjava3.disposables.Disposable disposable = io.reactivex.rxjava3.core.Observable.fromCallable(() -> {
                    ItemWeather itemWeather = WeatherUtilities.getDataWeather(mContext);
                    if (itemWeather == null) {
                        return null;
                    }
                    return TemperatureFormatter.createWeatherBitmap(mLauncher, itemWeather);
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    // A rendered bitmap replaces the N/A placeholder.
                    mNaButton.setVisibility(GONE);
                    mImageView.setImageBitmap(bitmap);
                }, throwable -> {
                    // Any other error leaves the current image and button as they are.
                    if (throwable instanceof NullPointerException) {
                        mNaButton.setVisibility(VISIBLE);
                    }
                });
        mCompositeDisposable.add(disposable);
    }

    /**
     * Called with true from onAttachedToWindow and with false from onDetachedFromWindow, so the
     * receiver stays registered exactly while the view is attached.
     */
    private void registerWeatherChange(boolean isRegister) {
        if (isRegister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_WEATHER_CHANGE);
            intentFilter.addAction("com.alretra.launcherios.broadcast");
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // onReceive runs on the worker looper's thread; it only posts to mHandler, so the
            // reload itself still runs on the handler's thread.
            mContext.registerReceiver(mBroadcastRefresh, intentFilter, null,
                    new Handler(LauncherModel.getWorkerLooper()));
        } else {
            mContext.unregisterReceiver(mBroadcastRefresh);
        }
    }

    private void setAlarm() {
        final Intent weatherServiceIntent = new Intent(ACTION_WEATHER_CHANGE);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(mContext, 0, weatherServiceIntent, PendingIntent.FLAG_IMMUTABLE);
        // The first trigger is the current time, so attaching causes an immediate broadcast and
        // reload, followed by one every hour; RTC_WAKEUP can wake the device.
        mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                TIME_REFRESH, pendingIntent);
    }

    private void updateMinHeight() {
        // Height is 40% of the screen width, raised to at least height_news_firebase, then reduced
        // by dp15. For example, a 1080 px width gives 432; with a floor of 400 the value stays
        // 432, and subtracting a 45 px dp15 gives 387.
        float x = OtherUtils.getWidthScreen(getContext()) * 0.4f;
        int sizeHeight = (int) x;
        int size = getResources().getDimensionPixelSize(R.dimen.height_news_firebase);
        if (sizeHeight < size) {
            sizeHeight = size;
        }
        sizeHeight = sizeHeight - getResources().getDimensionPixelSize(R.dimen.dp15);
        mImageView.setMinimumHeight(sizeHeight);
        mContainer.setMinimumHeight(sizeHeight);
    }

    @Override
    public void enterDrag() {
        super.enterDrag();
        clickable = false;
    }

    @Override
    public void exitDrag() {
        super.exitDrag();
        clickable = true;
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        setupType(1);
        // Clears any earlier children and detaches from a previous parent, so a repeated initView
        // starts again from a fresh inflate.
        try {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable ignored) {
        }

        LayoutInflater.from(mContext).inflate(R.layout.weather_widget, this, true);
        cardView = findViewById(R.id.cardRadius);
        mContainer = findViewById(com.karumi.dexter.R.id.container);
        mDelete = findViewById(R.id.delete_button);
        mPermissionView = findViewById(R.id.permission_view);
        mPermissionView.setOnClickListener(this);

        mImageView = findViewById(R.id.imageView);
        mNaButton = findViewById(R.id.naButton);
        // Bound to the looper of the thread that calls initView; the load runnable runs there.
        mHandler = new Handler();
        updateMinHeight();
        mWeatherRepository = new WeatherRepositoryImpl(mContext);
        loadDataRunable = this::showTodayForecast;
        // The first load is deferred by 100 ms after setup.
        mHandler.postDelayed(loadDataRunable, 100);
        mBroadcastRefresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(loadDataRunable, 1000);
            }
        };
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Ignored while clickable is false, that is, during a drag and before the first exitDrag.
        setOnClickListener(view -> {
            if (!clickable) {
                return;
            }
            Intent launchWeatherPage = new Intent(context, WeatherActivityDetail.class);
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK together
            // with it replaces that activity's existing task.
            launchWeatherPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchWeatherPage);
        });
        int sizeWidget = (int) (OtherUtils.getWidthScreen(context) * 0.4f);
        cardView.setElevation(0);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        // The radius is 17% of the same 40%-of-width size; for example, 432 px gives about 73 px.
        cardView.setRadius(sizeWidget * 0.17f);
        updateBg();
        updateDeleteButtonMargin(sizeWidget);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is registered before setAlarm, whose immediate broadcast triggers a load
        // whose result reaches notifyDataChange.
        mWeatherRepository.registerWeatherObserver(mObserver);
        registerWeatherChange(true);
        setAlarm();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.permission_view) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            // Asks for both location permissions; a grant reloads at once, and a denial leaves the
            // permission view showing.
            Utilities.requestPermissions(mLauncher, permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    showTodayForecast();
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver and alarm are removed before super, then the observer is dropped and
        // subscriptions are cleared, so no late result updates the detached view. clear() rather
        // than dispose() lets the composite accept new work on the next attach.
        registerWeatherChange(false);
        cancelAlarm();
        super.onDetachedFromWindow();
        mWeatherRepository.unRegisterWeatherObserver(mObserver);
        mCompositeDisposable.clear();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        // A change of the weather unit schedules a reload after 3 s; no queued callbacks are
        // removed first, so this can run alongside one that is already pending.
        if (key.equals("weather_unit")) {
            mHandler.postDelayed(loadDataRunable, 3000);
        }
    }

    /**
     * Without location permission it only shows the permission prompt. With permission it requests
     * a fresh location: on success the address lookup's result is saved with putLoc and that
     * city's weather is loaded; on error it falls back to the last saved city and loads nothing if
     * none was saved. The results arrive later through the repository observer.
     */
    public void showTodayForecast() {
        updateBg();
        if (!Utilities.locationPermission(mContext)) {
            mPermissionView.setVisibility(VISIBLE);
        } else {
            mPermissionView.setVisibility(GONE);
            if (Utilities.locationPermission(mContext)) {
                Utilities.getLocation(mContext, new LocationResult() {
                    @Override
                    public void onResult(String[] location) {
                        // Only location[0] and location[1] are read, and they are passed in
                        // reverse order to the ItemCity constructor.
                        if (location != null) {
                            io.reactivex.rxjava3.disposables.Disposable disposable = Utilities.getAddress(mContext, location[0], location[1])
                                    .o(s -> new ItemCity(s, "", location[1], location[0]))
                                    .subscribe(itemCity -> {
                                        WeatherUtilities.putLoc(mContext, itemCity);
                                        mWeatherRepository.loadWeather(itemCity);
                                    }, throwable -> AppLogger.log("WeatherWidgetView", "load address error " + throwable));
                            mCompositeDisposable.add(disposable);
                        }
                    }

                    @Override
                    public void onShowError() {
                        ItemCity itemCity =
                                WeatherUtilities.getLoc(mContext);
                        if (itemCity != null) {
                            mWeatherRepository.loadWeather(itemCity);
                        }
                    }
                });
            } else {
                ItemCity itemCity =
                        WeatherUtilities.getLoc(mContext);
                if (itemCity != null) {
                    mWeatherRepository.loadWeather(itemCity);
                }
            }
        }
    }

    @Override
    public void updateBg() {
        // The image background follows WeatherUtilities.isNightDay(), and it is refreshed on every
        // load as well as in initView.
        boolean isNightTime = WeatherUtilities.isNightDay();
        if (isNightTime) {
            mImageView
                    .setBackgroundResource(R.drawable.bg_night);
        } else {
            mImageView.setBackgroundResource(R.drawable.bg_day);
        }
    }
}
