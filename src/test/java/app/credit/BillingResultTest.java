/*
 * Plain JUnit with no Android runner: it checks that BillingResult.EMPTY and
 * BillingResult$Empty.EMPTY are the same object whichever of the two classes initialises first.
 */
package app.credit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Billing results (plain JVM: each check loads the classes afresh, as a new process does). */
public class BillingResultTest {
    /**
     * The coin shop's state (Empty) may be the first billing result the process loads; the names the
     * subscription screen sets its state by must still hold the one instance.
     */
    @Test
    public void namesHoldTheirInstanceWhicheverLoadsFirst() throws Exception {
        for (String first : new String[]{"app.credit.BillingResult$Empty", "app.credit.BillingResult"}) {
            // Each round uses a new loader over the classes' location and the Kotlin standard
            // library, with the platform loader as parent, so no class loaded earlier is reused
            // and initialisation starts afresh.
            ClassLoader fresh = new java.net.URLClassLoader(new java.net.URL[]{
                    BillingResult.class.getProtectionDomain().getCodeSource().getLocation(),
                    kotlin.jvm.internal.DefaultConstructorMarker.class.getProtectionDomain().getCodeSource().getLocation()},
                    ClassLoader.getPlatformClassLoader());
            // Passing true initialises the named class first, which sets the order under test.
            Class.forName(first, true, fresh);
            Object empty = fresh.loadClass("app.credit.BillingResult").getField("EMPTY").get(null);
            assertNotNull(empty);
            // assertSame demands one object, not two equal ones.
            assertSame(empty, fresh.loadClass("app.credit.BillingResult$Empty").getField("EMPTY").get(null));
        }
    }
}
