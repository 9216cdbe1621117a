/*
 * Opens surfaces over the started launcher and checks them against a local stub store server. One
 * is the icon pack bottom sheet, filled from the store's packs and from packs saved locally. The
 * other is the hello floating view, which can be closed only after its main load is reported. The
 * server starts once in setUp, and its address goes into the launcher.url.api system property
 * before any sheet reads it. The sheet tests poll the main looper until the adapter has items,
 * since the list fills asynchronously.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.norravo.ralvetra.icon_studio.activity.IconPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.IconListAdapter;
import com.android.launcher3.views.HelloFloatingView;
import com.android.launcher3.views.IconPackBottomSheet;
import app.jalrovik.viewmodel.ThemeItem2;
import app.ui.binding2.ConstraintLayoutTextImageBinding;
import stubs.StoreServer;
import ads.AppConfig;
import app.icon2.IconModelCopy;
import com.norravo.ralvetra.icon_studio.data.IconRepository;

/** Surfaces the running launcher shows over home: the icon pack sheet and the hello screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherViewsTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // The static field guards this, so the property is set once and every later test reuses
        // the same server.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    @Test
    public void iconPackSheetListsTheStorePacksAndOpensThePickedOne() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        IconPackBottomSheet sheet = new IconPackBottomSheet(launcher);
        sheet.show();
        ViewPager2 pager = sheet.findViewById(R.id.pager);
        IconListAdapter adapter = (IconListAdapter) pager.getAdapter();
        // Polls for up to 20 s, idling the looper and sleeping 25 ms each round, until the adapter
        // holds items. A timeout also ends the loop and leaves the size assertion to fail.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && adapter.getItems().isEmpty(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // The default pack first, the store's three packs, then the "more" entry.
        List<ThemeItem2> items = adapter.getItems();
        assertEquals(5, items.size());
        assertTrue(items.get(0) instanceof ThemeItem2.DefaultIcon);
        List<Integer> packIds = new ArrayList<>();
        for (ThemeItem2 item : items.subList(1, 4)) packIds.add(item.getId());
        // containsAll on the middle three ids, so the order the store returns them in does not
        // matter.
        assertTrue(packIds.containsAll(List.of(201, 202, 203)));
        assertSame(ThemeItem2.MoreIcon.INSTANCE, items.get(4));

        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        // Builds and binds row 1, the first store pack, by hand rather than through the pager's
        // layout, so the click target exists whatever the pager has laid out.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        ConstraintLayoutTextImageBinding.bind(row.itemView).subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IconPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries packIds index 0, which is the item bound as row 1 above.
        assertEquals(packIds.get(0).intValue(), started.getIntExtra("extra_id", -1));
        assertFalse(sheet.isShowing());
    }

    /** The store lists three packs, so one saved pack fills the sheet: the top-hit one, not one missing from the list. */
    @Test
    public void iconPackSheetFillsUpWithTheTopHitSavedPack() throws Exception {
        Launcher launcher = LauncherTest.startHome();
        IconRepository repository = IconRepository.Companion.getInstance(launcher);
        // Two packs are saved. The id returned by the second save becomes the top hit, so it
        // differs from the first saved pack.
        repository.saveIconModelLocal(IconModelCopy.defaultIconModel());
        int topHit = (int) repository.saveIconModelLocal(IconModelCopy.defaultIconModel());
        AppConfig config = AppConfig.getInstance();
        // With local config on, the sheet reads top_hit_icon_pack_id from the value put here
        // rather than from remote config.
        config.setUseLocalConfig(true);
        config.putString("top_hit_icon_pack_id", String.valueOf(topHit));
        try {
            IconPackBottomSheet sheet = new IconPackBottomSheet(launcher);
            sheet.show();
            IconListAdapter adapter = (IconListAdapter) ((ViewPager2) sheet.findViewById(R.id.pager)).getAdapter();
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && adapter.getItems().isEmpty(); ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Six items: the default, the three store packs, the top-hit saved pack at index 4,
            // then the more entry.
            assertEquals(6, adapter.getItems().size());
            assertEquals(topHit, adapter.getItems().get(4).getId());
        } finally {
            config.removeLocalConfig("top_hit_icon_pack_id");
            config.setUseLocalConfig(false);
            new app.gauge.IconScreensTest().resetSingletons();
        }
    }

    @Test
    public void helloScreenClosesOnlyOnceTheLauncherLoadedAndItsTextsRan() {
        Launcher launcher = LauncherTest.startHome();
        // The view is inflated but not attached; show adds it to the drag layer, as the next
        // assertion checks.
        HelloFloatingView hello = HelloFloatingView.inflate(launcher.getLayoutInflater());
        boolean[] closed = {false};
        hello.setOnCloseComplete(() -> closed[0] = true);
        hello.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(launcher.getDragLayer(), hello.getParent());
        TextView text = hello.findViewById(R.id.text_updating);
        assertEquals("Updating", text.getText().toString());

        // Not closeable yet: the main load has not been reported.
        hello.findViewById(R.id.hello_close).performClick();
        assertSame(launcher.getDragLayer(), hello.getParent());

        hello.onMainLoaded();
        // Advances the looper clock 7 s so the timed text change from Updating to Updated runs
        // before the second close attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Updated", text.getText().toString());
        hello.findViewById(R.id.hello_close).performClick();
        // The view is detached only now, and the close callback has run.
        assertNull(hello.getParent());
        assertTrue(closed[0]);
    }
}
