/*
 * Opens the user's own store screens in Robolectric and checks which page each tab of their tab
 * bar shows. pageAfterTab clicks a tab and idles the main looper so the fragment transaction runs.
 * It then checks that the page in the content container carries that tab's index and has a list
 * with a BaseListAdapter. tabTitles reads the tab texts in order. The rotation tests recreate the
 * activity and check that the restored page and the selected tab agree. The preview test opens a
 * wallpaper by id and checks that Cancel finishes with RESULT_CANCELED.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import app.favorites.MyFavoriteFragment;
import app.ralvetra.list2.BaseListAdapter;
import app.resources.ids.ViewIds;

import com.norravo.ralvetra.theme_pack.MyFavoriteNewActivity;
import com.norravo.ralvetra.view.IOSTabView;
import com.norravo.ralvetra.theme_pack.data.model.ThemeFavoriteType;
import com.norravo.ralvetra.wallpaper_pack.view.activity.MyWallpaperNewActivity;
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import favorites.FavoritesFragment;
import stubs.StoreServer;

/**
 * The user's own store pages: my wallpapers, my favourites, and the wallpaper preview: which page
 * each tab shows (StoreJobsTest sees a liked wallpaper listed).
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFavoritesTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;

    @Before
    public void setUp() {
        // The server starts once for the process, before any screen here can send a request.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    /** Clicks tab [index] of the screen's tab bar; returns the page it shows, once its list is set up. */
    private static Fragment pageAfterTab(FragmentActivity activity, int index) throws Exception {
        ((ViewGroup) activity.findViewById(ViewIds.tabs)).getChildAt(index).performClick();
        // Tab switches are posted work, so idling lets the fragment transaction commit before the
        // page is looked up.
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content);
        // Each page's arguments hold its tab's index, which is the link between tab and page that
        // these tests check.
        assertEquals(index, page.requireArguments().getInt("index"));
        RecyclerView list = page.requireView().findViewById(ViewIds.recyclerView);
        // The list already having its adapter shows that the page's view was created and set up.
        assertTrue(list.getAdapter() instanceof BaseListAdapter);
        return page;
    }

    private static List<String> tabTitles(FragmentActivity activity) {
        ViewGroup tabs = activity.findViewById(ViewIds.tabs);
        List<String> titles = new ArrayList<>();
        // Each tab child is cast to TextView, so any other kind of child throws
        // ClassCastException.
        for (int i = 0; i < tabs.getChildCount(); i++) titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return titles;
    }

    /** My wallpapers opens on the owned page; its second tab shows the favourites page. */
    @Test
    public void myWallpapersTabsSwitchToTheFavouritesPage() throws Exception {
        MyWallpaperNewActivity activity = Robolectric.buildActivity(MyWallpaperNewActivity.class).setup().get();
        // Two tabs: the owned page and the favourites page.
        assertEquals(2, tabTitles(activity).size());
        Fragment page = pageAfterTab(activity, 1);
        assertTrue(page instanceof FavoritesFragment);
        // Checks that the page carries the screen value this screen gave it.
        assertEquals("my_wallpaper_frag_1", ((FavoritesFragment) page).getScreen());
    }

    /** After a rotation on the second tab, the page shown is the tab marked, and tapping that tab still shows it. */
    @Test
    public void myWallpapersSecondTabSurvivesRotation() throws Exception {
        secondTabSurvivesRotation(MyWallpaperNewActivity.class);
    }

    @Test
    public void myFavouritesSecondTabSurvivesRotation() throws Exception {
        secondTabSurvivesRotation(MyFavoriteNewActivity.class);
    }

    private static void secondTabSurvivesRotation(Class<? extends FragmentActivity> screen) throws Exception {
        // setup() runs create, start, resume and visible, so the tab bar and the first page exist
        // before any click.
        ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
        pageAfterTab(controller.get(), 1);
        // recreate() tears the activity down and rebuilds it from its saved state, as a rotation
        // does. The old instance is not used after this.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // get() now returns the new activity instance.
        FragmentActivity again = controller.get();
        Fragment page = again.getSupportFragmentManager().findFragmentById(ViewIds.content);
        // The restored page's index must equal the tab marked selected, so the tab bar and the
        // fragment manager agree after the restore.
        assertEquals(((IOSTabView) again.findViewById(ViewIds.tabs)).getSelectedItem(), page.requireArguments().getInt("index"));
        // Tapping the already selected tab must still show a page with index 1 and a ready list.
        pageAfterTab(again, 1);
    }

    /** My favourites has one tab per favourite type; the wallpaper tab shows the wallpaper page. */
    @Test
    public void myFavouritesHasATabPerFavouriteType() throws Exception {
        MyFavoriteNewActivity activity = Robolectric.buildActivity(MyFavoriteNewActivity.class).setup().get();
        List<String> expected = new ArrayList<>();
        // Expected titles come from each enum value's title resource, in declaration order, so the
        // tab order must follow ThemeFavoriteType's order.
        for (ThemeFavoriteType type : ThemeFavoriteType.values()) expected.add(activity.getString(type.getTitleRes()));
        assertEquals(expected, tabTitles(activity));
        // Using the ordinal as the tab index relies on the tabs being in enum order, which the
        // title check above proves.
        Fragment page = pageAfterTab(activity, ThemeFavoriteType.WALLPAPER.ordinal());
        // The page maps the index back to a favourite type, and it must give WALLPAPER.
        assertEquals(ThemeFavoriteType.WALLPAPER, ((MyFavoriteFragment) page).getThemeType(page.requireArguments().getInt("index")));
    }

    /**
     * The preview opens on a wallpaper of the store; Cancel closes it without applying. (The
     * server's images are a few pixels wide, too small for the preview's 1/8 blur, so the image
     * URL here is one the server does not serve and the preview shows its placeholder.)
     */
    @Test
    public void wallpaperPreviewOpensAndCancels() throws Exception {
        // Only the id and the image URL are passed. 302 is one of the server's wallpapers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class)
                .putExtra("extra_wallpaper_id", 302)
                .putExtra("extra_wallpaper_url", server.url() + "img/missing.png");
        WallpaperPreviewActivity activity = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        // Runs posted work so the screen settles before the check that it is still open.
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        // homeTitle is the view that acts as Cancel on this screen.
        activity.findViewById(ViewIds.homeTitle).performClick();
        assertTrue(activity.isFinishing());
        // Closing through Cancel leaves RESULT_CANCELED, so no apply result reaches the caller.
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }
}
