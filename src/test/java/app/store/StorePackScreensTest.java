/*
 * Robolectric tests that build the launcher's home activity and several store activities against
 * one stub HTTP server, then inspect the views they produce. setUp starts the server lazily on the
 * first test and publishes its URL through the "launcher.url.api" system property before any
 * activity is built. await polls a condition while advancing the main looper, so that server
 * responses delivered to the main thread can reach the views. find walks a view tree and collects
 * views of one class. Each test builds an activity, waits for its asynchronous content, then
 * checks text, layout sizes and positions, or the intent it started.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gauge.IconJobsTest;
import app.launcher3.DefaultIconView;
import app.resources.ids.ViewIds;
import app.wallpaper.WallpaperEditorTest;

import com.android.launcher3.Launcher;
import com.norravo.ralvetra.icon_studio.activity.LorveVexPreviewActivity;
import com.norravo.ralvetra.phase2.activity.CategoryDetailActivity;
import com.norravo.ralvetra.phase2.activity.SearchActivity;
import com.norravo.ralvetra.theme_pack.RalveTraActivity;
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.StoreServer;

/** The home screen over the wallpaper, and the store's pack screens: wallpaper set, icon pack preview, recent searches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class StorePackScreensTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;
    /**
     * Refreshed before every test, because Robolectric gives each test its own application.
     */
    private Application app;

    @Before
    public void setUp() {
        // The property is set only once, with the first start, and later tests rely on it staying
        // set for the rest of the process.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Checks the condition before each pass, so a condition that already holds returns at once.
     * Each pass sleeps 50 ms of real time and then idles the main looper by 50 ms, for at most 20
     * seconds of wall-clock time. A timeout returns silently, so callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Depth-first and pre-order, and it includes the root view itself. It appends to out and
     * returns that same list, so a caller can pass a new list inline and iterate the result.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    @Test
    public void homeScreenShowsTheSystemWallpaper() {
        // setup() runs the activity through create, start and resume, with a MAIN intent in the
        // HOME category.
        Launcher home = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME).setClass(app, Launcher.class)).setup().get();
        // The wallpaper shows through only if the window asks for it and the drag layer has no
        // background of its own painted over it.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0);
        assertNull(home.getDragLayer().getBackground());
    }

    /**
     * Set on a free wallpaper of a pack: once it is set, a dialog says so, its parts one under another; OK closes it.
     * A wallpaper that fails to load offers "Try again", which loads it again (the retry block goes and comes back).
     */
    @Test
    @Config(shadows = WallpaperEditorTest.RecordingWallpaperManager.class)
    public void wallpaperSetFromThePackIsConfirmed() throws Exception {
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent(app, WallpaperDetailActivity.class).putExtra("extra_wallpaper_id", 302)).setup().get();
        RecyclerView.Adapter<?> pager = ((androidx.viewpager2.widget.ViewPager2) detail.findViewById(ViewIds.pager)).getAdapter();
        // The pager stays empty until the server's answer for wallpaper 302 arrives.
        await(() -> pager.getItemCount() > 0);
        // In this layout the pager title is the control that sets the wallpaper.
        detail.findViewById(ViewIds.pagerTitle).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // One more idle so the dialog is measured and laid out before its positions are read.
        ShadowLooper.idleMainLooper();
        View logo = dialog.findViewById(ViewIds.logoImage);
        TextView message = dialog.findViewById(ViewIds.subtitleText);
        TextView ok = dialog.findViewById(ViewIds.titleText);
        assertEquals(detail.getString(com.android.launcher3.R.string.wallpaper_pack_set), message.getText().toString());
        // Each part's top is at or below the bottom of the part above it. The logo height check
        // makes sure the layout actually ran, because all-zero bounds would also pass the ordering
        // checks.
        assertTrue(logo.getHeight() > 0 && message.getTop() >= logo.getBottom() && ok.getTop() >= message.getBottom());
        // The dialog's window must be narrower than the display, so it is not stretched edge to
        // edge.
        assertTrue(dialog.getWindow().getDecorView().getWidth() < detail.getResources().getDisplayMetrics().widthPixels);
        ok.performClick();
        assertFalse(dialog.isShowing());
        // A wallpaper the server does not know: the load fails, and "Try again" loads it again.
        WallpaperDetailActivity missing = Robolectric.buildActivity(WallpaperDetailActivity.class,
                new Intent(app, WallpaperDetailActivity.class).putExtra("extra_wallpaper_id", 9999)).setup().get();
        View retry = missing.findViewById(ViewIds.itemPreview);
        // The retry block has to be both shown and fully opaque, so a block that is still fading
        // in does not count yet.
        await(() -> retry.isShown() && retry.getAlpha() == 1f);
        assertTrue(retry.isShown() && retry.getAlpha() == 1f);
        // previewSubtitle is the "Try again" control.
        missing.findViewById(ViewIds.previewSubtitle).performClick();
        // Either a hidden block or one that has started to fade out counts as the block going
        // away.
        await(() -> retry.getVisibility() != View.VISIBLE || retry.getAlpha() < 1f);
        assertTrue(retry.getVisibility() != View.VISIBLE || retry.getAlpha() < 1f);
    }

    /** A server icon pack's preview shows a launcher page drawn in the pack's icons. */
    @Test
    public void iconPackPreviewShowsThePacksIcons() throws Exception {
        // The installed app gives the preview page at least one launcher entry to draw.
        IconJobsTest.installApp("com.example.notes", "Notes");
        LorveVexPreviewActivity activity = Robolectric.buildActivity(LorveVexPreviewActivity.class,
                new Intent(app, LorveVexPreviewActivity.class).putExtra("extra_id", 202).putExtra("extra_is_from_server", true)).setup().get();
        List<DefaultIconView> icons = new ArrayList<>();
        // The list is cleared and rebuilt on every poll, because the fragment's views may be
        // replaced while the pack loads. A laid-out width is needed as well as an icon.
        await(() -> {
            icons.clear();
            View container = activity.findViewById(ViewIds.fragmentContainer);
            if (container != null) find(container, DefaultIconView.class, icons);
            return icons.stream().anyMatch(i -> i.getDefaultIcon() != null && i.getWidth() > 0);
        });
        assertTrue(icons.stream().anyMatch(i -> i.getDefaultIcon() != null && i.getWidth() > 0 && i.isShown()));
    }

    /** The store's search icon opens the search page, whose theme categories are chips a finger can take; Nature opens its themes. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void searchPageCategoryChipsOpenTheirCategory() throws Exception {
        RalveTraActivity store = Robolectric.buildActivity(RalveTraActivity.class).setup().get();
        // Drops anything started during setup, so the next started activity is the one opened by
        // the header click.
        org.robolectric.Shadows.shadowOf(store).clearNextStartedActivities();
        store.findViewById(ViewIds.headerIcon).performClick();
        // Robolectric records the intent but does not launch it, so the test builds SearchActivity
        // from that recorded intent itself.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                org.robolectric.Shadows.shadowOf(store).getNextStartedActivity()).setup().get();
        List<TextView> chips = new ArrayList<>();
        await(() -> {
            chips.clear();
            for (TextView label : find(search.findViewById(ViewIds.searchResultList), TextView.class, new ArrayList<>())) {
                // Only the visible labels reading Minimal or Nature are kept, in tree order, so
                // chips.get(1) is the second one found.
                if (List.of("Minimal", "Nature").contains(label.getText().toString()) && label.isShown()) chips.add(label);
            }
            return chips.size() == 2;
        });
        // 48 dp converted to pixels. For example, at a density of 2 a chip must be at least 96 px
        // tall.
        for (TextView chip : chips) assertTrue(chip.getHeight() >= 48 * search.getResources().getDisplayMetrics().density);
        chips.get(1).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(2, next.getIntExtra("category_id", 0));
    }

    /** Searches made on the store's search page are listed when it opens again, each with a remove icon that drops it. */
    @Test
    public void recentSearchesShowEachWithItsRemoveIcon() throws Exception {
        Intent search = new Intent(app, SearchActivity.class).putExtra("type", -9);
        // Each query is submitted through the search editor action on a first activity instance.
        // The second instance below, built from the same intent, must show them when it opens.
        EditText first = Robolectric.buildActivity(SearchActivity.class, search).setup().get().findViewById(ViewIds.searchInput);
        for (String query : new String[]{"moss", "slate", "paper"}) {
            first.setText(query);
            first.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        List<TextView> rows = new ArrayList<>();
        // Refills rows as a side effect. It counts only recent-search labels that are shown and
        // laid out.
        BooleanSupplier listed = () -> {
            rows.clear();
            for (TextView label : find(activity.findViewById(ViewIds.searchResultList), TextView.class, new ArrayList<>())) {
                if (label.getId() == ViewIds.recentSearchText && label.isShown() && label.getHeight() > 0) rows.add(label);
            }
            return rows.size() == 3;
        };
        await(listed);
        assertEquals(3, rows.size());
        View remove = ((View) rows.get(1).getParent()).findViewById(ViewIds.removeRecentButton);
        assertTrue(remove.getWidth() > 0 && remove.getHeight() > 0);
        // The second row is "slate", so the rows run newest first: paper, slate, moss.
        assertEquals("slate", rows.get(1).getText().toString());
        remove.performClick();
        // listed is called for its side effect of refilling rows. The wait ends once exactly two
        // rows remain.
        await(() -> !listed.getAsBoolean() && rows.size() == 2);
        // Only "slate" is gone, and the other two keep their newest-first order.
        assertEquals(List.of("paper", "moss"), List.of(rows.get(0).getText().toString(), rows.get(1).getText().toString()));
    }
}


