/*
 * Gives typed references to a layout holding a content frame and five custom-font text views.
 * inflate creates the view tree and passes it to bind, which finds each view by id in a fixed
 * order. bind builds the binding only when all six are found, casting the root to
 * ConstraintLayout. Otherwise it throws a NullPointerException for the first id that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.resids.Ids;
import app.resids.LayoutIdRegistry;
import androidx.viewbinding.ViewBindings;

public final class FontTextBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final TextViewCustomFont titleText;

  public final TextViewCustomFont subtitleText;

  public final TextViewCustomFont bodyText;

  public final TextViewCustomFont captionText;

  public final TextViewCustomFont buttonText;

  private FontTextBinding(ConstraintLayout rootView, FrameLayout contentFrame,
      TextViewCustomFont titleText, TextViewCustomFont subtitleText, TextViewCustomFont bodyText,
      TextViewCustomFont captionText, TextViewCustomFont buttonText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.buttonText = buttonText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FontTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // done separately, and only when attachToParent is true.
    View root = inflater.inflate(LayoutIdRegistry.FONT_TEXT, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FontTextBinding bind(View rootView) {
    int id;
    // Breaking out of this labelled block skips the return. The label and the String declared
    // after the block share a name legally, because labels live in their own namespace.
    missingId: {
      id = Ids.CONTENT_FRAME;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = Ids.HEADER_TITLE_TEXT;
      // The found view is cast to the variable's type at this assignment. A view of another class
      // under this id throws ClassCastException here, not the missing-view exception.
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.HEADER_SUBTITLE_TEXT;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.BODY_TEXT;
      TextViewCustomFont bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = Ids.CAPTION_TEXT;
      TextViewCustomFont captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = Ids.BUTTON_TEXT;
      TextViewCustomFont buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FontTextBinding((ConstraintLayout) rootView, contentFrame, titleText, subtitleText,
          bodyText, captionText, buttonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
