/*
 * Exercises RemoteClient's account setup and purchase check against one StoreServer per JVM. The
 * server's URL is published through the launcher.url.api system property before the client is
 * first used. RemoteClient is a process-wide object, so tests reset its private static fields
 * through reflection to simulate a fresh install. Kotlin suspend functions are called from Java
 * through BuildersKt.runBlocking, passing the continuation each lambda receives.
 */
package remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubs.StoreServer;

/** The user account behind the store, against the local store server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteClientTest {
    /** RemoteClient builds its Retrofit once per process, so all tests share one server. */
    private static StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        // Only the first test starts the server, and the property must be set before RemoteClient
        // is first touched, because the URL is read when its Retrofit is built.
        if (server == null) {
            server = StoreServer.start();
            System.setProperty("launcher.url.api", server.url());
        }
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * The install's advertising id gives a hashed device id; the server opens the account with the
     * start credit the app sends (30 in the pro build), and the user stays without premium.
     */
    @Test
    public void initClientOpensAFreeAccountWithTheStartCredit() throws Exception {
        // A fresh install: the process-wide client may still hold an earlier test's device id.
        java.lang.reflect.Field device = RemoteClient.class.getDeclaredField("deviceId");
        // The field is private and static, so it is opened with setAccessible and set with a null
        // receiver.
        device.setAccessible(true);
        device.set(null, "");
        RemoteClient.INSTANCE.initClient(context);
        // runBlocking blocks this thread until loadDeviceId resumes; the lambda's second argument
        // is the continuation the suspend call needs.
        String id = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RemoteClient.INSTANCE.loadDeviceId(context, cont));
        // Only the length is checked, because the value depends on the advertising id.
        assertEquals(32, id.length());
        // A credit of 30 shows the account was opened with the start credit the app sent.
        assertEquals(30, RemoteClient.INSTANCE.getUserData().getCredit());
        assertFalse(RemoteClient.INSTANCE.isPremiumUser());
    }

    /** A second init while the first still runs replaces it; a caller waiting for the id still gets one. */
    @Test
    public void initClientCalledTwiceStillGivesTheDeviceId() throws Exception {
        java.lang.reflect.Field device = RemoteClient.class.getDeclaredField("deviceId");
        device.setAccessible(true);
        device.set(null, "");
        java.lang.reflect.Field init = RemoteClient.class.getDeclaredField("initJob");
        init.setAccessible(true);
        RemoteClient.INSTANCE.initClient(context);
        // The first init's job is captured before the second call replaces it in initJob.
        kotlinx.coroutines.Job first = (kotlinx.coroutines.Job) init.get(null);
        RemoteClient.INSTANCE.initClient(context);
        // join returns once the job completes or is cancelled, so the test goes on even when the
        // second init cancelled the first.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> first.join(cont));
        String id = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RemoteClient.INSTANCE.loadDeviceId(context, cont));
        // Even after that replacement, a caller waiting for the id still receives a full
        // 32-character one.
        assertEquals(32, id.length());
    }

    /** The server never verifies a purchase: the check answers null and premium stays off. */
    @Test
    public void paymentCheckIsRefused() throws Exception {
        RemoteClient.INSTANCE.init(context, "key", "1.0");
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RemoteClient.INSTANCE.checkPaymentOrNull("order-1", "com.alretra.launcherios.premium.month", cont));
        assertNull(result);
        assertFalse(RemoteClient.INSTANCE.isPremiumUser());
    }
}
