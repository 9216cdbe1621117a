/*
 * Filters the subclass's pages down to the enabled ones and shows them in a ViewPager2 whose pages
 * are built in code, with Next and Skip buttons below. A page change callback gives the Next
 * button each page's background and changes its label to Continue on the last page. Next moves one
 * page on, or on the last page hands over to continueToSmartSuggestion. With no enabled page, the
 * activity finishes and startSmartSuggestion runs instead.
 */
package onboarding;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-start pages, swiped or stepped through with the button; the last page's button goes
 * on to the smart suggestion screen, Skip opens the launcher.
 */
public abstract class BaseOnboardingActivity extends AppCompatActivity {
    /**
     * Holds only the enabled pages, in getPages order; positions in the pager and in the adapter
     * index this list.
     */
    private final ArrayList<OnboardingPage> shownPages = new ArrayList<>();
    private ViewPager2 pager;
    private TextView nextButton;

    /** The pages in order, as {@link OnboardingPage}s; those not enabled are left out. */
    protected abstract List getPages();

    /** Opened instead of the pages when none of them is enabled. */
    protected abstract void startSmartSuggestion();

    /** Opened from the last page's button. */
    protected abstract void continueToSmartSuggestion();

    protected abstract void startWallpaper();

    public abstract void openLauncher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Object page : getPages()) {
            // Each element is cast to OnboardingPage, so any other object in the list throws here.
            if (((OnboardingPage) page).enabled) {
                shownPages.add((OnboardingPage) page);
            }
        }
        if (shownPages.isEmpty()) {
            // Returning skips building the views; finish only schedules the end, so
            // startSmartSuggestion still runs.
            finish();
            startSmartSuggestion();
            return;
        }
        LinearLayout root = StartPageViews.column(this);
        pager = new ViewPager2(this);
        // A view needs an id for its state to be saved and restored, including the pager's current
        // page.
        pager.setId(R.id.onboarding_pager);
        pager.setAdapter(new PageAdapter());
        // A height of 0 with weight 1 lets the pager fill the space the two buttons leave.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        nextButton = StartPageViews.button(this, R.id.onboarding_next, R.string.onboarding_next,
                v -> next());
        root.addView(nextButton, StartPageViews.wide());
        root.addView(StartPageViews.button(this, R.id.onboarding_skip, R.string.onboarding_skip,
                v -> openLauncher()), StartPageViews.wide());
        setContentView(root);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                nextButton.setBackgroundResource(shownPages.get(position).buttonRes);
                // With three shown pages, positions 0 and 1 read Next and position 2 reads
                // Continue.
                nextButton.setText(position == shownPages.size() - 1
                        ? R.string.onboarding_continue : R.string.onboarding_next);
            }
        });
    }

    private void next() {
        int position = pager.getCurrentItem();
        // With three pages, Next on page 0 or 1 moves on one page, and on page 2 it goes on to the
        // smart suggestion screen.
        if (position < shownPages.size() - 1) {
            pager.setCurrentItem(position + 1);
        } else {
            continueToSmartSuggestion();
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout page = StartPageViews.column(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(page) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OnboardingPage item = shownPages.get(position);
            LinearLayout page = (LinearLayout) holder.itemView;
            // A recycled holder still carries the previous page's views, so they are cleared
            // before the page is rebuilt.
            page.removeAllViews();
            ImageView image = new ImageView(page.getContext());
            image.setImageResource(item.imageRes);
            page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            page.addView(StartPageViews.text(page.getContext(), getText(item.titleRes), 24),
                    StartPageViews.wide());
            page.addView(StartPageViews.text(page.getContext(), getText(item.descriptionRes), 16),
                    StartPageViews.wide());
            // Zero means the page has no extra image.
            if (item.extraImageRes != 0) {
                ImageView extra = new ImageView(page.getContext());
                extra.setImageResource(item.extraImageRes);
                page.addView(extra, StartPageViews.wide());
            }
        }

        @Override
        public int getItemCount() {
            return shownPages.size();
        }
    }
}
