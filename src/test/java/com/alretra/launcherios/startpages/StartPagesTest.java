/*
 * Drives the three onboarding start pages on an emulated 411x891dp xxhdpi screen with native
 * graphics, so views draw real pixels that the contrast checks can sample. On each page the title
 * and description must reach 4.5:1 contrast against the drawn page background. The current
 * indicator dot must reach 3:1 against another dot. The page button is then pressed. After the
 * third press the activity must have started the launcher, stored the "start_page_finished" flag
 * and be finishing.
 */
package com.alretra.launcherios.startpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.alretra.launcher3.Utilities;
import com.android.launcher3.Launcher;
import com.elsanor.launcherios.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The legacy onboarding pages end in the launcher (needs the manifest merge and the current Launcher). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPagesTest {
    /**
     * Renders an already laid-out view into a new ARGB bitmap of the view's own size. The view
     * needs a nonzero width and height, because createBitmap rejects zero sizes.
     */
    private static Bitmap drawn(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    public void lastStartPageOpensTheLauncher() {
        Activity pages = Robolectric.buildActivity(StartPagesActivity.class).setup().get();
        ViewPager2 pager = pages.findViewById(R.id.start_pager);
        ViewGroup bar = pages.findViewById(R.id.page_indicator), dots = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < 3; i++) {
            // Each page's title and text read at 4.5:1 on the page's background, and its dot stands out from the others.
            shadowOf(Looper.getMainLooper()).idle();
            // The pager's first child is its inner RecyclerView. The holder for position i is
            // found only after the looper has idled following the previous click, which lets the
            // pager settle on the new page.
            View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            // The background is sampled at the page's horizontal centre, two pixels below its top.
            // calculateContrast requires this background colour to be opaque.
            int behind = drawn(page).getPixel(page.getWidth() / 2, 2);
            for (int id : new int[] {R.id.start_page_title, R.id.start_page_description}) {
                double ratio = ColorUtils.calculateContrast(((TextView) page.findViewById(id)).getCurrentTextColor(), behind);
                assertTrue("page " + i + ": " + ratio, ratio >= 4.5);
            }
            Bitmap strip = drawn(bar);
            // (i + 1) % 3 always picks a different dot to compare against: pages 0, 1 and 2 are
            // checked against dots 1, 2 and 0.
            View dot = dots.getChildAt(i), other = dots.getChildAt((i + 1) % 3);
            assertTrue(ColorUtils.calculateContrast(strip.getPixel(dot.getLeft() + dot.getWidth() / 2, dot.getHeight() / 2),
                    strip.getPixel(other.getLeft() + other.getWidth() / 2, other.getHeight() / 2)) >= 3);
            // The click on the last page (i = 2) is the one that leaves the start pages. That is
            // why the loop runs exactly three times.
            pages.findViewById(R.id.page_button).performClick();
        }
        // getNextStartedActivity pops the oldest recorded intent. Here that is the one the last
        // click started.
        Intent next = shadowOf(pages).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        assertTrue(Utilities.getPrefs(pages).getBoolean("start_page_finished", false));
        assertTrue(pages.isFinishing());
    }
}
