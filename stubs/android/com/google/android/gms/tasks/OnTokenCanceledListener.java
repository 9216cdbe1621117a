// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.OnTokenCanceledListener).
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
