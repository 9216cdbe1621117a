/*
 * Draws elapsed time on the left and negative remaining time on the right as mm:ss, with text
 * sized to the view's height. setTiming stores the values and, while playing, runs a one-second
 * RemainingTimer that recomputes both from duration and redraws. Each draw reports elapsed
 * milliseconds to the registered TimeUpdateListener, which is how MusicPlayView's time seek bar
 * moves.
 */
package com.alretra.lockscreen.common.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.alretra.launcherios.utils.fonts.FontCache;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MusicTimeView extends View {
    public long elapsed = 0;
    public long duration = 0;
    public long remaining = 0;
    public Rect textBounds = new Rect();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int width;
    public int height;
    public CountDownTimer countdownTimer;
    public TimeUpdateListener timeUpdateListener;

    public MusicTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = FontCache.getInstance().getTypeface(context.getAssets(), "fonts/SFProTextLight.otf");
        paint.setColor(Color.parseColor("#99ffffff"));
        paint.setTypeface(typeface);
    }

    public MusicTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Cancels any running countdown first so only one timer drives the values; when paused no
     * timer runs. Example: elapsed 30000, duration 215000 gives remaining 185000, ticked down each
     * second.
     */
    public synchronized void setTiming(long elapsed, long duration, boolean playing) {
        this.elapsed = elapsed;
        this.duration = duration;
        remaining = duration - elapsed;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (playing) {
            countdownTimer = new RemainingTimer(remaining, 1000);
            countdownTimer.start();
        }
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Whole minutes, then leftover seconds: 125000 ms draws 02:05; minutes are not capped, so
        // 3900000 ms draws 65:00.
        canvas.drawText(String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(elapsed),
                TimeUnit.MILLISECONDS.toSeconds(elapsed) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(elapsed))), 0, height - 1, paint);
        textBounds.setEmpty();
        // Measures the fixed sample "-00:00" so the right label's position comes from a stable
        // width, not the current text.
        paint.getTextBounds("-00:00", 0, 6, textBounds);
        canvas.drawText("-" + String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(remaining),
                TimeUnit.MILLISECONDS.toSeconds(remaining) -
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(remaining))), width - textBounds.width() - 1, height - 1, paint);
        if (timeUpdateListener != null) {
            // Fires on every draw, not just timer ticks.
            timeUpdateListener.onTimeUpdate(elapsed);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        // Text size is height minus 2 and the baseline is height minus 1.
        paint.setTextSize(height - 2);
    }

    public class RemainingTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public RemainingTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remaining = millisUntilFinished;
            // The timer only knows time left, so elapsed is derived: duration 215000 with 184000
            // left gives 31000.
            elapsed = duration - millisUntilFinished;
            postInvalidate();
        }

        @Override
        public void onFinish() {
            // Pins the display to the end of the track.
            remaining = 0;
            elapsed = duration;
            postInvalidate();
        }
    }

    public void setOnMusicTimeUpdate(TimeUpdateListener timeUpdateListener) {
        this.timeUpdateListener = timeUpdateListener;
    }

    public interface TimeUpdateListener {
        void onTimeUpdate(long timeInMilli);
    }
}
