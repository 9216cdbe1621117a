package gallery2;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import res.AnimIds;

public abstract class FragmentTransitions {
  /**
   * Enter and exit animations for navigating from this fragment to the target one,
   * or null when either is not a gallery fragment.
   */
  public static final Pair transitionFor(Fragment fragment, Class target) {
    Intrinsics.checkNotNullParameter(fragment, "<this>");
    Intrinsics.checkNotNullParameter(target, "target");
    int from = fragmentIndex(fragment.getClass());
    int to = fragmentIndex(target);

    // If either class is not one of the four gallery fragments, the result is null.
    if (from == -1 || to == -1) {
      return null;
    }
    Integer enter, exit;
    // Moving to a lower index uses the back animations, for example album grid (4) to year (1). An
    // equal or higher index uses the forward animations.
    if (from > to) {
      enter = AnimIds.back_enter;
      exit = AnimIds.back_exit;
    } else {
      enter = AnimIds.forward_enter;
      exit = AnimIds.forward_exit;
    }

    return TuplesKt.to(enter, exit);
  }

  /** Depth of a gallery fragment in the navigation order, -1 for any other class. */
  public static final int fragmentIndex(Class type) {
    Intrinsics.checkNotNullParameter(type, "<this>");
    // This is an exact class match, so subclasses get -1. The depths are year 1, month 2, day 3
    // and album grid 4.
    return !Intrinsics.areEqual(type, YearFragment.class)
        ? !Intrinsics.areEqual(type, GalleryMonthFragment.class)
            ? !Intrinsics.areEqual(type, GalleryDayFragment.class)
                ? !Intrinsics.areEqual(type, AlbumGridFragment.class) ? -1 : 4
                : 3
            : 2
        : 1;
  }
}
