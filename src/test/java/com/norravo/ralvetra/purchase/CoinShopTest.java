/*
 * Exercises the coin shop two ways: through the whole MyCoinsActivity against the stub store
 * server and the test billing client, and by binding one discounted pack row straight into a
 * PurchaseAdapter. The activity test drives everything from the main looper. It reports the
 * network by hand and polls with idleUntil until the list and balance fill. It then lays the list
 * out so its rows exist, taps a pack, taps restore and finally injects a purchase. The adapter
 * test records what each of the adapter's four callbacks receives in calls, so a tap can be traced
 * to the one that fired.
 */
package com.norravo.ralvetra.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppBillingManager;
import app.billing.BillingJobsTest;
import app.resources.ids.ViewIds;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.Purchase;
import com.elsanor.launcherios.pro.R;
import com.norravo.common.ads.adapter.billing.models.CreditProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Unit;
import remote.RemoteClient;
import stubs.StoreServer;

/** The coin shop: its packs from the store server, a buy, restore; and a discounted coin pack row. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {
    /** RemoteClient builds its Retrofit once per process: the store server is set before the first. */
    @Before
    public void setUp() {
        // Only the first test in the process starts a server; later tests see the property already
        // set and reuse that server.
        if (System.getProperty("launcher.url.api") == null) {
            System.setProperty("launcher.url.api", StoreServer.start().url());
        }
    }

    /**
     * Holds what the callbacks receive, in order: a tagged string for each of the first three
     * callbacks, and the product object itself for the fourth.
     */
    private final List<Object> calls = new ArrayList<>();
    /**
     * Each callback returns Unit.INSTANCE because it stands in for a Kotlin function returning
     * Unit; apart from recording its call it does nothing.
     */
    private final PurchaseAdapter adapter = new PurchaseAdapter(
            bonus -> { calls.add("ads " + bonus); return Unit.INSTANCE; },
            bonus -> { calls.add("notify " + bonus); return Unit.INSTANCE; },
            () -> { calls.add("pro"); return Unit.INSTANCE; },
            product -> { calls.add(product); return Unit.INSTANCE; });

    /**
     * Builds and binds one holder for the item at position 0 without any RecyclerView, so the
     * row's views can be read and clicked directly.
     */
    private RecyclerView.ViewHolder bindOnly(PurchaseListItem item) {
        // The row's views are inflated in a context carrying a Material Components theme rather
        // than in the bare application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        adapter.submitList(Collections.singletonList(item));
        // The FrameLayout parent only supplies a context and layout params; the view type is taken
        // from the item just submitted.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * The shop lists the coin packs of the store's list_iap under the go-pro card; a buy goes to Play
     * Billing, which refuses it (unpaid), restore finds nothing, and the balance stays.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void shopListsTheStorePacksAndABuyStaysUnpaid() throws Exception {
        MyCoinsActivity shop = Robolectric.buildActivity(MyCoinsActivity.class).setup().get();
        // A device reports its network to the callback at once; Robolectric does not.
        ConnectivityManager cm = shop.getSystemService(ConnectivityManager.class);
        // Each callback the activity registered is told the active network is available, so
        // whatever the activity waits on a network for can go ahead.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        RecyclerView list = shop.findViewById(R.id.myCoinsList);
        TextView balance = shop.findViewById(R.id.myCoinsBalance);
        // Four rows are expected (the go-pro card, the buy-coins caption and the two packs the
        // server lists), and the balance must have text before it is recorded.
        idleUntil(() -> list.getAdapter().getItemCount() == 4 && balance.length() > 0);
        String before = balance.getText().toString();
        // Without a measure and layout pass the RecyclerView has no child views, and the
        // getChildAt calls below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // The go-pro card, the "Buy coins" row, then the packs of iap.json.
        assertEquals(shop.getString(R.string.billing_pro_title), text(list.getChildAt(0), R.id.card_label));
        BillingJobsTest.assertReads(list.getChildAt(0), list.getChildAt(0).findViewById(R.id.card_label), 4.5);
        assertEquals(shop.getString(R.string.store_buy_coins_label), text(list.getChildAt(1), R.id.caption));
        assertEquals("100 coins", text(list.getChildAt(2), R.id.description_text));
        assertEquals("500 coins", text(list.getChildAt(3), R.id.description_text));

        // Rows share one click debounce per process; an earlier test's tap must not swallow this one.
        java.lang.reflect.Field lastClick = Class.forName("app.prefs.ViewExtensionsKt").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // Setting the static back to 0 makes the tap below count as the first one since the
        // process started.
        lastClick.set(null, 0L);
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The billing client refuses to start the purchase, so the shop shows purchaseStartFailed
        // and nothing is bought.
        assertEquals(shop.getString(R.string.purchaseStartFailed), ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.myCoinsRestore).performClick();
        String restored = shop.getString(R.string.purchasesRestored);
        idleUntil(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(restored, ShadowToast.getTextOfLatestToast());
        // Restore found nothing: the user is still not premium and the balance reads exactly as it
        // did before the buy.
        assertFalse(RemoteClient.INSTANCE.isPremiumUser());
        assertEquals(before, balance.getText().toString());

        // Once the store reports the pack bought (only this test sets a purchase), the shop says what came in.
        BillingClientImpl.setTestPurchases(Collections.singletonList(new Purchase("{\"orderId\":\"GPA.5\","
                + "\"productId\":\"credit_500\",\"purchaseState\":0,\"purchaseToken\":\"tok-5\"}", "sig")));
        try {
            AppBillingManager.getInstance().queryAllPurchases(); // as on the return from the store's sheet
            idleUntil(() -> shop.getSupportFragmentManager().findFragmentByTag("PurchaseSuccessDialog") != null);
            View dialog = ((PurchaseSuccessDialog) shop.getSupportFragmentManager().findFragmentByTag("PurchaseSuccessDialog")).requireView();
            assertEquals("+500 coins", text(dialog, R.id.dialogValue));
            // The dialog's first child must carry a background drawable.
            assertNotNull("a card behind the words", ((android.view.ViewGroup) dialog).getChildAt(0).getBackground());
            BillingJobsTest.assertReads(dialog, dialog.findViewById(R.id.primaryText), 4.5); // its OK on its button
        } finally {
            // Reset in finally, so a failing assertion cannot leave the purchase or the credit set
            // for later tests in the same process.
            BillingClientImpl.setTestPurchases(Collections.emptyList());
            RemoteClient.INSTANCE.setCredit(-1);
        }
    }

    /** Runs the main looper (and its clock) while the server answers, for at most 5 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps 50 ms of real time so the server's threads can answer, then advances
        // the looper clock by 50 ms so delayed posts run. When time runs out it returns without
        // failing, and the caller's assertion reports the problem.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !done.getAsBoolean(); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Same lookup as the ViewHolder overload, but it takes any view, such as a list child or the
     * dialog's root.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void discountedPackShowsCoinsAndStruckAmountAndTapBuysIt() {
        // The assertions below show that 150 is this product's coin count and 20 its discount
        // percentage.
        CreditProduct product = new CreditProduct(5, "coins_150", 150, 20, true, null);
        RecyclerView.ViewHolder holder = bindOnly(new PurchaseListItem.PurchaseItem(product));

        assertEquals("150 coins", text(holder, ViewIds.description_text));
        // (100 - 20) * 150 / 100
        assertEquals("120 coins", text(holder, ViewIds.secondary_text));
        assertEquals("-20%", text(holder, ViewIds.primary_text));
        // The whole row is the click target. Afterwards calls must hold just the product, so only
        // the fourth callback fired.
        holder.itemView.performClick();
        assertEquals(Collections.singletonList(product), calls);
    }
}
