// Stand-in for Google Play Billing (com.android.billingclient:billing), called members only.
// No store is reachable here: every purchase attempt stays unpaid; only a test's own call
// (BillingClientImpl.setTestPurchases) makes a purchase exist.
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;
    private String debugMessage = "";

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }

    public static final class Builder {
        private final BillingResult r = new BillingResult();

        public Builder setResponseCode(int code) {
            r.responseCode = code;
            return this;
        }

        public Builder setDebugMessage(String message) {
            r.debugMessage = message;
            return this;
        }

        /**
         * Returns the builder's own object, so later setters still change it; the library's build
         * makes a fresh result.
         */
        public BillingResult build() {
            return r;
        }
    }
}
