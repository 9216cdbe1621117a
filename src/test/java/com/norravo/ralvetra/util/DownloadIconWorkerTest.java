/*
 * Runs DownloadIconWorker for real under Robolectric against a stub store server that is started
 * fresh for each test and stopped after it. WorkManager holds the work until its network
 * constraint is met. So run keeps feeding network callbacks through connectNetwork while it idles
 * the main looper and polls the work's state. The test then checks that the icon_202 zip was
 * unpacked as non-empty PNGs under files/icon_packs/icon_202.
 */
package com.norravo.ralvetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.io.File;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StoreServer;

/** Applying a theme downloads its icon pack zip from the store and unpacks it under files/icon_packs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadIconWorkerTest {
    private StoreServer server;
    private Context context;

    @Before
    public void setUp() {
        server = StoreServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Robolectric reports a network but never calls WorkManager's network callbacks; call them. */
    private void connectNetwork() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        Network network = cm.getActiveNetwork();
        // Internet, validated, unmetered, not roaming and the other capabilities are added, plus a
        // Wi-Fi transport, so that a network of any kind the work might ask for is on offer.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        for (int cap : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
                NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED}) {
            shadowOf(caps).addCapability(cap);
        }
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Every registered callback is told in turn that the network appeared, what it can do, and
        // that it is not blocked.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onAvailable(network);
            cb.onCapabilitiesChanged(network, caps);
            cb.onBlockedStatusChanged(network, false);
        }
    }

    private WorkInfo.State run(String url) throws Exception {
        // The returned UUID is the key for looking up the work's state on each pass.
        UUID id = DownloadIconWorker.Companion.enqueue(context, url);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Reporting the network again on every pass also reaches callbacks that were
            // registered after an earlier pass.
            connectNetwork();
            WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(id).get();
            // Any finished state (succeeded, failed or cancelled) ends the wait and is returned
            // for the caller to assert on.
            if (info != null && info.getState().isFinished()) return info.getState();
            Thread.sleep(50);
        }
        // After 100 passes (at least 5 s of sleeping at 50 ms each), the failure reports the state
        // and the number of network callbacks, which tells a stuck constraint from a slow worker.
        WorkInfo info = WorkManager.getInstance(context).getWorkInfoById(id).get();
        throw new AssertionError("state " + (info == null ? null : info.getState()) + " callbacks "
                + shadowOf(context.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
    }

    @Test
    public void downloadsAndUnpacksIconZip() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, run(server.url() + "zip/icon_202.zip"));
        // The unpack directory is named after the zip file, without its .zip suffix.
        File dir = new File(context.getFilesDir(), "icon_packs/icon_202");
        assertTrue(new File(dir, "background.png").length() > 0);
        assertTrue(new File(dir, "foreground.png").length() > 0);
    }
}
