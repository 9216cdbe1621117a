/*
 * View holder tests for the store's theme cards that need no server: each test inflates a card
 * binding, binds one HomeItem through a holder, and reads the binding's views. theme() builds a
 * ThemeResponse in which only the name, credit and discount vary. themed() wraps the application
 * in a Material Components theme so that the card layouts can inflate.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import app.home.holder.BigCardHolder;
import app.home.holder.ThemeItemHolder;
import app.home.item.HomeItem;
import app.ui.binding2.LottieCardBinding;
import app.ui.binding2.PromoCardBinding;

import com.norravo.ralvetra.phase2.response.ThemeResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The store's theme cards, as the store lists bind them. */
@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /**
     * Positional constructor call: the id is always 7, credit and discount sit in the eleventh and
     * twelfth places, and the remaining fields stay fixed.
     */
    private static ThemeResponse theme(String name, Integer credit, Integer discount) {
        return new ThemeResponse(7, name, null, null, Boolean.TRUE, false, false, false, false, 0,
                credit, discount, null, null, null, null, null, null, null);
    }

    /**
     * Material Components widgets refuse to inflate unless the context's theme descends from a
     * Material Components theme.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
    }

    @Test
    public void discountedThemeCardShowsPriceAndSaleBadgeAndClickReportsTheTheme() {
        PromoCardBinding binding = PromoCardBinding.inflate(LayoutInflater.from(themed()), null, false);
        BigCardHolder holder = new BigCardHolder(binding);
        // Credit 75 with discount 30, and the ThemeItem flag false.
        HomeItem.ThemeItem item = new HomeItem.ThemeItem(theme("Ocean", 75, 30), false);
        List<HomeItem> clicked = new ArrayList<>();

        // Records whichever item the holder hands back, so the test can check that it is the bound
        // instance.
        Function2<HomeItem, View, Unit> onClick = (it, view) -> { clicked.add(it); return Unit.INSTANCE; };
        holder.bind(item, onClick);

        assertEquals("Ocean", binding.labelText.getText().toString());
        // The price shows the credit of 75 as it is, not reduced by the discount.
        assertEquals("75", binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());
        // the sale badge wins over the new badge
        assertEquals(View.VISIBLE, binding.secondaryAnimation.getVisibility());
        assertEquals(View.INVISIBLE, binding.primaryAnimation.getVisibility());
        // A click on the card's root must reach the callback exactly once.
        binding.getRoot().performClick();
        assertEquals(1, clicked.size());
        assertSame(item, clicked.get(0));
    }

    @Test
    public void premiumUserSeesNoPriceOnAPaidTheme() {
        LottieCardBinding binding = LottieCardBinding.inflate(LayoutInflater.from(themed()), null, false);
        ThemeItemHolder holder = new ThemeItemHolder(binding);

        // The ThemeItem flag is true here and false in the discounted test. The name of this test
        // ties that flag to a premium user.
        holder.bind(new HomeItem.TopItem(3, new HomeItem.ThemeItem(theme("Forest", 40, 0), true)),
                (it, view) -> Unit.INSTANCE);

        assertEquals("Forest", binding.textFour.getText().toString());
        // GONE rather than INVISIBLE, so the hidden price takes no space even though the credit is
        // 40.
        assertEquals(View.GONE, binding.titleText.getVisibility());
        assertEquals(View.GONE, binding.textFive.getVisibility());
        // a new theme keeps its badge
        assertEquals(View.VISIBLE, binding.lottieOne.getVisibility());
    }
}
