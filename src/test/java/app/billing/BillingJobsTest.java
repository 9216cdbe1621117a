/*
 * Checks, under Robolectric, that a billing purchase takes the pro badge off the icon-shape
 * editor, that a premium account from the user server removes the store's ad footer while the free
 * banner's words keep their contrast, that a premium store tab survives the empty banner
 * carousel's auto-scroll, and that the FCM service turns a weather push into a notification and an
 * update push into a local broadcast. Background work runs on real threads, so await polls with
 * main-looper idles. Each test restores the shared singletons and system properties it touches in
 * a finally block, so later tests start from an empty state.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.android.launcher3.R;
import com.android.launcher3.feature.weather.SplashWeatherActivity;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norravo.common.ads.adapter.remote.dto.UserData;
import com.norravo.ralvetra.theme_pack.RalveTraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.gauge.IconGroup;
import app.gauge.OptionListSection;
import app.notify.AppNotifications;
import app.resources.ids.ViewIds;
import app.ui.binding2.ImageTextBinding;
import remote.RemoteClient;
import stubs.StoreServer;
import stubs.WeatherServer;

/** Premium gates after a purchase, and the pushes the FCM service acts on. */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {
    /**
     * The Robolectric application, shared by all tests; it is the context for the billing manager,
     * the weather repository and the notification manager whose posted notifications the tests
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls done for up to 20 s of wall-clock time, idling the main looper before each check so
     * results posted back from background threads get delivered; it returns silently on timeout,
     * so callers follow it with their own assertion, and with () -> false it is simply a 20 s
     * settle period.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads real time to run; without it the loop would spin
            // on idle calls that have nothing to deliver.
            Thread.sleep(20);
        }
        // One more idle after the loop flushes whatever the last successful check's work posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pushes are handled only while one of the app's screens is started. */
    private void push(String type) {
        // A started Activity puts the app in the foreground, which push handling requires.
        Robolectric.buildActivity(Activity.class).setup();
        Bundle message = new Bundle();
        // Only the "type" key is set; the two push tests send "weather_forecast" and
        // "in_app_update" through it.
        message.putString("type", type);
        // The service is created but never started by an intent; onMessageReceived is called
        // directly, as FCM would call it.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(message));
        // Idling delivers what the service posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the icon image of child 1 of the shape section's scroll row; its visibility is the
     * pro badge this test watches: VISIBLE before a purchase, GONE after it.
     */
    private static View samsungShapeBadge(OptionListSection shapes) {
        ViewGroup row = shapes.getView().findViewById(ViewIds.scrollRow);
        return ImageTextBinding.bind(row.getChildAt(1)).iconImage; // IOS, SAMSUNG, ...: SAMSUNG is pro
    }

    /** Asserts that the text reads at need:1 or more on each pixel drawn behind it (the text hidden) in under, over the window's ground. */
    public static void assertReads(View under, TextView text, double need) {
        // The text colour is saved so it can be restored after the hidden pass, and it is the
        // foreground of every contrast check.
        int colour = text.getCurrentTextColor();
        // The bitmap matches under's size, so its pixels are in under's coordinates.
        Bitmap behind = Bitmap.createBitmap(under.getWidth(), under.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(behind);
        // The window ground is drawn first over the whole bitmap, so translucent parts of under
        // blend onto it as they do on screen.
        text.getRootView().getBackground().setBounds(0, 0, behind.getWidth(), behind.getHeight());
        text.getRootView().getBackground().draw(canvas);
        // A transparent text colour leaves only what lies behind the glyphs in the bitmap; the
        // colour is put back at once, so the view is unchanged afterwards.
        text.setTextColor(Color.TRANSPARENT);
        under.draw(canvas);
        text.setTextColor(colour);
        // The text's own bounds are mapped into under's coordinates, which needs text to be a
        // descendant of under and under to be a ViewGroup.
        Rect box = new Rect(0, 0, text.getWidth(), text.getHeight());
        ((ViewGroup) under).offsetDescendantRectToMyCoords(text, box);
        // A zero-size box would make the pixel loops check nothing and pass, so layout is asserted
        // first.
        assertTrue(text.getText() + " not laid out", box.width() > 0 && box.height() > 0);
        for (int y = box.top; y < box.bottom; y++) {
            for (int x = box.left; x < box.right; x++) {
                // This is the usual luminance contrast ratio: black text on white gives 21:1,
                // while the same colour on itself gives 1:1 and fails any need above 1.
                double ratio = ColorUtils.calculateContrast(colour, behind.getPixel(x, y));
                assertTrue(String.format("%s: #%08X on #%08X, %.2f:1", text.getText(), colour, behind.getPixel(x, y), ratio), ratio >= need);
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purchaseUnlocksProShapesAndPremiumAccountHidesTheStoreAd() throws Exception {
        // The user server's URL is read from this property; a stub server starts only when no
        // earlier test set it, so one server serves the whole process.
        if (System.getProperty("launcher.url.api") == null) {
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
        // The manager is a process-wide singleton, so its purchases outlive this test; the finally
        // block reloads it empty.
        AppBillingManager manager = AppBillingManager.getInstance();
        try {
            // With no test purchases the account holds nothing pro, so the shape editor must still
            // show the badge.
            BillingClientImpl.setTestPurchases(Collections.emptyList());
            manager.loadConfig(app);
            // loadConfig connects asynchronously; the wait ends once connectionStateData reports
            // true.
            await(() -> Boolean.TRUE.equals(manager.connectionStateData.getValue()));
            // The shape group's settings provider builds its sections for a parent view; the first
            // one is the option list holding the shapes.
            OptionListSection shapes = (OptionListSection) IconGroup.SHAPE.settingsProvider()
                    .invoke(new FrameLayout(app)).get(0);
            assertEquals(View.VISIBLE, samsungShapeBadge(shapes).getVisibility());

            // A single acknowledged purchase in purchaseState 0 for the pro product id stands for
            // a completed buy.
            BillingClientImpl.setTestPurchases(Collections.singletonList(new Purchase(
                    "{\"orderId\":\"GPA.2\",\"packageName\":\"com.elsanor.launcherios.pro\","
                    + "\"productId\":\"com.alretra.launcherios.pro\",\"purchaseTime\":1,\"purchaseState\":0,"
                    + "\"purchaseToken\":\"tok-2\",\"acknowledged\":true}", "sig")));
            manager.loadConfig(app);
            // loadConfig refills the purchases on a background thread; the editor re-reads the
            // pro state on save (refreshProBadges), so the badge goes once the refill is in.
            await(() -> {
                shapes.refreshProBadges();
                return samsungShapeBadge(shapes).getVisibility() == View.GONE;
            });
            // Repeated after the wait, because await returns silently on timeout.
            assertEquals(View.GONE, samsungShapeBadge(shapes).getVisibility());

            // The store's profile tab shows an ad footer; a premium account (as the user server
            // reports one) takes it away.
            RalveTraActivity store = Robolectric.buildActivity(RalveTraActivity.class,
                    new Intent(app, RalveTraActivity.class).putExtra("extra_theme_nav", 3)).setup().get();
            // A free account, differing from the premium one set further down only in the second
            // and third arguments.
            RemoteClient.INSTANCE.setUserData(new UserData(5, false, 0, null, null));
            // No condition is waited on here: the footer may already be VISIBLE before the update
            // lands, so the full 20 s of idling lets it settle first.
            await(() -> false);
            assertEquals(View.VISIBLE, store.findViewById(ViewIds.footerFrame).getVisibility());
            // Above, a free account's Go Premium banner: its words read on its colours (18sp bold 3:1, 14sp 4.5:1).
            View banner = ((RecyclerView) store.findViewById(ViewIds.stepList)).getChildAt(0);
            assertReads(banner, banner.findViewById(ViewIds.secondaryText), 3);
            assertReads(banner, banner.findViewById(ViewIds.primaryText), 4.5);
            RemoteClient.INSTANCE.setUserData(new UserData(5, true, UserData.TYPE_PREMIUM, null, null));
            // The footer hides only once the premium user data has reached the tab through the
            // looper.
            await(() -> store.findViewById(ViewIds.footerFrame).getVisibility() == View.GONE);
            assertEquals(View.GONE, store.findViewById(ViewIds.footerFrame).getVisibility());
        } finally {
            // Reset order matters: empty purchases are set, then reloaded so the manager drops its
            // pro state, then the user data returns to the default, so no premium state leaks into
            // later tests.
            BillingClientImpl.setTestPurchases(Collections.emptyList());
            manager.loadConfig(app);
            RemoteClient.INSTANCE.setUserData(new UserData());
        }
    }

    /** A premium account does not get the Go Premium banner, the only one: its profile tab lives past the empty carousel's 3 s auto-scroll. */
    @Test
    public void premiumAccountsProfileTabOutlivesTheEmptyBannerAutoScroll() throws Exception {
        if (System.getProperty("launcher.url.api") == null) {
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
        // The premium account is set before the activity is built, so the tab never gets the Go
        // Premium banner and its carousel starts empty.
        RemoteClient.INSTANCE.setUserData(new UserData(5, true, UserData.TYPE_PREMIUM, null, null));
        // The default handler is replaced below and must be restored in finally, or later tests
        // would lose their crashes.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            RalveTraActivity store = Robolectric.buildActivity(RalveTraActivity.class,
                    new Intent(app, RalveTraActivity.class).putExtra("extra_theme_nav", 3)).setup().get();
            RecyclerView banners = store.findViewById(ViewIds.stepList);
            // The banner adapter is set asynchronously; the auto-scroll is only scheduled once it
            // exists.
            await(() -> banners.getAdapter() != null);
            List<Throwable> crashes = new ArrayList<>();
            // Throwables reported to the default handler during the idle are collected instead of
            // ending the run, so the test can assert that none occurred.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
            // Seven seconds of virtual time pass the 3 s auto-scroll at least twice without any
            // real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
            assertEquals(0, banners.getAdapter().getItemCount());
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            RemoteClient.INSTANCE.setUserData(new UserData());
        }
    }

    @Test
    public void weatherForecastPushPostsTheWeatherOfTheSavedPlace() throws Exception {
        // A stub weather server whose URL the repository reads from launcher.url.weather; it is
        // stopped in finally.
        WeatherServer server = WeatherServer.start();
        System.setProperty("launcher.url.weather", server.url());
        // The saved place is given as latitude,longitude through a property, cleared afterwards.
        System.setProperty("launcher.location", "48.85,2.35");
        // Location lets the repository resolve the place; the notification permission lets the
        // service post.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        try {
            WeatherRepository repository = WeatherRepository.Companion.getInstance(app);
            repository.loadWeather();
            // Both the weather and the city must be cached, since the notification title is built
            // from the city's name.
            await(() -> repository.getCachedWeather() != null && repository.getCachedCity() != null);
            // Channels are created before the push so the notification has a channel to be posted
            // on.
            AppNotifications.createChannels(app);

            push("weather_forecast");

            // 1001 is the id under which the weather notification is looked up.
            Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1001);
            assertNotNull("no weather notification", posted);
            // The expected title is the tabWeather string formatted with the cached city's name.
            assertEquals(app.getString(R.string.tabWeather, repository.getCachedCity().getName()),
                    posted.extras.getString(Notification.EXTRA_TITLE));
            // The saved content intent must open SplashWeatherActivity.
            assertEquals(SplashWeatherActivity.class.getName(),
                    shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        } finally {
            System.clearProperty("launcher.url.weather");
            System.clearProperty("launcher.location");
            server.stop();
        }
    }

    /** The update push posts nothing: it is passed on in the app as the "in_app_update" broadcast. */
    @Test
    public void inAppUpdatePushIsPassedOnInsideTheApp() {
        List<Intent> received = new ArrayList<>();
        // The receiver is registered before the push, so the broadcast can't be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("in_app_update"));

        push("in_app_update");

        // Exactly one broadcast arrives, and the notification manager holds nothing.
        assertEquals(1, received.size());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }
}
