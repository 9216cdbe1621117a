/*
 * Three-column gallery screen that shows the view model's year rows and opens the month screen for
 * a chosen year. Picking a year item sets the view model spacing to 1, then replaces the fragment
 * container with GalleryMonthFragment, passing the year as "extra_time" and using animations from
 * FragmentTransitions.
 */
package gallery2;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentTransaction;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import res.ViewIds;

import app.gallery.viewmodel.GalleryItem;

/**
 * Gallery fragment that lists items grouped by year.
 */
public final class YearFragment extends BaseGalleryFragment {
  @Override public int getSpanCount() {
    return 3;
  }

  @Override protected void onGalleryItemSelected(GalleryItem galleryItem) {
    Intrinsics.checkNotNullParameter(galleryItem, "galleryItem");
    // Items other than years are ignored, so no transaction is started for them.
    if (galleryItem instanceof GalleryItem.Year) {
      getViewModel().setSpacing(1);
      FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
      Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
      // YearFragment has index 1 and GalleryMonthFragment index 2, so from < to picks the forward
      // animation pair.
      Pair transition = FragmentTransitions.transitionFor(this, GalleryMonthFragment.class);
      if (transition != null) {
        transaction.setCustomAnimations(
            (Integer) transition.getFirst(),
            (Integer) transition.getSecond());
      }
      transaction.replace(
          ViewIds.fragment_container,
          GalleryMonthFragment.class,
          BundleKt.bundleOf(TuplesKt.to("extra_time", ((GalleryItem.Year) galleryItem).getYear())));
      transaction.commit();
    }
  }

  @Override public kotlinx.coroutines.flow.Flow getItemsFlow() {
    return getViewModel().getYearRows();
  }

  @Override public String getScreen() {
    return "gallery_year_fragment";
  }
}
