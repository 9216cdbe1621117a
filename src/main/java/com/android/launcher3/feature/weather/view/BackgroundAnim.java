/*
 * Draws an animated weather backdrop. setDataWeather swaps the background drawable, fades the view
 * out, and when the fade ends startLoad builds a new list of cloud and thunder animations on a
 * worker thread. The worker messages the handler when it is done. onLoadComplete then either fades
 * the view back in and starts the repeating animator, or loads again if newer data arrived in the
 * meantime. Each animator frame calls update on every animation and invalidates, and onDraw draws
 * them. Both skip the list while isLoad is set.
 */
package com.android.launcher3.feature.weather.view;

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

import com.android.launcher3.R;
import com.android.launcher3.feature.weather.anim.BaseAnim;
import com.android.launcher3.feature.weather.anim.CloudAnim;
import com.android.launcher3.feature.weather.anim.ThunderAnim;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.weather.WeatherBitmaps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class BackgroundAnim extends View {

    private ItemWeather itemWeather;
    private ItemWeather oldWeather;
    private boolean night;
    private final ArrayList<BaseAnim> arrItem = new ArrayList<>();
    /**
     * The Handler is built with a callback on the constructing thread's looper, so onLoadComplete
     * runs on that thread and not on the loader thread.
     */
    private final Handler handler = new Handler(this::onLoadComplete);
    /**
     * True from startLoad until onLoadComplete. It blocks a second concurrent load and pauses
     * updating and drawing while the list is rebuilt.
     */
    private boolean isLoad;
    /**
     * The animated value is never read. The animator only serves as a frame clock, repeating
     * forever in linear 1000 ms cycles.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * startLoad takes a snapshot of code for the worker. newVer counts setDataWeather calls, and
     * ver records which count the running load was started with.
     */
    private int code, ver, newVer;

    public BackgroundAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1000);
        animator.addUpdateListener(this::onAnimationUpdate);
    }

    /**
     * With a previous weather, cross-fades over 1000 ms from the old code's drawable to the new
     * one, then remembers the new weather. On the first call it sets the drawable directly. A null
     * input falls back to the day or night resource chosen by night.
     */
    private void updateBackground(ItemWeather itemWeather) {
        if (oldWeather != null) {
            if (itemWeather != null) {
                Drawable oldBg = WeatherBitmaps.getBackgroundDrawable(getContext(), oldWeather.getCurrentWeatherCode());
                Drawable weatherBg = WeatherBitmaps.getBackgroundDrawable(getContext(), itemWeather.getCurrentWeatherCode());
                TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldBg, weatherBg});
                transitionDrawable.setCrossFadeEnabled(true);
                setBackground(transitionDrawable);
                transitionDrawable.startTransition(1000);
                oldWeather = itemWeather;
            } else setBackgroundResource(night ? R.drawable.weather_bg_night : R.drawable.weather_bg_day);
        } else {
            if (itemWeather != null) {
                setBackground(WeatherBitmaps.getBackgroundDrawable(getContext(), itemWeather.getCurrentWeatherCode()));
                oldWeather = itemWeather;
            } else setBackgroundResource(night ? R.drawable.weather_bg_night : R.drawable.weather_bg_day);
        }
    }

    /**
     * Returns the 14 cloud drawable ids in random order.
     */
    private ArrayList getShuffledIconIds() {
        ArrayList<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.bg_weather0);
        icons.add(R.drawable.bg_weather2);
        icons.add(R.drawable.bg_weather3);
        icons.add(R.drawable.bg_weather4);
        icons.add(R.drawable.bg_weather5);
        icons.add(R.drawable.bg_weather6);
        icons.add(R.drawable.bg_weather7);
        icons.add(R.drawable.bg_weather8);
        icons.add(R.drawable.bg_weather9);
        icons.add(R.drawable.bg_weather1);
        icons.add(R.drawable.bg_weather10);
        icons.add(R.drawable.bg_weather11);
        icons.add(R.drawable.bg_weather12);
        icons.add(R.drawable.bg_weather13);
        Collections.shuffle(icons);
        return icons;
    }

    private void addClouds(int amout) {
        int[] colors;
        if (night) colors = new int[]{
                Color.parseColor("#aaaaaa"), Color.parseColor("#aeaeae"),
                Color.parseColor("#999999"), Color.parseColor("#909090"),
                Color.parseColor("#a0a0a0"), Color.parseColor("#acacac"),
                Color.parseColor("#afafaf"), Color.parseColor("#929292")
        };
        else colors = new int[]{
                Color.parseColor("#f0f0f0"), Color.parseColor("#aaaaaa"),
                Color.parseColor("#bbbbbb"), Color.parseColor("#c0c0c0"),
                Color.parseColor("#d0d0d0"), Color.parseColor("#e0e0e0"),
                Color.parseColor("#afafaf"), Color.parseColor("#dfdfdf")
        };
        addCloudAnims(amout, colors);
    }

    /**
     * Appends amount clouds to arrItem, each with random values and a color from the given
     * palette.
     */
    private void addCloudAnims(int amount, int[] colors) {
        Random random = new Random();
        ArrayList<Integer> arrId = getShuffledIconIds();
        // After these additions the list holds 28 entries, each of the 14 ids twice, so the random
        // index below picks every id with equal chance.
        arrId.add(R.drawable.bg_weather0);
        arrId.add(R.drawable.bg_weather2);
        arrId.add(R.drawable.bg_weather3);
        arrId.add(R.drawable.bg_weather4);
        arrId.add(R.drawable.bg_weather5);
        arrId.add(R.drawable.bg_weather6);
        arrId.add(R.drawable.bg_weather7);
        arrId.add(R.drawable.bg_weather8);
        arrId.add(R.drawable.bg_weather9);
        arrId.add(R.drawable.bg_weather1);
        arrId.add(R.drawable.bg_weather10);
        arrId.add(R.drawable.bg_weather11);
        arrId.add(R.drawable.bg_weather12);
        arrId.add(R.drawable.bg_weather13);
        for (int i = 0; i < amount; i++) {
            // The first value ranges from 0.01 to 0.12 in steps of 0.01 and the third from 100 to
            // 255. All clouds share the current itemWeather.
            arrItem.add(new CloudAnim(getContext(), 0.01f + (float) random.nextInt(12) / 100f, arrId.get(random.nextInt(arrId.size())), 100 + random.nextInt(156), colors[random.nextInt(colors.length)], itemWeather));
        }
    }

    /**
     * Runs on the handler's thread once the worker finishes. Example: a load starts with ver = 1,
     * and setDataWeather raises newVer to 2 meanwhile. Its startLoad is ignored because isLoad is
     * true. Here 1 != 2, so startLoad runs again with ver = 2. Returning true marks the message as
     * handled.
     */
    public boolean onLoadComplete(Message msg) {
        isLoad = false;
        if (ver == newVer) {
            invalidate();
            // The null end action means the fade-in does not call startLoad the way
            // setDataWeather's fade-out does.
            animate().alpha(1).setDuration(500).withEndAction(null).start();
            startAnimator();
        } else startLoad();
        return true;
    }

    /**
     * itemWeather must already be set, since code is read from it. A call made while a load is
     * running does nothing. The night flag is also fixed here, so clouds use the palette for the
     * time of day at load start.
     */
    public void startLoad() {
        if (!isLoad) {
            code = itemWeather.getCurrentWeatherCode();
            night = WeatherBitmaps.isNightTime();
            ver = newVer;
            isLoad = true;
            new Thread(this::loadAnimations).start();
        }
    }

    /**
     * Runs on the worker thread. It releases and clears the old animations, then adds new ones for
     * code, and any code not listed leaves the list empty. It always ends by messaging the
     * handler.
     */
    public void loadAnimations() {
        if (arrItem.size() > 0)
            for (BaseAnim baseAnim : arrItem)
                baseAnim.release();
        arrItem.clear();
        // The number of clouds and the thunder effect depend on the current weather code
        switch (code) {
            case 0:
                addClouds(0);
                break;
            case 1:
                addClouds(2);
                break;
            case 2:
            case 3:
                addClouds(10);
                break;
            case 45:
            case 48:
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
            case 61:
            case 63:
            case 65:
            case 66:
            case 67:
            case 71:
            case 73:
            case 75:
            case 77:
            case 80:
            case 81:
            case 82:
            case 85:
            case 86:
                addClouds(15);
                addClouds(0);
                break;
            case 95:
            case 96:
            case 99:
                // The thunder animation goes in before the 40 clouds, so it is updated and drawn
                // first, beneath them.
                arrItem.add(new ThunderAnim(getContext(), itemWeather));
                addClouds(40);
                break;
        }
        handler.sendEmptyMessage(1);
    }

    /**
     * Releases every animation but leaves them in arrItem.
     */
    public void recycleAnims() {
        for (BaseAnim baseAnim : arrItem)
            baseAnim.release();
    }

    public void stopAnimator() {
        if (animator.isRunning()) animator.cancel();
    }

    public void startAnimator() {
        if (!animator.isRunning()) animator.start();
    }

    /**
     * Skipped while loading so frames do not walk arrItem while the worker rebuilds it.
     */
    public void onAnimationUpdate(ValueAnimator animation) {
        if (!isLoad) {
            for (BaseAnim baseAnim : arrItem)
                baseAnim.update();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isLoad)
            for (BaseAnim baseAnim : arrItem)
                baseAnim.draw(canvas);
    }

    /**
     * Null is ignored. It raises newVer first, stops the frame clock, swaps the background, then
     * fades to 0 over 500 ms and calls startLoad when the fade ends.
     */
    public void setDataWeather(ItemWeather itemWeather) {
        if (itemWeather != null) {
            this.itemWeather = itemWeather;
            newVer++;
            stopAnimator();
            updateBackground(this.itemWeather);
            animate().alpha(0).setDuration(500).withEndAction(this::startLoad).start();
        }
    }
}
