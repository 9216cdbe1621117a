// Stand-in for Play services base (com.google.android.gms.common), called members only.
package com.google.android.gms.common;

/**
 * This has no intent or status code, unlike Play services' class.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
