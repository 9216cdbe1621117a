/*
 * Binds a search layout on a ConstraintLayout root. It holds a header that is itself bound through
 * TitleSubtitleBinding, a button, an ExtendedEditText, two CardViews, a FrameLayout and a hint
 * text. inflate creates the tree and hands it to bind. bind checks each child in order and binds
 * the nested header as soon as it is found. The first missing view throws, either from the
 * header's own bind or from the shared error path at the end of this method.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norravo.common.viewlib.ExtendedEditText;
import com.norravo.common.viewlib.TextViewCustomFont;

import androidx.viewbinding.ViewBindings;

public final class SearchInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleSubtitleBinding searchHeader;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ExtendedEditText inputField;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final TextViewCustomFont hintText;

  private SearchInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleSubtitleBinding searchHeader, @NonNull Button submitButton,
      @NonNull ExtendedEditText inputField, @NonNull CardView topCard,
      @NonNull FrameLayout frameContainer, @NonNull CardView bottomCard,
      @NonNull TextViewCustomFont hintText) {
    this.rootView = rootView;
    this.searchHeader = searchHeader;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.topCard = topCard;
    this.frameContainer = frameContainer;
    this.bottomCard = bottomCard;
    this.hintText = hintText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns this layout's root and not parent. The
    // optional addView afterwards gives the same result as attaching during inflation.
    View root = inflater.inflate(2131624078, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Stays visible after the labeled block, so the error path can name whichever child lookup
    // broke out.
    int id;
    missingId: {
      id = 2131427388;
      // The header is looked up only as a plain View, because its typed children are resolved by
      // the nested bind on the next step.
      View searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If a child inside the header is
      // missing, the exception comes from TitleSubtitleBinding, and this method's later checks
      // never run.
      TitleSubtitleBinding binding_searchHeader = TitleSubtitleBinding.bind(searchHeader);

      id = 2131427612;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = 2131427909;
      ExtendedEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131428228;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = 2131428408;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131428595;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = 2131428597;
      TextViewCustomFont hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new SearchInputBinding((ConstraintLayout) rootView, binding_searchHeader, submitButton,
          inputField, topCard, frameContainer, bottomCard, hintText);
    }
    // Only lookups made directly here reach this point. Failures inside the nested header binding
    // throw from that class instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
