/*
 * Binds a LinearLayout settings screen made of a nested header layout, two FrameLayout containers,
 * a LinearLayout list container, a SafeScrollView and five TextViewCustomFont views. inflate
 * builds the tree from the layout resource and calls bind. bind checks the ten children in a fixed
 * order through ten nested null checks and returns a binding only when all are found. Otherwise it
 * throws NullPointerException naming the first missing one, so every public field is non-null once
 * bind returns.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.android.launcher3.views.SafeScrollView;

public final class ScrollSettingsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleSubtitleBinding headerItem;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final FrameLayout middleContainer;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final SafeScrollView scrollView;

  @NonNull
  public final TextViewCustomFont primaryText;

  @NonNull
  public final TextViewCustomFont secondaryText;

  @NonNull
  public final TextViewCustomFont tertiaryText;

  @NonNull
  public final TextViewCustomFont quaternaryText;

  @NonNull
  public final TextViewCustomFont quinaryText;

  private ScrollSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TitleSubtitleBinding headerItem, @NonNull FrameLayout topContainer,
      @NonNull FrameLayout middleContainer, @NonNull LinearLayout listContainer,
      @NonNull SafeScrollView scrollView, @NonNull TextViewCustomFont primaryText,
      @NonNull TextViewCustomFont secondaryText, @NonNull TextViewCustomFont tertiaryText,
      @NonNull TextViewCustomFont quaternaryText, @NonNull TextViewCustomFont quinaryText) {
    this.rootView = rootView;
    this.headerItem = headerItem;
    this.topContainer = topContainer;
    this.middleContainer = middleContainer;
    this.listContainer = listContainer;
    this.scrollView = scrollView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.quaternaryText = quaternaryText;
    this.quinaryText = quinaryText;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only provides layout params. The explicit addView below
    // attaches the view, and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(2131624017, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollSettingsBinding bind(@NonNull View rootView) {
    // Because each step assigns id before its lookup, the labelled block exits with the ID that
    // failed; for instance, if every view up to the scroll view is found but the primary text is
    // not, id is 2131428655 and the exception names that resource.
    int id;
    missingId: {
      id = 2131427388;
      View headerItem = ViewBindings.findChildViewById(rootView, 2131427388);
      if (headerItem != null) {
        // The header child is passed to the nested binding type's bind before any other lookup, so
        // an exception from it is thrown ahead of any missing-view error for later children.
        TitleSubtitleBinding binding_headerItem = TitleSubtitleBinding.bind(headerItem);
        id = 2131427526;
        FrameLayout topContainer = ViewBindings.findChildViewById(rootView, 2131427526);
        if (topContainer != null) {
          id = 2131428534;
          FrameLayout middleContainer = ViewBindings.findChildViewById(rootView, 2131428534);
          if (middleContainer != null) {
            id = 2131428539;
            LinearLayout listContainer = ViewBindings.findChildViewById(rootView, 2131428539);
            if (listContainer != null) {
              id = 2131428654;
              SafeScrollView scrollView = ViewBindings.findChildViewById(rootView, 2131428654);
              if (scrollView != null) {
                id = 2131428655;
                // Each text lookup casts its result to TextViewCustomFont on assignment, so a view
                // of another class under one of these IDs throws ClassCastException rather than
                // the missing-view error.
                TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, 2131428655);
                if (primaryText != null) {
                  id = 2131428656;
                  TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, 2131428656);
                  if (secondaryText != null) {
                    id = 2131428657;
                    TextViewCustomFont tertiaryText = ViewBindings.findChildViewById(rootView, 2131428657);
                    if (tertiaryText != null) {
                      id = 2131428658;
                      TextViewCustomFont quaternaryText = ViewBindings.findChildViewById(rootView, 2131428658);
                      if (quaternaryText != null) {
                        id = 2131428659;
                        TextViewCustomFont quinaryText = ViewBindings.findChildViewById(rootView, 2131428659);
                        if (quinaryText != null) {
                          return new ScrollSettingsBinding((LinearLayout) rootView, binding_headerItem, topContainer, middleContainer, listContainer, scrollView, primaryText, secondaryText, tertiaryText, quaternaryText, quinaryText);
                        }
                        break missingId;
                      }
                      break missingId;
                    }
                    break missingId;
                  }
                  break missingId;
                }
                break missingId;
              }
              break missingId;
            }
            break missingId;
          }
          break missingId;
        }
        break missingId;
      }
      break missingId;
    }
    // The resource name is looked up only on this failure path, so a successful bind does no
    // resource name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
