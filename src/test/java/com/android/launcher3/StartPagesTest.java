package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.ads.CustomOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The start pages of a first start: each onboarding page tells what it and the next steps are. */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {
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
        int[][] words = {
                {R.string.onboarding_welcome_title, R.string.onboarding_welcome_message},
                {R.string.onboarding_suggestions_title, R.string.onboarding_suggestions_message},
                {R.string.onboarding_wallpaper_title, R.string.onboarding_wallpaper_message},
                {R.string.onboarding_home_title, R.string.onboarding_home_message}};
        for (int i = 0; i < words.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(i).itemView;
            List<String> shown = new ArrayList<>();
            texts(page, shown);
            assertTrue(shown.toString(), shown.contains(pages.getString(words[i][0]))
                    && shown.contains(pages.getString(words[i][1])));
            pages.findViewById(R.id.onboarding_next).performClick();
        }
    }
}
