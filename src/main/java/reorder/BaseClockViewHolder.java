/*
 * Drives a list row that can enter a delete mode by swipe or tap and can be put in or out of a
 * bound state, moving its views only through translationX and alpha. The constructor measures
 * sizes, gives the views and four callbacks to a SwipeGestureListener, and feeds root touches to
 * it through a GestureDetectorCompat while the row is not bound. Changes to the deleting position
 * are only requested through onDeletePositionUpdate. The views move when bind (instantly) or
 * animateSelection and animateBound (animated) are called. Subclasses supply onSwipeCancelled and
 * onDeleteTapped.
 */
package reorder;

import app.prefs.ViewExtensionsKt;

import kotlin.Unit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import app.resids.Dimens;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

public abstract class BaseClockViewHolder extends RecyclerView.ViewHolder {
  /**
   * Screen width in pixels: the delete area is shifted right by this much when the row is not
   * deleting.
   */
  private final float screenWidth;
  private final float buttonWidth;
  private final float spacing;
  /**
   * Natural width of the delete text, measured once. It is how far the delete text slides, and how
   * far content shifts left in delete mode.
   */
  private final float deleteTextWidth;
  private final SwipeGestureListener swipeDetector;
  private final GestureDetectorCompat gestureDetector;
  private final TextView deleteTextView;
  private final View deleteSwipeView;
  private final List<View> contentViews;
  private final View extraView;
  private final View divider;
  private final View deleteIcon;
  private final View trailingView;
  /**
   * Receives (position, flag). Requests pass this row's adapter position with true to enter delete
   * mode. A swipe backing out passes -1 with false. A bound-row click while deleting, or scrolling
   * turned off outside delete mode, passes -1 with true.
   */
  private final Function2<? super Integer, ? super Boolean, Unit> onDeletePositionUpdate;
  /**
   * True while this row's position is the deleting one. Set by bind and animateSelection, and
   * cleared by resetPosition and the cancel callback.
   */
  private boolean isDeleting;
  /**
   * While true, root touches skip the gesture detector, and root clicks handle cancel and leaving
   * delete mode instead.
   */
  private boolean isBound;
  /**
   * Last AnimatorSet started by this class, kept so the next animation or cancelAnimation can stop
   * it. The swipe listener keeps its own animator separately.
   */
  private Animator animator;

