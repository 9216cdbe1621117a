/*
 * Indexes a fixed set of CA certificates by subject name so that the issuer of a certificate is
 * confirmed by a signature check, not by name alone. The constructor groups certificates under
 * their subject X500Principal in insertion order; findIssuer narrows to the group named by the
 * certificate's issuer and returns the first member whose public key verifies the signature. Two
 * indexes are equal when their maps are.
 */
package app.trust;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class CertIssuerIndex implements IssuerLookup {
    private final Map issuerIndex;

    public CertIssuerIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        Map index = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal subject = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(subject, "caCert.subjectX500Principal");
            Object certs = index.get(subject);
            // Several CAs may share a subject, so each subject maps to a set; a certificate passed
            // twice is stored once.
            if (certs == null) {
                certs = new LinkedHashSet();
                index.put(subject, certs);
            }
            ((Set) certs).add(caCert);
        }
        this.issuerIndex = index;
    }

    // Returns the CA certificate whose public key verifies the signature of cert, or null.
    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        Intrinsics.checkNotNullParameter(cert, "cert");
        X500Principal issuerPrincipal = cert.getIssuerX500Principal();
        Set issuers = (Set) this.issuerIndex.get(issuerPrincipal);
        Object found = null;
        // No CA with a matching subject name means there is no issuer.
        if (issuers == null) {
            return null;
        }
        for (Object candidate : issuers) {
            Certificate certificate = (X509Certificate) candidate;
            try {
                // verify throws when the key does not match the signature or cannot be used; that
                // candidate is skipped and the next one tried, while the first success ends the
                // loop.
                cert.verify(certificate.getPublicKey());
                found = candidate;
            } catch (Exception e) {
                continue;
            }
            break;
        }
        // Null when every same-named candidate failed verification.
        return (X509Certificate) found;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = other == this ? true : other instanceof CertIssuerIndex && Intrinsics.areEqual(((CertIssuerIndex) other).issuerIndex, this.issuerIndex) ? true : false;
        return result;
    }

    @Override
    public int hashCode() {
        return this.issuerIndex.hashCode();
    }
}
