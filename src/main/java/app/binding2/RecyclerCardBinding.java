/*
 * Binds a ConstraintLayout card holding a nested header layout, a FrameLayout container, a
 * CardView, a RecyclerView and a LoadingView. There is only the three-argument inflate, which
 * builds the tree from the layout resource and calls bind. bind finds the header child and passes
 * it to that type's bind. It then looks up the other four children in order and throws at the
 * first one that is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.settings.common.LoadingView;

public final class RecyclerCardBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TitleSubtitleBinding headerItem;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LoadingView loadingView;

  private RecyclerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TitleSubtitleBinding headerItem, @NonNull FrameLayout contentContainer,
      @NonNull CardView cardView, @NonNull RecyclerView recyclerView,
      @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.headerItem = headerItem;
    this.contentContainer = contentContainer;
    this.cardView = cardView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout params; when attachToParent is
    // true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(2131624028, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    // id records the last ID looked up, so the exception after the block names the first missing
    // child; with everything found up to the card but no RecyclerView, it names resource
    // 2131428288.
    int id;
    missingId: {
      id = 2131427388;
      View headerItem = ViewBindings.findChildViewById(rootView, 2131427388);
      if (headerItem != null) {
        // The header is bound right after it is found, so any exception from that nested bind
        // comes before the remaining children are checked.
        TitleSubtitleBinding binding_headerItem = TitleSubtitleBinding.bind(headerItem);
        id = 2131427526;
        FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, 2131427526);
        if (contentContainer != null) {
          id = 2131428228;
          CardView cardView = ViewBindings.findChildViewById(rootView, 2131428228);
          if (cardView != null) {
            id = 2131428288;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, 2131428288);
            if (recyclerView != null) {
              id = 2131428306;
              LoadingView loadingView = ViewBindings.findChildViewById(rootView, 2131428306);
              if (loadingView != null) {
                return new RecyclerCardBinding((ConstraintLayout) rootView, binding_headerItem,
                    contentContainer, cardView, recyclerView, loadingView);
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
