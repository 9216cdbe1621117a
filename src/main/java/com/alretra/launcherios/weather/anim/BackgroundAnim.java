/*
 * Draws an animated weather scene as a View: a background picked from the current weather code and
 * the time of day, with cloud and thunder layers on top. setDataWeather bumps newVer, swaps the
 * background and fades the view out. When the fade ends, initData snapshots the code and the night
 * flag and builds the layers on a new thread in initState. That thread messages the handler, and
 * handleCallback either fades back in and starts the endless ticker, or rebuilds if newer data
 * arrived. Each tick updates every layer and redraws; the owner drives onStart, onPause and
 * onDestroy.
 */
package com.alretra.launcherios.weather.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcherios.weather.WeatherUtilities;
import com.alretra.launcherios.weather.model.ItemWeather;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class BackgroundAnim extends View {
    /**
     * Layers are drawn in list order, so the ones added first sit underneath.
     */
    private final ArrayList<BaseAnim> arrItem;
    /**
     * Bound to the looper of the thread that constructs the view, so handleCallback runs there
     * rather than on the build thread.
     */
    private final Handler handler;
    /**
     * True while a build is in progress. During a build, onDraw and updateAnimvalue skip the
     * layers, and initData refuses to start a second build.
     */
    private boolean isLoad;
    /**
     * Serves only as a frame clock: its value is ignored, and infinite repeats make it fire on
     * every animation frame until cancelled.
     */
    private final ValueAnimator animator;
    private boolean night;
    private ItemWeather itemWeather;
    private ItemWeather wOld;
    /**
     * newVer counts setDataWeather calls, and ver records which count the current or last build
     * used; if they differ after a build, that build's data is stale.
     */
    private int ver, newVer, code;

    public BackgroundAnim(Context context) {
        this(context, null);
    }

    public BackgroundAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(this::handleCallback);
        arrItem = new ArrayList<>();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000L);
        animator.addUpdateListener(this::updateAnimvalue);
    }

    /**
     * The first non-null weather sets its background directly. Later ones cross-fade over 1000 ms
     * from the previous code's background to the new one. A null weather falls back to a
     * background chosen by the night flag from the last build and leaves wOld unchanged.
     */
    private void changeBg(ItemWeather weatherNew) {
        Drawable itemNew;
        if (wOld == null) {
            if (weatherNew != null) {
                itemNew = WeatherUtilities.getBgWeatherDetail(getContext(), weatherNew.getCurrent().getWeatherCode());
                setBackground(itemNew);
                wOld = weatherNew;
            } else {
                setBackgroundResource(night ? R.drawable.bg_night : R.drawable.bg_overcast);
            }
        } else if (weatherNew != null) {
            Drawable itemOld = WeatherUtilities.getBgWeatherDetail(getContext(), wOld.getCurrent().getWeatherCode());
            itemNew = WeatherUtilities.getBgWeatherDetail(getContext(), weatherNew.getCurrent().getWeatherCode());
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{itemOld, itemNew});
            transitionDrawable.setCrossFadeEnabled(true);
            setBackground(transitionDrawable);
            transitionDrawable.startTransition(1000);
            wOld = weatherNew;
        } else {
            setBackgroundResource(night ? R.drawable.bg_night : R.drawable.bg_overcast);
        }
    }

    private ArrayList<Integer> makeArrId() {
        ArrayList<Integer> arr = new ArrayList<>();
        arr.add(R.drawable.cloud_1);
        arr.add(R.drawable.cloud_2);
        arr.add(R.drawable.cloud_3);
        arr.add(R.drawable.cloud_4);
        arr.add(R.drawable.cloud_5);
        arr.add(R.drawable.cloud_6);
        arr.add(R.drawable.cloud_7);
        arr.add(R.drawable.cloud_8);
        arr.add(R.drawable.cloud_9);
        arr.add(R.drawable.cloud_10);
        arr.add(R.drawable.cloud_11);
        arr.add(R.drawable.cloud_12);
        arr.add(R.drawable.cloud_13);
        arr.add(R.drawable.cloud_14);
        Collections.shuffle(arr);
        return arr;
    }

    /**
     * Chooses the palette by the night flag set in initData: eight darker grays at night and eight
     * lighter ones by day, later applied as MULTIPLY filters.
     */
    private void onMakeCloud(int c) {
        int[] color = night ? new int[]{Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"), Color.parseColor("#999999"),
                Color.parseColor("#909090"), Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"), Color.parseColor("#afafaf"),
                Color.parseColor("#929292")} : new int[]{Color.parseColor("#f0f0f0"), Color.parseColor("#aaaaaa"), Color.parseColor("#bbbbbb"),
                Color.parseColor("#c0c0c0"), Color.parseColor("#d0d0d0"), Color.parseColor("#e0e0e0"), Color.parseColor("#afafaf"),
                Color.parseColor("#dfdfdf")};
        onMakeCloud(c, color);
    }

    /**
     * Adds c clouds with random settings: a speed factor from 0.01 to 0.12, an alpha from 100 to
     * 255, one palette color and one cloud drawable. The list holds 28 entries, each drawable
     * twice, so every drawable is equally likely.
     */
    private void onMakeCloud(int c, int[] color) {
        Random random = new Random();
        ArrayList<Integer> arr = makeArrId();
        arr.add(R.drawable.cloud_1);
        arr.add(R.drawable.cloud_2);
        arr.add(R.drawable.cloud_3);
        arr.add(R.drawable.cloud_4);
        arr.add(R.drawable.cloud_5);
        arr.add(R.drawable.cloud_6);
        arr.add(R.drawable.cloud_7);
        arr.add(R.drawable.cloud_8);
        arr.add(R.drawable.cloud_9);
        arr.add(R.drawable.cloud_10);
        arr.add(R.drawable.cloud_11);
        arr.add(R.drawable.cloud_12);
        arr.add(R.drawable.cloud_13);
        arr.add(R.drawable.cloud_14);
        for (int i = 0; i < c; i++) {
            float s = 0.01f + random.nextInt(12) / 100f;
            int alpha = random.nextInt(156) + 100;
            arrItem.add(new CloudAnim(getContext(), s, arr.get(random.nextInt(arr.size())), alpha, color[random.nextInt(color.length)], itemWeather));
        }
    }

    /**
     * Runs on the handler's looper after a build, and clearing isLoad first lets drawing and
     * ticking resume. If no setDataWeather call came during the build, the view fades back in and
     * the ticker starts. Otherwise it builds again: for example, ver 1 and newVer 2 after two
     * quick updates lead to one more build with the latest data.
     */
    public boolean handleCallback(Message msg) {
        isLoad = false;
        if (ver == newVer) {
            invalidate();
            animate().alpha(1f).setDuration(500).withEndAction(null).start();
            onStart();
            return true;
        }
        initData();
        return true;
    }

    /**
     * itemWeather must already be set by setDataWeather. A call made while a build runs is
     * dropped, and handleCallback's version check picks up the newer data instead.
     */
    public void initData() {
        if (!isLoad) {
            code = itemWeather.getCurrent().getWeatherCode();
            night = WeatherUtilities.isNightDay();
            ver = newVer;
            isLoad = true;
            new Thread(this::initState).start();
        }
    }

    /**
     * Worker-thread step: it releases the old layers' bitmaps, adds new layers for the snapshotted
     * code, then posts to the handler. Code 0 gives 2 clouds and codes 1 to 3 give 10. Fog,
     * drizzle, rain and snow codes give 17 (15, then 2). Thunderstorm codes give a ThunderAnim
     * under 30 clouds, and any other code leaves the scene empty.
     */
    public void initState() {
        if (arrItem.size() > 0) {
            for (BaseAnim item : arrItem) {
                item.onDeleteView();
            }
        }
        arrItem.clear();
        switch (code) {
            case 0: // Clear sky
                onMakeCloud(2);
                break;
            case 1: // Mainly clear
                onMakeCloud(10);
                break;
            case 2: // Partly cloudy
            case 3: // Overcast
                onMakeCloud(10);
                break;
            case 45: // Fog
            case 48: // Depositing rime fog
                onMakeCloud(15);
                onMakeCloud(2);
                break;
            case 51: // Drizzle: Light intensity
            case 53: // Drizzle: Moderate intensity
            case 61: // Rain: Slight intensity
            case 63: // Rain: Moderate intensity
            case 65: // Rain: Heavy intensity
            case 55: // Drizzle: Dense intensity
            case 56: // Freezing Drizzle: Light intensity
            case 57: // Freezing Drizzle: Dense intensity
            case 80: // Rain showers: Slight
            case 81: // Rain showers: Moderate
            case 82: // Rain showers: Violent
                onMakeCloud(15);
                onMakeCloud(2);
                break;
            case 66: // Freezing Rain: Light intensity
            case 67: // Freezing Rain: Heavy intensity
                onMakeCloud(15);
                onMakeCloud(2);
                break;
            case 71: // Snow fall: Slight intensity
            case 73: // Snow fall: Moderate intensity
            case 75: // Snow fall: Heavy intensity
            case 77: // Snow grains
                onMakeCloud(15);
                onMakeCloud(2);
                break;
            case 85: // Snow showers slight
            case 86: // Snow showers heavy
                onMakeCloud(15);
                onMakeCloud(2);
                break;
            case 95: // Thunderstorm: Slight or moderate
            case 96: // Thunderstorm with slight hail
            case 99: // Thunderstorm with heavy hail
                arrItem.add(new ThunderAnim(getContext(), itemWeather));
                onMakeCloud(30);
                break;
            default: // NA
                break;
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Releases each layer's resources but keeps the list; ticking stops only through onPause.
     */
    public void onDestroy() {
        for (BaseAnim item : arrItem) {
            item.onDeleteView();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isLoad) {
            for (BaseAnim item : arrItem) {
                item.onDrawView(canvas);
            }
        }
    }

    /**
     * Stops ticking; layers keep their positions until onStart.
     */
    public void onPause() {
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Starts ticking unless it is already running; handleCallback also calls this after each
     * finished build.
     */
    public void onStart() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * Null is ignored and starts no change. Otherwise ticking stops, the background switches, and
     * the view fades out over 500 ms before the rebuild starts.
     */
    public void setDataWeather(ItemWeather itemWeather) {
        if (itemWeather != null) {
            this.itemWeather = itemWeather;
            // Marks this data as newer than any build already running, so handleCallback rebuilds
            // instead of showing stale layers.
            newVer++;
            onPause();
            changeBg(this.itemWeather);
            animate().alpha(0f).setDuration(500).withEndAction(this::initData).start();
        }
    }

    /**
     * Called once per frame: each layer moves one step, then the view redraws. Motion is counted
     * per frame, not per millisecond, so cloud speed follows the display's frame rate.
     */
    public void updateAnimvalue(ValueAnimator valueAnimator) {
        if (!isLoad) {
            for (BaseAnim item : arrItem) {
                item.onUpdate();
            }
            invalidate();
        }
    }
}
