// Stand-in for Play services Tasks (com.google.android.gms.tasks), called members only.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
