/*
 * Enumerates five purchase states, with NONE as the first constant.
 */
package app.credit;

public enum PurchaseState {
    NONE,
    RESTORING_PURCHASE,
    LOADING_PURCHASE,
    NOT_AVAILABLE,
    LOADING_STORE
}
