/*
 * Opens the coin shop and the after-purchase page under Robolectric and checks what they show from
 * RemoteClient's account state. The credit lives in the RemoteClient singleton, so it is reset to
 * unknown around every test. The coin test first waits on the client's private reloading flag, so
 * a late server answer can't overwrite the credits it then sets.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.elsanor.launcherios.pro.R;
import com.android.launcher3.purchase.PurchaseSuccessActivity;
import com.norravo.ralvetra.purchase.MyCoinsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import remote.RemoteClient;

/** The coin shop and the subscription screens as the store screens open them. */
@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {

    /** The account's credit is a process-wide state: unknown (-1) until the server answers. */
    @Before
    @After
    public void resetCredit() {
        // Running both before and after keeps an earlier test's balance out of this one and this
        // one's out of the next.
        RemoteClient.INSTANCE.setCredit(-1);
    }

    /** The shop shows the balance the user server holds, and follows it when the server changes it. */
    @Test
    public void coinShopShowsTheBalanceOfTheUserAccount() throws Exception {
        ActivityController<MyCoinsActivity> controller = Robolectric.buildActivity(MyCoinsActivity.class).setup();
        TextView balance = controller.get().findViewById(R.id.myCoinsBalance);
        // The shop reloads the account (or the client's init is still on it): wait for that answer,
        // so it can't land on the changes below; the credit held then is shown (none while unknown).
        java.lang.reflect.Field reloading = RemoteClient.class.getDeclaredField("reloading");
        reloading.setAccessible(true);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && (boolean) reloading.get(null); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        int credit = RemoteClient.INSTANCE.getUserData().getCredit();
        // A credit of 12 must read "12"; a credit of -1 must read as an empty string.
        assertEquals(credit >= 0 ? String.valueOf(credit) : "", balance.getText().toString());

        RemoteClient.INSTANCE.setCredit(-1); // unknown (no answer from the server): no number
        // The idle delivers the credit change to the observing view before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", balance.getText().toString());

        RemoteClient.INSTANCE.setCredit(25);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25", balance.getText().toString());
        // Destroying the activity removes its observer of the shared credit.
        controller.destroy();
    }

    /** The after-purchase page, the whole phone screen, names what the account holds: with no purchase verified, still Free. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp")
    public void purchaseSuccessPageShowsAFreeUserAsFree() {
        // The page is built with no purchase intent or verified purchase, so the plan must read
        // Free.
        PurchaseSuccessActivity activity = Robolectric.buildActivity(PurchaseSuccessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView plan = activity.findViewById(R.id.subscDonePackage);
        assertEquals(activity.getString(R.string.free), plan.getText().toString());

        // The activity's views are laid out through the helper from the icon tests, which fills in
        // positions and sizes.
        app.gauge.IconJobsTest.layOut(activity);
        int[] at = new int[2];
        plan.getLocationInWindow(at);
        // The plan's centre must lie within 1 px of the window's centre: in a 400 px wide window
        // it must fall between 199 and 201.
        assertEquals(activity.getWindow().getDecorView().getWidth() / 2, at[0] + plan.getWidth() / 2, 1);
        // A tap on the done button must finish the page.
        app.gauge.IconJobsTest.tap(activity.findViewById(R.id.subscDoneButton));
        assertTrue(activity.isFinishing());
    }
}
