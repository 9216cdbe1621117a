/*
 * Shows the cached forecast: city, current temperature and description, today's max and min, wind,
 * and hourly, daily and detail lists over an animated background, with a native ad slot. onCreate
 * binds views and adapters, applies system-bar insets to the collapsing title, registers a local
 * receiver and requests location permission, then calls bindWeatherData. bindWeatherData reads the
 * repository cache and, if it is empty, only asks the repository to load. Each
 * WEATHER_UPDATE_ACTION broadcast, and the permission callback when no reload is due, runs
 * bindWeatherData again. onDestroy stops the background animations and unregisters the receiver.
 */
package com.android.launcher3.feature.weather;

import ads.banner.BannerConfig;
import ads.banner.BannerLayoutListener;
import ads.banner.BannerSize;

import app.imagepicker.ImagePickerKt;


import screen.ScreenAware;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.weather.adapter.WeatherAdapterDaily;
import com.android.launcher3.feature.weather.adapter.WeatherAdapterDetails;
import com.android.launcher3.feature.weather.adapter.WeatherAdapterHour;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.feature.weather.view.BackgroundAnim;
import com.android.launcher3.widget.weather.WeatherBitmaps;
import com.android.launcher3.widget.weather.WeatherWidgetListener;

import app.ads.NativeSettingsIds;

