/*
 * Binds the five required children of a BottomPageEduView root into final fields: two Lottie
 * animation views, a custom-font text view and two plain views. bind checks the children in a
 * fixed order and stops at the first missing one, throwing a NullPointerException that names it,
 * so it never returns a partly filled binding. The class offers only bind, so callers must pass a
 * root they inflated themselves.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.BottomPageEduView;

import androidx.viewbinding.ViewBindings;

public final class BottomPageEduBinding {
  @NonNull
  private final BottomPageEduView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View contentView;

  @NonNull
  public final TextViewCustomFont messageText;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final View footer;

  private BottomPageEduBinding(@NonNull BottomPageEduView rootView,
      @NonNull LottieAnimationView animationView, @NonNull View contentView,
      @NonNull TextViewCustomFont messageText, @NonNull LottieAnimationView secondAnimation,
      @NonNull View footer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.contentView = contentView;
    this.messageText = messageText;
    this.secondAnimation = secondAnimation;
    this.footer = footer;
  }

  @NonNull
  public static BottomPageEduBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the child that was not found.
    int id;
    missingId: {
      id = 2131427503;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131427563;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = 2131427832;
      TextViewCustomFont messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131428084;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = 2131428751;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root of another type therefore fails
      // here with ClassCastException, even when all five children exist.
      return new BottomPageEduBinding((BottomPageEduView) rootView, animationView, contentView,
          messageText, secondAnimation, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
