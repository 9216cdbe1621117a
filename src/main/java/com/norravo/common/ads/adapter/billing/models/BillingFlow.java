/*
 * Immutable pair of a purchase-flow state code and an optional payload, which may be null;
 * inProcess is true only for state 1.
 */
package com.norravo.common.ads.adapter.billing.models;

/**
 * State of the purchase flow: 1 launched, 2 purchased, 3 failed or cancelled, 4 pending; carries
 * the purchase when there is one.
 */
public class BillingFlow<T> {
    private final int state;
    private final T data;

    public BillingFlow(int state, T data) {
        this.state = state;
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public T getData() {
        return data;
    }

    public boolean inProcess() {
        return state == 1;
    }
}
