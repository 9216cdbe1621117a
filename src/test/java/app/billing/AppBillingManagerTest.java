/*
 * Tests AppBillingManager, a process-wide singleton, against a BillingClientImpl whose purchases
 * each test sets beforehand. connect loads the config and runs the main looper until the manager
 * reports a connection and knows the yearly product. The tests then check a subscription launch,
 * the catalogue replaced from a config value, and a preset purchase opening the gate. State
 * outlives each test, so every test waits for its own data rather than the first change it sees.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import ads.AppConfig;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.norravo.common.ads.adapter.billing.models.PurchaseResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The catalogue is loaded as the app loads it; the store stand-in takes no payment. */
@RunWith(RobolectricTestRunner.class)
public class AppBillingManagerTest {

    /**
     * Uses the default limit of 10 seconds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 10_000);
    }

    /** Runs the main looper until done, or until the time is up: the result comes through background threads. */
    private static void await(BooleanSupplier done, long millis) throws InterruptedException {
        // Returns on timeout without failing, so callers assert afterwards. The extra idle after
        // the loop runs callbacks posted during the last sleep.
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline && !done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AppBillingManager connect(Application app) throws InterruptedException {
        // loadConfig starts the connection and the product query in the background.
        AppBillingManager manager = AppBillingManager.getInstance();
        manager.loadConfig(app);
        // Ready means the connection flag is TRUE and the yearly product's details are known.
        await(() -> Boolean.TRUE.equals(manager.connectionStateData.getValue())
                && manager.getProductDetails("com.alretra.launcherios.pro.yearly") != null);
        return manager;
    }

    @Test
    public void subscriptionAttemptIsListedButStaysUnpaid() throws Exception {
        // No purchases are set, so isProductPurchased is expected to stay false.
        BillingClientImpl.setTestPurchases(Collections.emptyList());
        AppBillingManager manager = connect(RuntimeEnvironment.getApplication());
        // The catalogue falls back to the app's product ids when Remote Config has none.
        assertNotNull(manager.getProductDetails("com.alretra.launcherios.premium.monthly"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The response code is returned at once from launchSubsPurchase.
        int code = manager.launchSubsPurchase(activity, "com.alretra.launcherios.pro.yearly", null, null);
        // A condition that is never true simply runs the looper for 2 s, so any asynchronous
        // purchase callback arrives before the checks.
        await(() -> false, 2_000);

        assertEquals(3, code); // BILLING_UNAVAILABLE: no store can take payment here
        assertFalse(manager.isProductPurchased());
    }

    @Test
    public void subscriptionsFromConfigReplaceTheBuiltInList() throws Exception {
        BillingClientImpl.setTestPurchases(Collections.emptyList());
        // The application's start loads the built-in catalogue in the background: let it land first,
        // or it may land after this test's and replace it.
        await(() -> AppBillingManager.getInstance().getProductDetails("com.alretra.launcherios.pro.yearly") != null);
        // AppConfig is shared across tests, so the finally block below undoes both changes.
        AppConfig config = AppConfig.getInstance();
        // A local override of the Remote Config value, as the debug config screen sets it.
        config.setUseLocalConfig(true);
        // A JSON list holding a single weekly product.
        config.putString("payment_setting", "[{\"id\":\"com.alretra.launcherios.premium.weekly\","
                + "\"title\":\"Premium\",\"description\":\"All features\",\"is_show\":true}]");
        try {
            AppBillingManager manager = AppBillingManager.getInstance();
            manager.loadConfig(RuntimeEnvironment.getApplication());
            // Waits until the weekly product from the config is loaded.
            await(() -> manager.getProductDetails("com.alretra.launcherios.premium.weekly") != null);

            assertNotNull(manager.getProductDetails("com.alretra.launcherios.premium.weekly"));
            // The yearly product being gone shows the list was replaced, not merged.
            assertNull(manager.getProductDetails("com.alretra.launcherios.pro.yearly"));
        } finally {
            config.removeLocalConfig("payment_setting");
            config.setUseLocalConfig(false);
        }
    }

    @Test
    public void purchaseSetByTheTestOpensTheGate() throws Exception {
        // A purchase built from JSON. Its purchaseToken "tok-1" identifies it in the wait below.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.elsanor.launcherios.pro\","
                + "\"productId\":\"com.alretra.launcherios.pro\",\"purchaseTime\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"tok-1\",\"acknowledged\":true}", "sig");
        // Set before connect, so the purchase query made during loadConfig returns it.
        BillingClientImpl.setTestPurchases(Collections.singletonList(purchase));
        AppBillingManager manager = connect(RuntimeEnvironment.getApplication());
        // The manager is a process-wide singleton: a purchase of an earlier test may still be listed
        // until the refill of this loadConfig is in, so wait for this test's own purchase.
        await(() -> {
            List<?> list = (List<?>) manager.inappPurchasesData.getValue();
            // Exactly one listed purchase, and it must carry this test's token.
            return list != null && list.size() == 1
                    && "tok-1".equals(((PurchaseResult) list.get(0)).getPurchaseToken());
        });

        // The gate opens only after the purchase list holds this test's purchase.
        assertTrue(manager.isProductPurchased());
        List<?> saved = (List<?>) manager.inappPurchasesData.getValue();
        assertEquals(1, saved.size());
    }
}
