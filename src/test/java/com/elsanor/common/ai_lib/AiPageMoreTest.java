/*
 * Robolectric tests of the AI page's settings screen, the AI home widget and the credit store's
 * restore. Class setup starts stub chat and tracking servers (and a user-API stub only when no
 * earlier class set its URL) and passes their URLs through system properties; class teardown
 * clears them and nulls the tracking client's cached api by reflection. After each test the shared
 * user data is reset and the history database singleton is closed and dropped. The settings tests
 * reach SettingActivity through settingsOfTheAiPage, which clicks the page's settings button and
 * builds the intent it started.
 */
package com.elsanor.common.ai_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.credit.BuyCreditViewModel;
import app.credit.PurchaseState;
import ads.common.NetworkUtils;
import app.billing.AppBillingManager;
import app.upgrade.SubscRepository;
import remote.UserApi;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import res.Messages;
import remote.RemoteClient;
import com.norravo.common.ads.adapter.remote.dto.UserData;

import com.android.launcher3.Launcher;
import com.android.launcher3.bottompage.SplashAiPageActivity;
import com.android.launcher3.widget.ai.AiWidgetSmallView;
import com.elsanor.common.ai_lib.data.local.HistoryDatabase;
import com.elsanor.common.ai_lib.ui.settings.SettingActivity;
import com.elsanor.launcherios.pro.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.ChatServer;
import stubs.StoreServer;
import stubs.TrackingServer;

/** The AI page's settings screen (opened from the page, clearing every chat), the AI widget's tap, the credit store's restore. */
@RunWith(RobolectricTestRunner.class)
public class AiPageMoreTest {
    /**
     * Static because the servers are started once for the whole class in startServers and stopped
     * in stopServers.
     */
    private static ChatServer server;
    private static TrackingServer tracking;

    @BeforeClass
    public static void startServers() throws Exception {
        // Only set when absent, because the client keeps the first URL it reads, so replacing the
        // property later would not redirect it.
        if (System.getProperty("launcher.url.api") == null) { // the app's user API: its client binds it on first use
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
        server = ChatServer.start();
        System.setProperty("launcher.url.chat", server.url());
        tracking = TrackingServer.start();
        System.setProperty("launcher.url.tracking", tracking.url());
    }

    /** The tracking client is shared with later test classes: drop it so they build their own. */
    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty("launcher.url.chat");
        System.clearProperty("launcher.url.tracking");
        server.stop();
        tracking.stop();
        // Nulls the static "api" field on TrackingApiProvider so the next use rebuilds a client
        // against whatever URL is then set.
        java.lang.reflect.Field api = app.tracking.api.TrackingApiProvider.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    @After
    public void tearDown() {
        // Replaces RemoteClient's shared user data with a fresh UserData, so a user state one test
        // reaches does not carry into the next.
        RemoteClient.INSTANCE.setUserData(new UserData(-1, false, 0, null, null));
        // Closed and dropped so the next test opens a new database instead of reusing this one.
        if (HistoryDatabase.getInstance() != null) {
            HistoryDatabase.getInstance().close();
            HistoryDatabase.setInstance(null);
        }
    }

    @Test
    public void theSettingsOpenedFromTheAiPageClearEveryChatAndTellThePage() {
        SettingActivity settings = settingsOfTheAiPage();
        // The shadow clock moves 2 s forward before the first tap on a settings row; the restore
        // test does the same.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settings.findViewById(R.id.secondSetting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The clear-history sheet is found by its fragment tag; a null here means the row click
        // opened nothing.
        DialogFragment sheet = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("option_dialog");
        assertNotNull("clear-history sheet shown", sheet);
        ViewGroup options = sheet.requireView().findViewById(R.id.sheet_options);
        // Clicks the sheet's first row; the result checked next is what that row's action sets.
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // The extra defaults to false, so the assertion fails if the result has no such extra.
        assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("extra_delete_all_chat", false));
    }

    /** The settings' "swipe up from the home screen for AI Chat" switch, turned off, stops the launcher's swipe up. */
    @Test
    public void theSwipeUpSwitchOfTheAiSettingsTurnsOffTheLaunchersBottomPage() {
        // One click turns the switch off, and the Launcher is built only afterwards so it reads
        // the changed setting.
        settingsOfTheAiPage().findViewById(R.id.switchTrack).performClick();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertFalse(launcher.isBottomPageEnabled());
    }

