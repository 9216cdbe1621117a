/*
 * Turns scroll events on a row into a horizontal swipe that slides the content left and a delete
 * area in from the right, then settles it on release. The owner clears the direction on each touch
 * down. onScroll fixes the direction from the first movement and accumulates offset for RIGHT.
 * onRelease snaps offset to 0, the delete width or the full width and reports through the
 * callbacks. offset is the only state kept between gestures, and reset zeroes it without moving
 * views.
 */
package reorder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
  private final View deleteTextView;
  private final View deleteSwipeView;
  private final List<View> translatingContent;
  private final float screenWidth;
  private final float deleteWidth;
  private final Function1 onSetEnableScroll;
  private final Function0 onDeletingChange;
  private final Function0 onDeletingCancel;
  private final Function0 onDelete;
  private final Function0 onSingleTap;
  /**
   * Distance swiped in pixels, growing as the finger moves toward smaller x. Content sits at
   * -offset and the delete area at screenWidth - offset.
   */
  private float offset;
  private SwipeDirection direction;
  /**
   * Computed once from NONE at construction, so it is always false.
   */
  private final boolean consumesScroll;
  private Animator animator;
  public static final Factory Factory = new Factory(null);

  public SwipeGestureListener(
      View deleteText,
      View deleteSwipe,
      List<View> content,
      float screenWidth,
      float deleteWidth,
      Function1 onSetEnableScroll,
      Function0 onDeletingChange,
      Function0 onDeletingCancel,
      Function0 onDelete,
      Function0 onSingleTap
  ) {
    super();
    Intrinsics.checkNotNullParameter(deleteText, "deleteText");
    Intrinsics.checkNotNullParameter(deleteSwipe, "deleteSwipe");
    Intrinsics.checkNotNullParameter(content, "translatingContent");
    Intrinsics.checkNotNullParameter(onSetEnableScroll, "onSetEnableScroll");
    Intrinsics.checkNotNullParameter(onDeletingChange, "onDeletingChange");
    Intrinsics.checkNotNullParameter(onDeletingCancel, "onDeletingCancel");
    Intrinsics.checkNotNullParameter(onDelete, "onDelete");
    Intrinsics.checkNotNullParameter(onSingleTap, "onSingleTap");
    this.deleteTextView = deleteText;
    this.deleteSwipeView = deleteSwipe;
    this.translatingContent = content;
    this.screenWidth = screenWidth;
    this.deleteWidth = deleteWidth;
    this.onSetEnableScroll = onSetEnableScroll;
    this.onDeletingChange = onDeletingChange;
    this.onDeletingCancel = onDeletingCancel;
    this.onDelete = onDelete;
    this.onSingleTap = onSingleTap;
    this.direction = SwipeDirection.NONE;
    this.consumesScroll = this.direction.isHorizontal();
  }

  private final float getSwipeFraction() {
    return this.offset / this.screenWidth;
  }

  /**
   * Positions views for the current offset, either through an AnimatorSet or set directly. Below
   * 70% of the width, the delete text is clamped at 0 so it stays put once the offset exceeds the
   * delete width; from 70% it moves with the swipe. E.g. with width 1000 and delete width 200,
   * offset 300 gives text 0 and offset 800 gives -600.
   */
  private final void animateTo(boolean animated, Function0 onEnd) {
    float newContentOffset = -this.offset;
    float newSwipeOffset = this.screenWidth - this.offset;
    float newTextOffset =
        this.getSwipeFraction() >= 0.7F
            ? this.deleteWidth - this.offset
            : Math.max(this.deleteWidth - this.offset, 0.0F);
    if (animated) {
      Animator running = this.animator;
      if (running != null) {
        running.cancel();
      }
      AnimatorSet set = new AnimatorSet();
      Iterator<View> iterator = this.translatingContent.iterator();

      while (iterator.hasNext()) {
        View view = iterator.next();
        set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{newContentOffset}));
      }

      set.play(ObjectAnimator.ofFloat(this.deleteSwipeView, View.TRANSLATION_X, new float[]{newSwipeOffset}));
      set.play(ObjectAnimator.ofFloat(this.deleteTextView, View.TRANSLATION_X, new float[]{newTextOffset}));
      // onEnd runs through AnimationEndListener when the set ends, including after a cancel.
      if (onEnd != null) {
        set.addListener(new AnimationEndListener(onEnd, set));
      }

      set.start();
      this.animator = set;
    } else {
      Iterator<View> iterator = this.translatingContent.iterator();

      while (iterator.hasNext()) {
        View view = iterator.next();
        view.setTranslationX(newContentOffset);
      }

      this.deleteSwipeView.setTranslationX(newSwipeOffset);
      this.deleteTextView.setTranslationX(newTextOffset);
    }
  }

  /**
   * Default-argument form: mask bit 1 defaults animated to false, and bit 2 defaults onEnd to
   * null.
   */
  static void animateTo$default(SwipeGestureListener listener, boolean animated, Function0 onEnd, int mask, Object marker) {
    if ((mask & 1) != 0) {
      animated = false;
    }

    if ((mask & 2) != 0) {
      onEnd = null;
    }

    listener.animateTo(animated, onEnd);
  }

  /**
   * Only zeroes the offset. Views keep their translation until the next positioning call.
   */
  public final void reset() {
    this.offset = 0.0F;
  }

  /**
   * Any direction other than RIGHT turns parent scrolling back on.
   */
  public final void setDirection(SwipeDirection dir) {
    Intrinsics.checkNotNullParameter(dir, "dir");
    this.direction = dir;
    if (dir != SwipeDirection.RIGHT) {
      this.onSetEnableScroll.invoke(Boolean.TRUE);
    }
  }

  public final boolean canScroll() {
    return this.consumesScroll;
  }

  public final boolean isPastThreshold() {
    return this.getSwipeFraction() >= 0.7F;
  }

  /**
   * Settles the swipe after the finger lifts. With width 1000 and delete width 200: offset 150
   * cancels delete mode and returns to 0. Offset 400 snaps to 200 and asks for delete mode,
   * returning without animating if the request went out. Offset 750 goes to 1000 and calls
   * onDelete when that animation ends.
   */
  public final void onRelease() {
    if (this.offset > this.deleteWidth) {
      // Swiped past 70% of the width: finish the swipe and delete.
      if (this.getSwipeFraction() >= 0.7F) {
        this.offset = this.screenWidth;
        animateTo(true, this.onDelete);
        return;
      }

      this.offset = this.deleteWidth;
      if ((Boolean) this.onDeletingChange.invoke()) {
        return;
      }
    } else {
      this.onDeletingCancel.invoke();
      this.offset = 0.0F;
    }

    // Mask 2 keeps animated as true and drops onEnd.
    animateTo$default(this, true, null, 2, null);
  }

  /**
   * The direction is chosen only on the first scroll after it was cleared. distanceX is previous x
   * minus current x, so RIGHT means the finger moved toward smaller x, and starting that way also
   * turns parent scrolling off.
   */
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    Intrinsics.checkNotNullParameter(e2, "e2");
    if (this.direction == SwipeDirection.NONE) {
      if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX > 0.0F) {
        this.onSetEnableScroll.invoke(Boolean.FALSE);
      }

      this.direction =
              Math.abs(distanceX) > Math.abs(distanceY)
                      ? distanceX > 0.0F
                      ? SwipeDirection.RIGHT : SwipeDirection.LEFT
              : distanceY > 0.0F
                      ? SwipeDirection.DOWN : SwipeDirection.UP;
    }

    // Only RIGHT drags move the row, each step placed without animation. Moving back the other way
    // lowers the offset, which can go below zero.
    if (direction == SwipeDirection.RIGHT) {
      this.offset = this.offset + distanceX;
      this.animateTo(false, null);
    }

    return consumesScroll;
  }

  /**
   * Taps are reported unless the swipe is at or past 70% of the width.
   */
  public boolean onSingleTapUp(MotionEvent e) {
    Intrinsics.checkNotNullParameter(e, "e");
    if (!this.isPastThreshold()) {
      this.onSingleTap.invoke();
    }

    return super.onSingleTapUp(e);
  }

  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker default_constructor_marker) {
      this();
    }
  }
}
