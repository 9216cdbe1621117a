/*
 * Drives the subscription screen under Robolectric against the stub user server. The plan pager
 * fills from the billing store's query on other threads. A buy first reloads the account's
 * payments and, with no store purchase, ends in the purchase-failed toast. Both exits close the
 * page with RESULT_CANCELED, and a "noti" push for the purchase screen posts a notification that
 * opens the page. The main looper is idled by hand in polling loops while the background threads
 * finish.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.firebase.MyFirebaseMessagingService;
import com.elsanor.launcherios.pro.R;
import com.google.firebase.messaging.RemoteMessage;
import com.norravo.common.ads.adapter.billing.ui.activity.SubscActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.notify.AppNotifications;
import premium.upgrade.UpgradeFragment;
import remote.RemoteClient;
import stubs.StoreServer;

/** The subscription screen: the plans come from the billing store; buying without a store purchase stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * The field is static because JUnit makes a new instance of the class for each test; the
     * server then survives across the class's tests.
     */
    private static StoreServer server;

    /** The user server (payment checks refuse); kept for the run, as later store tests may reuse the client. */
    @Before
    public void setUp() {
        // A server starts only when neither this class nor another test has set the URL; it is
        // never stopped.
        if (server == null && System.getProperty("launcher.url.api") == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
    }

    /**
     * The intent carries an entry name and the continue-with-ads flag; the idle lets the first
     * fragment attach before the caller looks.
     */
    private static SubscActivity start(boolean continueWithAds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubscActivity.class)
                .putExtra("extra_subsc_entry", "test")
                .putExtra("show_continue_with_ads_text", continueWithAds);
        SubscActivity activity = Robolectric.buildActivity(SubscActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper while the store query and the pack list load on their own threads. */
    private static RecyclerView.ViewHolder firstCard(ViewPager2 pager) throws InterruptedException {
        // ViewPager2's first child is its internal RecyclerView, whose view holders show the plan
        // cards.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        // Up to 200 rounds of 50 ms gives the store query and pack list about 10 s of real time.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0) {
                // The list is measured and laid out by hand at a fixed 1080 by 1920; without
                // layout findViewHolderForAdapterPosition finds no holder.
                list.measure(1080, 1920);
                list.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
                if (holder != null) return holder;
            }
            Thread.sleep(50);
        }
        // Null on timeout; the caller asserts on it.
        return null;
    }

    @Test
    public void plansFromTheStoreShowAndABuyWithoutStorePurchaseStaysUnpaid() throws Exception {
        SubscActivity activity = start(false);
        // The page opens on UpgradeFragment as its first fragment.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof UpgradeFragment);

        RecyclerView.ViewHolder card = firstCard(activity.findViewById(R.id.pager));
        assertNotNull("no plan card shown", card);
        // The pro package's catalogue holds one Premium pack, weekly and monthly, not yet bought.
        TextView name = card.itemView.findViewById(R.id.txtPackName);
        assertEquals(activity.getString(R.string.premium_package), name.getText().toString());
        assertEquals(android.view.View.VISIBLE, card.itemView.findViewById(R.id.monthButton).getVisibility());
        // The first plan the card shows is titled Weekly.
        assertEquals("Weekly", ((TextView) card.itemView.findViewById(R.id.infoTitleText)).getText().toString());

        // A signed-in device: the buy first reloads the account's payments on a background
        // thread, then starts the store purchase.
        RemoteClient.INSTANCE.initClient(activity.getApplicationContext());
        java.lang.reflect.Field id = RemoteClient.class.getDeclaredField("deviceId");
        java.lang.reflect.Field reloading = RemoteClient.class.getDeclaredField("reloading");
        id.setAccessible(true);
        reloading.setAccessible(true);
        // The loop waits until the private deviceId is non-empty and the reload has ended, so the
        // buy's own reload is the only one left running.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (((String) id.get(null)).isEmpty() || (boolean) reloading.get(null)); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on background threads during the buy are collected, so the test can assert there
        // were none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        card.itemView.findViewById(R.id.yearButton).performClick(); // the weekly plan
        // Right after the click the reload must already be running, which shows the buy starts
        // with the payment reload.
        assertTrue((boolean) reloading.get(null));
        // The failure toast is the end of the buy; the loop waits for it for up to 20 s.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && ShadowToast.getLatestToast() == null; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The handler is restored before the assertions, so a failed assertion can't leave it
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(before);
        assertEquals(activity.getString(R.string.purchaseFailed), ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Collections.emptyList(), crashes);
        // With the stub server refusing payment checks, the account must still not be premium.
        assertFalse(RemoteClient.INSTANCE.isPremiumUser());
    }

    /** Opened with "continue with ads", the page offers it; it closes the page with no purchase. */
    @Test
    public void continueWithAdsClosesWithoutPurchase() {
        // The continue-with-ads flag is true, so the row offering it must be shown.
        SubscActivity activity = start(true);
        android.view.View row = activity.findViewById(R.id.rowOne);
        assertEquals(android.view.View.VISIBLE, row.getVisibility());
        row.performClick();
        assertTrue(activity.isFinishing());
        // RESULT_CANCELED is also the result of an activity that never called setResult, so this
        // proves no purchase result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Without it, the close button at the page's top, by finger on a phone, closes the page with no purchase. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void closeButtonClosesWithoutPurchase() throws Exception {
        SubscActivity activity = start(false);
        // The page takes no tap while its loading cover shows (the plans loading from the store).
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && activity.findViewById(R.id.rightFrame).getVisibility() == android.view.View.VISIBLE; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        app.gauge.IconJobsTest.layOut(activity);
        // The tap goes through the helper at the laid-out position, so it is a finger's tap on the
        // close button rather than a performClick.
        app.gauge.IconJobsTest.tap(activity.findViewById(R.id.badgeTwo));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** A "noti" push naming the purchase screen posts a notification that opens the subscription page. */
    @Test
    public void pushMessageForThePurchaseScreenPostsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The notification permission is granted and the channels are made before the push, so
        // posting can succeed.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppNotifications.createChannels(app);
        start(false); // pushes are handled only while the app is in the foreground
        Bundle message = new Bundle();
        message.putString("type", "noti");
        message.putString("intent_screen", "purchase");
        // RemoteMessage reads keys with the gcm.notification prefix as its notification payload;
        // this one is the title.
        message.putString("gcm.notification.title", "Go Premium");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Exactly one notification must be posted for the push.
        assertEquals(1, shadowOf(manager).size());
        android.app.Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Go Premium", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals(SubscActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
