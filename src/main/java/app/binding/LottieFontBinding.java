/*
 * Binds a ConstraintLayout-rooted layout holding a Lottie animation view and three custom-font
 * text views, and keeps each as a public final field. inflate builds the view tree and hands its
 * root to bind. bind resolves the four children in a fixed order and throws on the first one
 * missing, so a binding it returns never holds a null view. getRoot gives back the same root view
 * that was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norravo.common.viewlib.TextViewCustomFont;

import res.Ids;
import res.Layouts;

public final class LottieFontBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont subtitleText;

  public final TextViewCustomFont footerText;

  private LottieFontBinding(ConstraintLayout rootView,
      LottieAnimationView animationView, TextViewCustomFont titleText,
      TextViewCustomFont subtitleText, TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LottieFontBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachToRoot stays false. Attaching is
    // done explicitly below when requested, which fails with NullPointerException if parent is
    // null.
    View root = inflater.inflate(Layouts.lottieFont, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LottieFontBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = Ids.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The title field is resolved from Ids.primaryText. MainContentBinding uses the same id for
      // its labelThree field, so changing that id affects both bindings.
      id = Ids.primaryText;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.footerText;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout, even when
      // all four children were found.
      return new LottieFontBinding((ConstraintLayout) rootView, animationView, titleText,
          subtitleText, footerText);
    }
    // id is the one whose lookup just returned null. For example, if the animation view exists but
    // the title does not, the message names the primaryText id and the subtitle and footer are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
