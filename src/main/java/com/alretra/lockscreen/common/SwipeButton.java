/*
 * Draws a rounded bar near the bottom of the view and lets the user drag the whole view upward;
 * reaching the top limit marks it as swiped. Touch moves set Y directly, clamped at minY, which
 * onLayout derives from the screen height, the measured height and a range dimension. A spring on
 * translationY toward 0 is built once in setupSpring. onSpringEnd is passed to that spring through
 * b, and when the swiped flag is set it vibrates, notifies the SwipeUpListener and clears the
 * flag.
 */
package com.alretra.lockscreen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.elsanor.launcherios.pro.R;

public class SwipeButton extends View implements View.OnTouchListener {

  public Paint paint;
  public int width;
  public int height;
  public float minY;
  private SpringAnimation springAnimation;
  private float touchOffsetY;
  private boolean swiped;
  private Vibrator vibrator;
  private SwipeUpListener swipeUpListener;

  public SwipeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setAntiAlias(true);
    paint.setColor(Color.parseColor("#E6FFFFFF"));
    paint.setStyle(Paint.Style.FILL);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    setupSpring();
    setOnTouchListener(this);
  }

  private void setupSpring() {
    springAnimation =
        new SpringAnimation(this, new FloatPropertyCompat<SwipeButton>("translationY") {
          @Override
          public float getValue(SwipeButton object) {
            return object.getTranslationY();
          }

          @Override
          public void setValue(SwipeButton object, float value) {
            object.setTranslationY(value);
          }
        });
    // The target of 0 is the laid-out position. A damping ratio below 1 lets the view overshoot
    // slightly before it settles.
    final SpringForce spring = new SpringForce(0);
    spring.setStiffness(200F);
    spring.setDampingRatio(0.75f);
    springAnimation.q(spring);
    springAnimation.b(this::onSpringEnd);
  }

  /**
   * Does nothing unless a drag reached minY. Clearing the flag afterwards means one swipe produces
   * one vibration and one callback, whether or not the animation was canceled.
   */
  private void onSpringEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
    if (swiped) {
      vibrate();
      if (swipeUpListener != null) {
        swipeUpListener.onSwipeUp();
      }
      swiped = false;
    }
  }

  private void vibrate() {
    if (vibrator == null) return;
    // From Q on, a 50 ms one-shot effect at amplitude 1 is used; older versions fall back to the
    // plain 50 ms vibrate call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      vibrator.vibrate(VibrationEffect.createOneShot(50, 1));
    } else {
      vibrator.vibrate(50);
    }
  }

  /**
   * For example, a screen height of 2000 pixels, a measured height of 300 and a range of 400 give
   * a minY of 1300.
   */
  private float getMinHeight() {
    Resources resources = Resources.getSystem();
    int screenHeight = resources.getDisplayMetrics().heightPixels;
    return screenHeight
        - getMeasuredHeight()
        - getContext().getResources().getDimensionPixelOffset(R.dimen.swipe_button_range);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The bar covers the middle 11/15 of the width and a band from 12/15 to 13/15 of the height. A
    // 150 by 300 view gives left 20, right 130, top 240 and bottom 260.
    float left = width * 2 / 15f;
    float top = height * 12 / 15f;
    float right = width * 13 / 15f;
    float bottom = height * 13 / 15f;
    float rx = height / 2f;
    float ry = height / 2f;
    canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    width = getWidth();
    height = getHeight();
    // minY is recomputed on every layout, because it depends on the measured height.
    minY = getMinHeight();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Stores where the finger grabbed the view, so later moves keep that offset and the view
        // does not jump under the finger.
        touchOffsetY = motionEvent.getRawY() - view.getY();
        springAnimation.c();
        break;
      case MotionEvent.ACTION_MOVE:
        float newY = motionEvent.getRawY() - touchOffsetY;
        // A smaller Y is higher on screen, so the view can never rise above minY. Touching minY
        // sets swiped, and dragging back down does not clear it.
        newY = Math.max(minY, newY);
        setY(newY);
        if (newY <= minY) {
          swiped = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        springAnimation.k();
        break;
    }
    // The event is also passed to View's own touch handling, and its result is returned.
    return super.onTouchEvent(motionEvent);
  }

  public void setSwipeUpListener(SwipeUpListener swipeUpListener) {
    this.swipeUpListener = swipeUpListener;
  }

  /** Callbacks */
  public interface SwipeUpListener {
    void onSwipeUp();
  }
}