import ads.AdManagerProvider;
import ads.AppConfig;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherActivityDetail extends AppCompatActivity implements ScreenAware {
    private RecyclerView mHourList;
    private WeatherAdapterHour mHourAdapter;
    private RecyclerView mDailyList;
    private WeatherAdapterDaily mDailyAdapter;
    private BackgroundAnim mAnimBg;
    private RecyclerView mDetailList;
    private WeatherAdapterDetails mDetailsAdapter;
    private TextView mDetail;
    private TextView mDescription;
    private TextView mTemp;
    private TextView mCity;
    private TextView mRange;
    private TextView mTempAndState;

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * fires while this activity exists.
     */
    private final BroadcastReceiver loadWeatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // The literal equals WeatherRepositoryKt.WEATHER_UPDATE_ACTION, the same action the
            // filter registers, so renaming one side means changing both.
            if (Intrinsics.areEqual(intent.getAction(), "WEATHER_UPDATE_ACTION")) {
                reloadWeather(WeatherActivityDetail.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The scrim is fully transparent, so content draws behind both system bars and the
        // insets listener below supplies the padding.
        EdgeToEdge.enable(this, SystemBarStyle.Companion.dark(Color.TRANSPARENT), SystemBarStyle.Companion.dark(Color.TRANSPARENT));
        setContentView(R.layout.activity_weather_detail);
        logScreenView();
        // mAnimBg, mDetail, mDescription, mTempAndState and mRange are used without null checks in
        // bindWeatherData, so a missing view throws there and is swallowed by its catch.
        mAnimBg = findViewById(R.id.bgAnim);
        mDetail = findViewById(R.id.tvDetail);
        mCity = findViewById(R.id.textCity);
        mTemp = findViewById(R.id.dailyForecastTemp);
        mDescription = findViewById(R.id.todayForecastDay);
        mRange = findViewById(R.id.todayForecastHour);
        mTempAndState = findViewById(R.id.textState);
        mHourList = findViewById(R.id.rvHour);
        // The three lists are null-checked because the layout may lack them; the adapters below
        // are created regardless, since bindWeatherData calls setWeather on all three.
        if (mHourList != null) {
            mHourList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }

        mDailyList = findViewById(R.id.rvDaily);
        if (mDailyList != null) {
            mDailyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        mDetailList = findViewById(R.id.rvDetails);
        if (mDetailList != null) {
            mDetailList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }

        MotionLayout motionLayout = findViewById(R.id.constraintTitle);
        View header = findViewById(R.id.linearHeader);
        // The header and MotionLayout are captured here so the listener can pad the header and
        // move the city title each time insets arrive.
        ViewCompat.setOnApplyWindowInsetsListener(motionLayout, (v, insets) -> applyWindowInsets(header, motionLayout, this, v, insets));


        final IntentFilter filter = new IntentFilter();
        filter.addAction(WeatherRepositoryKt.WEATHER_UPDATE_ACTION);
        // The receiver is registered before the first bind, so an update broadcast from the load
        // that bind may start is not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(loadWeatherReceiver, filter);
        mDetailsAdapter = new WeatherAdapterDetails(this);
        mHourAdapter = new WeatherAdapterHour(this, true);
        mDailyAdapter = new WeatherAdapterDaily(this);
        if (mHourList != null) {
            mHourList.setAdapter(mHourAdapter);
        }
        if (mDailyList != null) {
            mDailyList.setAdapter(mDailyAdapter);
        }
        if (mDetailList != null) {
            mDetailList.setAdapter(mDetailsAdapter);
        }
        // The permission request comes before the first bind; the bind shows whatever is cached
        // now, and the permission callback may load or rebind later.
        requestLocationPermission();
        bindWeatherData();
    }

    /**
     * With no cached weather, this starts a repository load and returns before touching any view,
     * including the ad slot. Otherwise it renders the ad, fills the text views from current data
     * and daily entry 0, and gives the same weather object to all three adapters. Any exception
     * stops the work at that point, leaving later views as they were.
     */
    private void bindWeatherData() {
        try {
            WeatherRepository repository = WeatherRepository.Companion.getInstance(this);
            ItemWeather weather = repository.getCachedWeather();

            if (weather == null) {
                WeatherRepository.Companion.getInstance(this).loadWeather();
                return;
            }
            BannerLayoutListener bannerLayoutListener = AdManagerProvider.getInstance().getActivityNativeManager();
            FrameLayout frameLayout = findViewById(R.id.frm_ads);
            // Tags the ad frame with this screen's name, "weather_detail" from getScreen.
            frameLayout.setTag(getScreen());
            // The title comes from the "show_ads_native_weather_details" config flag; the corner
            // radius is 16dp converted to pixels for this display.
            bannerLayoutListener.renderLayoutMinimal(this, this,
                    frameLayout, new BannerConfig.BannerConfigBuilder()
                            .setTitle(AppConfig.getInstance().getBoolean("show_ads_native_weather_details") ? NativeSettingsIds.getHomeSettingsId() : "")
                            .setStrokeColor(Color.parseColor("#32a9a9a9"))
                            .setBackgroundColor(Color.WHITE)
                            .setTextColor(Color.WHITE)
                            .setShowDivider(true)
                            .setSize(BannerSize.MEDIUM)
                            .setBorderColor(getColor(R.color.pl_text_h10))
                            .setRadius(Utilities.pxFromDp(16.0F, getResources().getDisplayMetrics()))
                            .build());
            if (mCity != null) {
                ItemCity itemCity = WeatherRepository.Companion.getInstance(this).getCachedCity();
                // Shows null, and so no name, when the repository has no cached city.
                mCity.setText(itemCity != null ? itemCity.getName() : null);
            }
            mAnimBg.setDataWeather(weather);
            // temp and desc are computed once and reused by mTemp, mDescription, mTempAndState and
            // the detail sentence.
            String temp = WeatherBitmaps.formatTemperature(this, weather.getCurrentWeatherTemp());
            String desc = WeatherBitmaps.getWeatherDescription(getApplicationContext(), weather.getCurrentWeatherCode());
            // Entry 0 of the daily list is today. An empty list throws here and skips everything
            // below.
            mDetail.setText(getString(R.string.forecast_weather_detail_desc, desc,
                    weather.getCurrent().getWindSpeed(),
                    WeatherBitmaps.formatTemperature(this, weather.itemDailies().get(0).getTemperature2mMax().floatValue()),
                    WeatherBitmaps.formatTemperature(this, weather.itemDailies().get(0).getTemperature2mMin().floatValue())
            ));
            if (mTemp != null) {
                mTemp.setText(temp);
            }
            mDescription.setText(desc);
            // Joins the formatted temperature and the description with " | ", for example a
            // temperature T and a description D give "T | D".
            mTempAndState.setText(temp + " | " + desc);
            // Reads as max label, formatted max, a space, then min label and formatted min, all
            // for today.
            mRange.setText(getString(R.string.forecast_day_temp_max) + WeatherBitmaps.formatTemperature(this, weather.itemDailies().get(0).getTemperature2mMax().floatValue()) + " " + getString(R.string.forecast_day_temp_min) + WeatherBitmaps.formatTemperature(this, weather.itemDailies().get(0).getTemperature2mMin().floatValue()));

            // Adapters are updated last, so if an earlier step throws, the lists keep their
            // previous data.
            mHourAdapter.setWeather(weather);
            mDailyAdapter.setWeather(weather);
            mDetailsAdapter.setWeather(weather);
        } catch (Exception ignored) {

        }

    }

    @Override
    public String getScreen() {
        return "weather_detail";
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Static entry point used by the receiver and the permission callback; it rebinds the given
     * activity from the current cache.
     */
    public static void reloadWeather(WeatherActivityDetail weatherActivityDetail) {
        weatherActivityDetail.bindWeatherData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recycleAnims runs before stopAnimator; both are skipped if the background view was never
        // found.
        if (mAnimBg != null) {
            mAnimBg.recycleAnims();
        }
        if (mAnimBg != null) {
            mAnimBg.stopAnimator();
        }
        // Matches the registration in onCreate; without this the local broadcast manager keeps a
        // reference to a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loadWeatherReceiver);
    }

    /**
     * Combines system bar and display cutout insets and pads the header on all four sides. The
     * city title's top margin becomes top inset plus 44dp in the collapsed state and the bare top
     * inset in the expanded state. For example, a 24px top inset with 44dp equal to 88px gives
     * 112px collapsed and 24px expanded. Returning CONSUMED stops the insets from reaching child
     * views.
     */
    private static WindowInsetsCompat applyWindowInsets(View header, MotionLayout motionLayout, WeatherActivityDetail activity, View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());

        Intrinsics.checkNotNullExpressionValue(systemBars, "insets.getInsets(WindowI\u2026pat.Type.displayCutout())");
        header.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

        // Offset the city title by the top inset in both motion states
        motionLayout.getConstraintSet(R.id.collapsed)
                .getConstraint(R.id.textCity)
                .layout.topMargin = systemBars.top + ImagePickerKt.dpToPx(44, activity);
        motionLayout.getConstraintSet(R.id.expanded)
                .getConstraint(R.id.textCity)
                .layout.topMargin = systemBars.top;

        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Request location permission if needed and reload when permission is granted.
     */
    private void requestLocationPermission() {
        // Asks for both fine and coarse location. refreshData starts a network load when the
        // repository reports a reload is due and otherwise rebinds from the cache; clearData does
        // nothing here.
        WeatherBitmaps.requestPermissionsThen(getApplicationContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new WeatherWidgetListener() {
            @Override
            public void refreshData() {
                if (WeatherRepository.Companion.getInstance(WeatherActivityDetail.this).isReloadDue()) {
                    WeatherRepository.Companion.getInstance(WeatherActivityDetail.this).loadWeather();
                } else {
                    reloadWeather(WeatherActivityDetail.this);
                }
            }

            @Override
            public void clearData() {

            }
        });
    }
}
