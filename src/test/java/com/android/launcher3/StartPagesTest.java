/*
 * Robolectric tests of the onboarding screen on a fixed 411x891 dp xxhdpi screen with native
 * graphics, so views lay out and draw real pixels. One test walks the pager page by page: it reads
 * every text under the current page, checks the title and message, draws the next button to
 * measure its contrast, then clicks it to advance. The other turns one page off through the app
 * config's local override and counts the adapter's pages, restoring the config in a finally block.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.ads.CustomOnboardingActivity;

import ads.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The start pages of a first start: each onboarding page tells what it and the next steps are. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPagesTest {
    /**
     * Depth-first walk that appends the text of every TextView under v; a TextView's text is taken
     * whole and it is not searched further, while other leaf views add nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void eachOnboardingPageShowsItsTitleAndText() {
        Intent next = LauncherTest.startEntry();
        CustomOnboardingActivity pages = Robolectric.buildActivity(CustomOnboardingActivity.class, next).setup().get();
        ViewPager2 pager = pages.findViewById(R.id.onboarding_pager);
        // One row per page in page order, title id then message id; the row count (four) sets how
        // many pages are walked.
        int[][] words = {
                {R.string.onboarding_welcome_title, R.string.onboarding_welcome_message},
                {R.string.onboarding_suggestions_title, R.string.onboarding_suggestions_message},
                {R.string.onboarding_wallpaper_title, R.string.onboarding_wallpaper_message},
                {R.string.onboarding_home_title, R.string.onboarding_home_message}};
        for (int i = 0; i < words.length; i++) {
            // Idling first lets the previous click's page change and binding finish before the
            // current item is read.
            shadowOf(Looper.getMainLooper()).idle();
            // After i clicks the pager must be on page i, so each click moves exactly one page.
            assertEquals(i, pager.getCurrentItem());
            // ViewPager2's first child is its inner RecyclerView; if page i has no bound holder,
            // findViewHolderForAdapterPosition returns null and this line throws.
            View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            List<String> shown = new ArrayList<>();
            texts(page, shown);
            // The failure message lists every text found on the page.
            assertTrue(shown.toString(), shown.contains(pages.getString(words[i][0]))
                    && shown.contains(pages.getString(words[i][1])));
            // The page's button reads at 4.5:1 on its own background, drawn beside its text.
            TextView button = pages.findViewById(R.id.onboarding_next);
            Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
            button.draw(new Canvas(drawn));
            // Pixel (2,2) near the button's corner stands for its background; calculateContrast
            // throws if that colour is not opaque, and 4.5:1 is the WCAG AA minimum for normal
            // text.
            double ratio = ColorUtils.calculateContrast(button.getCurrentTextColor(), drawn.getPixel(2, 2));
            assertTrue("page " + i + ": " + ratio, ratio >= 4.5);
            button.performClick();
        }
    }

    /** A page the config turns off (a stored false, here the debug screen's local override) is left out. */
    @Test
    public void onboardingPageTurnedOffByTheConfigIsLeftOut() {
        Intent next = LauncherTest.startEntry();
        AppConfig config = AppConfig.getInstance();
        // The local override must be on before the stored false counts, so the order of these two
        // calls matters.
        config.setUseLocalConfig(true);
        config.putBoolean("page_1", false);
        try {
            CustomOnboardingActivity pages = Robolectric.buildActivity(CustomOnboardingActivity.class, next).setup().get();
            ViewPager2 pager = pages.findViewById(R.id.onboarding_pager);
            // Four pages minus the one turned off leaves three.
            assertEquals(3, pager.getAdapter().getItemCount());
        } finally {
            // Done in finally so a failed assertion still leaves AppConfig's shared instance with
            // all pages on for later tests.
            config.removeLocalConfig("page_1");
            config.setUseLocalConfig(false);
        }
    }
}