    /** The swipe-up switch tapped off and on again before it has moved ends on, with its thumb at the on end. */
    @Test
    public void theSwipeUpSwitchTappedTwiceQuicklyShowsItsFinalState() {
        SettingActivity settings = settingsOfTheAiPage();
        View thumb = settings.findViewById(R.id.switchThumb);
        // Read before any click, with the switch on; the later check that it is above 0 shows the
        // on position is away from the start.
        float on = thumb.getTranslationX();
        // The two clicks come with no idle between them, so the first change has not played out
        // before the second begins.
        settings.findViewById(R.id.switchTrack).performClick();
        settings.findViewById(R.id.switchTrack).performClick();
        // A second of looper time lets any thumb animation run to its end before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(on > 0);
        assertEquals(on, thumb.getTranslationX(), 0.01f);
    }

    /** Restore purchases in the AI settings tells its outcome; the stand-in billing has no purchase, so the user stays free. */
    @Test
    public void restoreInTheAiSettingsTellsItsOutcomeAndLeavesAFreeUserFree() throws Exception {
        SettingActivity settings = settingsOfTheAiPage();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        settings.findViewById(R.id.fifthSetting).performClick();
        // Polls until any toast appears or 20 s pass; the update clause sleeps 20 ms and each pass
        // idles the main looper so results posted from background work are delivered.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && ShadowToast.getLatestToast() == null; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(settings.getString(messages.Messages.restoreDone), ShadowToast.getTextOfLatestToast());
        // Restoring found no purchase, so the shared user data must still be non-premium.
        assertFalse(RemoteClient.INSTANCE.getUserData().isPremium());
    }

    /** The AI page's settings, opened from its settings button. */
    private static SettingActivity settingsOfTheAiPage() {
        AIPageActivity page = Robolectric.buildActivity(AIPageActivity.class).setup().get();
        page.findViewById(R.id.aiSettingsButton).performClick();
        // getNextStartedActivity returns the intent the button started; a different component
        // fails the assertion below.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        // Building from the started intent keeps whatever extras the page put on it.
        return Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
    }

    @Test
    public void theAiWidgetOpensTheAiPageOnlyWhenNotBeingEdited() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AiWidgetSmallView widget = new AiWidgetSmallView(host, null);

        // The editing check is a lambda that the test swaps between the two clicks, so the
        // widget's response follows its current value.
        widget.setIsEditing(() -> true);
        widget.performClick();
        // Null means the click started nothing while editing.
        assertNull(shadowOf(host).getNextStartedActivity());

        widget.setIsEditing(() -> false);
        widget.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashAiPageActivity.class.getName(), opened.getComponent().getClassName());
        // The intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A free user restoring on the credit store gets the credit packs listed and stays free (the user server refuses payments). */
    @Test
    public void restoringOnTheCreditStoreListsThePacksAndLeavesAFreeUserFree() throws Exception {
        // A separate store server for this test, stopped in finally even if an assertion fails.
        StoreServer store = StoreServer.start();
        try {
            // The view model as ViewModelInitializer builds it, its repository talking to this run's user server.
            Context context = RuntimeEnvironment.getApplication();
            UserApi userApi = new Retrofit.Builder().baseUrl(store.url())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(UserApi.class);
            BuyCreditViewModel credits = new BuyCreditViewModel(context,
                    new SubscRepository(context, AppBillingManager.getInstance(), userApi), new NetworkUtils(context));

            credits.restorePurchases();
            // Polls while the state is RESTORING_PURCHASE, up to 20 s, idling the main looper so
            // results posted to it are delivered and sleeping 50 ms between passes.
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && credits.getLoadingPurchaseFlow().getValue() == PurchaseState.RESTORING_PURCHASE; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            // Back to NONE once the restore ends.
            assertEquals(PurchaseState.NONE, credits.getLoadingPurchaseFlow().getValue());
            assertEquals(Messages.purchasesRestored, credits.getPendingErrorFlow().getValue());
            // The credit packs must be listed even though nothing was restored.
            assertFalse(credits.getProductsFlow().getValue().isEmpty());
            assertFalse(RemoteClient.INSTANCE.getUserData().isPremium());
        } finally {
            store.stop();
        }
    }
}
