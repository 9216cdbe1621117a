/*
 * Declares the contract for turning the certificate list presented for a host into a cleaned list,
 * and a Companion factory that obtains the implementation from the current OkHttp Platform for a
 * given trust manager.
 */
package app.trust;

import okhttp3.internal.platform.Platform;

import java.util.List;

import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChainCleaner {

    public static final class Factory {
        private Factory() {
            super();
        }

        public final ChainCleaner create(X509TrustManager trustManager) {
            Intrinsics.checkNotNullParameter(trustManager, "trustManager");
            // The platform chooses the implementation that fits the trust manager; this method
            // adds only the null check.
            return Platform.Companion.get().buildCertificateChainCleaner(trustManager);
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Factory Companion = new Factory(null);

    public abstract List clean(List certificates, String host);
}