  public BaseClockViewHolder(
      View root,
      TextView deleteText,
      View deleteSwipe,
      List<View> contentViews,
      View extraView,
      View divider,
      View deleteIcon,
      View trailingView,
      Function2<? super Integer, ? super Boolean, Unit> onDeletePositionUpdate,
      Function1 onSetEnableScroll,
      boolean trailingTouchEnabled
  ) {
    super(root);
    Intrinsics.checkNotNullParameter(root, "root");
    Intrinsics.checkNotNullParameter(deleteText, "deleteText");
    Intrinsics.checkNotNullParameter(deleteSwipe, "deleteSwipe");
    Intrinsics.checkNotNullParameter(contentViews, "contentViews");
    Intrinsics.checkNotNullParameter(divider, "divider");
    Intrinsics.checkNotNullParameter(onDeletePositionUpdate, "onDeletePositionUpdate");
    Intrinsics.checkNotNullParameter(onSetEnableScroll, "onSetEnableScroll");
    this.deleteTextView = deleteText;
    this.deleteSwipeView = deleteSwipe;
    this.contentViews = contentViews;
    this.extraView = extraView;
    this.divider = divider;
    this.deleteIcon = deleteIcon;
    this.trailingView = trailingView;
    this.onDeletePositionUpdate = onDeletePositionUpdate;
    screenWidth = ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().widthPixels;
    buttonWidth =
        ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.BUTTON_WIDTH);
    spacing =
        ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.SPACING);
    // Both specs 0 mean UNSPECIFIED with no size, so the measured width is the text's natural
    // width.
    deleteText.measure(0, 0);
    deleteTextWidth = deleteText.getMeasuredWidth();
    // Views the swipe slides with the finger: the content views, then the extra view if present,
    // and the divider last.
    List<View> translatingContent =
        CollectionsKt.plus(
            contentViews,
            extraView != null
                ? CollectionsKt.listOf(new View[]{extraView, divider})
                : CollectionsKt.listOf(divider));
    // Forwards scroll enable and disable to the caller. It also sends (-1, true) when scrolling is
    // turned off while this row isn't deleting.
    ScrollEnabledCallback scrollCallback = new ScrollEnabledCallback(onSetEnableScroll, this);

    // Requests delete mode for this row unless it is already deleting.
    final class DeletingChangeCallback extends Lambda implements Function0 {
      DeletingChangeCallback() {
        super(0);
      }

      @Override
      public final Boolean invoke() {
        BaseClockViewHolder holder = BaseClockViewHolder.this;
        boolean started;
        if (!BaseClockViewHolder.access$isDeleting$p(holder)) {
          BaseClockViewHolder.access$getOnDeletePositionUpdate$p(holder)
              .invoke(holder.getAdapterPosition(), true);
          started = true;
        } else {
          started = false;
        }

        return started;
      }
    }
    // Each callback is a Lambda subclass so it can be handed to the swipe listener as a Kotlin
    // Function0.
    Function0 toggleDeleting = new DeletingChangeCallback();

    // Leaves delete mode if this row was deleting.
    final class DeletingCancelCallback extends Lambda implements Function0 {
      DeletingCancelCallback() {
        super(0);
      }

      @Override
      public final Boolean invoke() {
        BaseClockViewHolder holder = BaseClockViewHolder.this;
        boolean cancelled;
        if (BaseClockViewHolder.access$isDeleting$p(holder)) {
          BaseClockViewHolder.access$setDeleting$p(holder, false);
          BaseClockViewHolder.access$getOnDeletePositionUpdate$p(holder)
              .invoke(-1, false);
          cancelled = true;
        } else {
          cancelled = false;
        }

        return cancelled;
      }
    }
    Function0 cancelDeleting = new DeletingCancelCallback();

    final class DeleteCallback extends Lambda implements Function0 {
      DeleteCallback() {
        super(0);
      }

      @Override
      public Object invoke() {
        handleDelete();
        return Unit.INSTANCE;
      }

      /**
       * Called by the swipe listener when the animation that follows a swipe past 70% of the width
       * ends.
       */
      public final void handleDelete() {
        BaseClockViewHolder.this.onDeleteTapped();
      }
    }
    Function0 deleteTapped = new DeleteCallback();

    final class SingleTapCallback extends Lambda implements Function0 {
      SingleTapCallback() {
        super(0);
      }

      @Override
      public Object invoke() {
        handleTap();
        return Unit.INSTANCE;
      }

      /**
       * Reached only for single taps that did not end past the swipe threshold, and ignored while
       * deleting or bound.
       */
      public final void handleTap() {
        BaseClockViewHolder holder = BaseClockViewHolder.this;
        if (!BaseClockViewHolder.access$isDeleting$p(holder)
            && !BaseClockViewHolder.access$isBound$p(holder)) {
          holder.onSwipeCancelled();
        }
      }
    }
    Function0 swipeCancelled = new SingleTapCallback();
    this.swipeDetector =
        new SwipeGestureListener(
            deleteText,
            deleteSwipe,
            translatingContent,
            screenWidth,
            deleteTextWidth,
            scrollCallback,
            toggleDeleting,
            cancelDeleting,
            deleteTapped,
            swipeCancelled
        );
    this.gestureDetector =
        new GestureDetectorCompat(ViewExtensionsKt.getViewHolderContext(this), this.swipeDetector);
    // Parks the delete area and text at their hidden translations, with isDeleting false, before
    // any listener is attached.
    resetPosition();
    if (deleteIcon != null) {
      deleteIcon.setOnClickListener(it -> onDeleteIconClick(this, it));
    }

    deleteSwipe.setOnClickListener(it -> onDeleteSwipeClick(this, it));
    root.setOnClickListener(it -> onRootClick(this, it));
    // The trailing view gets a touch listener only when the caller enables it and the view exists.
    if (trailingTouchEnabled && trailingView != null) {
      trailingView.setOnTouchListener((view, event) -> onHandleTouchDown(this, view, event));
    }

    root.setOnTouchListener((view, event) -> onRootTouch(this, view, event));
  }

  /**
   * A delete icon tap asks for delete mode on this row, and is ignored if the row is already
   * deleting.
   */
  private static final void onDeleteIconClick(final BaseClockViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    if (!holder.isDeleting) {
      holder.onDeletePositionUpdate.invoke(holder.getAdapterPosition(), true);
    }
  }

  /**
   * A tap on the delete area confirms deletion only in delete mode. Otherwise the click is
   * consumed with no effect.
   */
  private static final void onDeleteSwipeClick(final BaseClockViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    if (holder.isDeleting) {
      holder.onDeleteTapped();
    }
  }

  /**
   * Root clicks act only in the bound state. A deleting row asks to leave delete mode with (-1,
   * true), and any other row reports a cancelled swipe.
   */
  private static final void onRootClick(final BaseClockViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    if (holder.isBound) {
      if (holder.isDeleting) {
        holder.onDeletePositionUpdate.invoke(-1, true);
      } else {
        holder.onSwipeCancelled();
      }
    }
  }

  /**
   * Returns true only for ACTION_DOWN outside delete mode, after calling the onTouchStart hook.
   */
  private static final boolean onHandleTouchDown(final BaseClockViewHolder holder, View view, MotionEvent touchEvent) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    boolean handled;
    // Consuming ACTION_DOWN makes this view receive the rest of the gesture.
    if (touchEvent.getActionMasked() == MotionEvent.ACTION_DOWN && !holder.isDeleting) {
      holder.onTouchStart();
      handled = true;
    } else {
      handled = false;
    }

    return handled;
  }

  /**
   * Bound rows return false at once, so the root click listener handles the tap. Otherwise each
   * event goes to the gesture detector first. On DOWN the direction is cleared, which also turns
   * parent scrolling back on. On UP or CANCEL it is cleared and the swipe is settled by onRelease.
   */
  private static final boolean onRootTouch(final BaseClockViewHolder holder, View view, MotionEvent event) {
    Intrinsics.checkNotNullParameter(holder, "this$0");
    boolean handled;
    if (holder.isBound) {
      handled = false;
    } else {
      holder.gestureDetector.onTouchEvent(event);
      // Action codes: 0 is ACTION_DOWN, 1 is ACTION_UP, 3 is ACTION_CANCEL.
      switch (event.getAction()) {
          case 0:
              holder.swipeDetector.setDirection(SwipeDirection.NONE);
              break;
          case 1:
          case 3:
              holder.swipeDetector.setDirection(SwipeDirection.NONE);
              holder.swipeDetector.onRelease();
      }
      // consumesScroll is false from construction, so this returns false and the event still
      // reaches the click listener.
      handled = holder.swipeDetector.canScroll();
    }

    return handled;
  }

  /**
   * Clears delete mode and snaps the delete area and text to their hidden translations without
   * animation. Content views are left where they are.
   */
  private final void resetPosition() {
    this.isDeleting = false;
    this.deleteSwipeView.setTranslationX(this.getDeleteTranslation());
    this.deleteTextView.setTranslationX(this.getTextTranslation());
  }

  /**
   * 0 when bound. Otherwise two button widths plus spacing, e.g. 48 and 16 give 112. The delete
   * icon moves by the negative of this, and the trailing view by the positive.
   */
  private final float getDeleteOffset(boolean isBound) {
    return isBound ? 0.0F : this.buttonWidth * 2F + this.spacing;
  }

  /**
   * When bound, swipe offset plus one button width, e.g. 16 + 48 = 64. Otherwise 0.
   */
  private final float getContentOffset(boolean isBound, float swipeOffset) {
    return isBound ? swipeOffset + this.buttonWidth : 0.0F;
  }

  /**
   * screenWidth - deleteTextWidth when deleting, e.g. 1080 - 200 = 880. Otherwise the full
   * screenWidth.
   */
  private final float getDeleteTranslation() {
    return this.isDeleting ? this.screenWidth - this.deleteTextWidth : this.screenWidth;
  }

  /**
   * Same values as getDeleteTranslation, but decided by whether the given position is this row's
   * rather than by isDeleting.
   */
  private final float getDeleteTranslationFor(int deletingPosition) {
    return deletingPosition == this.getAdapterPosition() ? this.screenWidth - this.deleteTextWidth : this.screenWidth;
  }

  /**
   * 0 when deleting. Otherwise the text is shifted right by its own width.
   */
  private final float getTextTranslation() {
    return this.isDeleting ? 0.0F : this.deleteTextWidth;
  }

  private final float getTextTranslationFor(int deletingPosition) {
    return deletingPosition == this.getAdapterPosition() ? 0.0F : this.deleteTextWidth;
  }

  private final float getSwipeOffset(boolean isBound) {
    return isBound ? this.spacing : 0.0F;
  }

  /**
   * The extra view is fully transparent when bound and opaque otherwise.
   */
  private final float getAlphaFor(boolean isBound) {
    return isBound ? 0.0F : 1.0F;
  }

  /**
   * Hook for subclasses, called on ACTION_DOWN on the trailing view outside delete mode. Empty by
   * default.
   */
  public void onTouchStart() {
  }

  /**
   * deletingPosition is the position now in delete mode. This runs only when this row enters or leaves that mode.
   * Any running animation is cancelled first so two sets don't drive the same properties.
   */
  public final void animateSelection(int deletingPosition, boolean isBound) {
    if (this.isDeleting != (deletingPosition == this.getAdapterPosition())) {
      this.isDeleting = deletingPosition == this.getAdapterPosition();
      Animator running = this.animator;
      if (running != null) {
        running.cancel();
      }
      // Leaving delete mode zeroes the swipe offset so the next drag starts from rest. Entering
      // keeps the offset left by the swipe.
      if (!this.isDeleting) {
        this.swipeDetector.reset();
      }

      float deleteNewTranslation = this.getDeleteTranslationFor(deletingPosition);
      float textNewTranslation = this.getTextTranslationFor(deletingPosition);
      float newSwipeOffset = this.getSwipeOffset(isBound);
      float newContentOffset = this.getContentOffset(isBound, newSwipeOffset);
      float newDeleteOffset = this.getDeleteOffset(isBound);
      // diff is deleteTextWidth when this row becomes deleting and 0 otherwise. Content, divider
      // and extra view therefore shift left by the text width, e.g. bound content goes to 64 - 200
      // = -136.
      float diff = this.deleteTextWidth - textNewTranslation;
      AnimatorSet set = new AnimatorSet();
      View extra = this.extraView;
      if (extra != null) {
        set.play(ObjectAnimator.ofFloat(extra, View.ALPHA, new float[]{this.getAlphaFor(isBound)}));
        set.play(ObjectAnimator.ofFloat(extra, View.TRANSLATION_X, new float[]{newContentOffset - diff}));
      }

      set.play(ObjectAnimator.ofFloat(this.divider, View.TRANSLATION_X, new float[]{newSwipeOffset - diff}));
      Iterator<View> iterator = this.contentViews.iterator();

      while (iterator.hasNext()) {
        View view = iterator.next();
         set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{ newContentOffset - diff}));
      }

      // The icon and the trailing view take diff only when bound. Unbound, they go to the plain
      // delete offset.
      set.play(ObjectAnimator.ofFloat(this.deleteIcon, View.TRANSLATION_X, new float[]{-newDeleteOffset - (isBound ? diff : 0.0F)}));
      set.play(
          ObjectAnimator.ofFloat(
              this.trailingView, View.TRANSLATION_X, new float[]{newDeleteOffset - (isBound ? diff : 0.0F)}));
      set.play(ObjectAnimator.ofFloat(this.deleteSwipeView, View.TRANSLATION_X, new float[]{deleteNewTranslation}));
      set.play(ObjectAnimator.ofFloat(this.deleteTextView, View.TRANSLATION_X, new float[]{textNewTranslation}));
      set.start();
      this.animator = set;
    }
  }

  /**
   * Switches bound state with animation. It first clears delete mode and the swipe offset, then
   * animates the divider, extra view, content, icon and trailing view to their bound or unbound
   * offsets, with no delete shift.
   */
  public final void animateBound(boolean isBound) {
    this.isBound = isBound;
    Animator running = this.animator;
    if (running != null) {
      running.cancel();
    }
    this.resetPosition();
    this.swipeDetector.reset();
    float swipeOffset = this.getSwipeOffset(isBound);
    float contentOffset = this.getContentOffset(isBound, swipeOffset);
    float deleteOffset = this.getDeleteOffset(isBound);
    AnimatorSet set = new AnimatorSet();
    set.play(ObjectAnimator.ofFloat(this.divider, View.TRANSLATION_X, new float[]{swipeOffset}));
    View extra = this.extraView;
    if (extra != null) {
      set.play(ObjectAnimator.ofFloat(extra, View.TRANSLATION_X, new float[]{contentOffset}));
      set.play(ObjectAnimator.ofFloat(extra, View.ALPHA, new float[]{this.getAlphaFor(isBound)}));
    }

    Iterator<View> iterator = this.contentViews.iterator();

    while (iterator.hasNext()) {
      View view = iterator.next();
      set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{contentOffset}));
    }

    set.play(ObjectAnimator.ofFloat(this.deleteIcon, View.TRANSLATION_X, new float[]{-deleteOffset}));
    View trailing = this.trailingView;
    if (trailing != null) {
      set.play(ObjectAnimator.ofFloat(trailing, View.TRANSLATION_X, new float[]{deleteOffset}));
    }

    set.start();
    this.animator = set;
  }

  /**
   * Overridable entry point that by default just calls bind.
   */
  public void bindSelection(boolean isBound, int deletingPosition) {
    this.bind(isBound, deletingPosition);
  }

  /**
   * Places every view instantly, at the same targets animateSelection animates to. isDeleting is
   * set before the old isBound is compared and isBound is assigned after. As a result, the swipe
   * offset survives only when the row stays deleting in an unchanged bound state.
   */
  public final void bind(boolean isBound, int deletingPosition) {
    this.isDeleting = deletingPosition == this.getAdapterPosition();
    if (!this.isDeleting || this.isBound != isBound) {
      this.swipeDetector.reset();
    }

    this.isBound = isBound;
    Log.d("BaseClockViewHolder", "bind: " + isBound + ' ' + deletingPosition + ' ' + this.getAdapterPosition());
    float newSwipeOffset = this.getSwipeOffset(isBound);
    float newContentOffset = this.getContentOffset(isBound, newSwipeOffset);
    float newDeleteOffset = this.getDeleteOffset(isBound);
    float deleteNewTranslation = this.getDeleteTranslationFor(deletingPosition);
    float textNewTranslation = this.getTextTranslationFor(deletingPosition);
    float diff = this.deleteTextWidth - textNewTranslation;
    this.divider.setTranslationX(newSwipeOffset - diff);
    Iterator<View> iterator = this.contentViews.iterator();

    while (iterator.hasNext()) {
      View view = iterator.next();
      view.setTranslationX(newContentOffset - diff);
    }

    View target = this.deleteIcon;
    if (target != null) {
      target.setTranslationX(-newDeleteOffset - (isBound ? diff : 0.0F));
    }

    target = this.trailingView;
    if (target != null) {
      target.setTranslationX(newDeleteOffset - (isBound ? diff : 0.0F));
    }

    this.deleteSwipeView.setTranslationX(deleteNewTranslation);
    this.deleteTextView.setTranslationX(textNewTranslation);
    target = this.extraView;
    if (target != null) {
      target.setAlpha(this.getAlphaFor(isBound));
    }

    target = this.extraView;
    if (target != null) {
      target.setTranslationX(newContentOffset - diff);
    }

  }

  /**
   * Stops any running set and leaves views wherever the cancel caught them.
   */
  public void cancelAnimation() {
    Animator running = this.animator;
    if (running != null) {
      running.cancel();
    }

    this.animator = null;
  }

  public abstract void onSwipeCancelled();

  public abstract void onDeleteTapped();

  /**
   * Static accessors let the inner callback classes and ScrollEnabledCallback read and write the
   * private state.
   */
  public static final boolean access$isBound$p(BaseClockViewHolder $this) {
    return $this.isBound;
  }

  public static final Function2 access$getOnDeletePositionUpdate$p(BaseClockViewHolder $this) {
    return $this.onDeletePositionUpdate;
  }

  public static final boolean access$isDeleting$p(BaseClockViewHolder $this) {
    return $this.isDeleting;
  }

  public static final void access$setDeleting$p(BaseClockViewHolder $this, boolean deleting) {
    $this.isDeleting = deleting;
  }

  /**
   * Default-argument form: when mask bit 1024 (the eleventh parameter) is set,
   * trailingTouchEnabled defaults to false.
   */
  public BaseClockViewHolder(
      View root,
      TextView deleteText,
      View deleteSwipe,
      List content,
      View extra,
      View divider,
      View deleteIcon,
      View trailing,
      Function2 onDeletePositionUpdate,
      Function1 onSetEnableScroll,
      boolean trailingTouchEnabled,
      int $mask,
      DefaultConstructorMarker $constructor_marker
  ) {
    this(root, deleteText, deleteSwipe, content, extra, divider, deleteIcon, trailing, onDeletePositionUpdate, onSetEnableScroll,
        ($mask & 1024) != 0 ? false : trailingTouchEnabled);
  }
}
