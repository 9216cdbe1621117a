/*
 * Drives ItemAdapter inside a real RecyclerView on a Robolectric activity. The test submits a
 * title and a categories row, lets the main looper apply the list, and forces a fixed 1080x1920
 * layout so holders get bound. It then collects every TextView in the tree to check what is shown
 * and to tap one entry. The click lambda given to the adapter records each reported item, so the
 * test can check which item a tap delivered.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.holder.ItemAdapter;
import app.home.item.HomeItem;

import com.norravo.ralvetra.phase2.response.CategoryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The store's home list adapter: each item type gets its holder, nested lists show and report their entries. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeListTest {

    /**
     * Depth-first walk that appends every TextView under view in child order, so texts come out in
     * the order of the layout tree.
     */
    private static void findTexts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findTexts(group.getChildAt(i), out);
        }
    }

    /** The search page's categories row lists each category by name; a tap on one reports that category. */
    @Test
    public void categoriesRowShowsAndReportsCategories() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<HomeItem> clicked = new ArrayList<>();
        // The adapter's callback is a Kotlin function, so the lambda must return Unit.INSTANCE. It
        // keeps every reported item so the test can count taps.
        ItemAdapter adapter = new ItemAdapter("search", (item, view) -> {
            clicked.add(item);
            return Unit.INSTANCE;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);

        HomeItem.CategoriesSearchItem nature = new HomeItem.CategoriesSearchItem(0, new HomeItem.CategoryItem(
                new CategoryResponse(3, "Nature", null, 1, false, "", "", "")));
        HomeItem.CategoriesSearchItem city = new HomeItem.CategoriesSearchItem(1, new HomeItem.CategoryItem(
                new CategoryResponse(4, "City", "", 2, true, "", "", "")));
        adapter.submitList(Arrays.asList(new HomeItem.TitleItem("Search"),
                new HomeItem.CategoriesSearch(Arrays.asList(nature, city))));
        // submitList applies its diff through the main looper, so the RecyclerView has no items
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView creates and binds holders only during layout, so an exact measure and
        // layout are needed before any row view exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        List<TextView> texts = new ArrayList<>();
        findTexts(list, texts);
        List<String> shown = new ArrayList<>();
        // Only texts without an id are kept; the assertion shows these are exactly the title and
        // the two category names, in that order.
        for (TextView t : texts) if (t.getId() == View.NO_ID) shown.add(t.getText().toString());
        assertEquals(Arrays.asList("Search", "Nature", "City"), shown);

        // Every TextView reading "City" is clicked, yet exactly one report must arrive, and it
        // must be the very instance submitted.
        for (TextView t : texts) if ("City".contentEquals(t.getText())) t.performClick();
        assertEquals(1, clicked.size());
        assertSame(city, clicked.get(0));
    }
}
