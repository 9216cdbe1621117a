// Stand-in for Play services Tasks (com.google.android.gms.tasks), called members only.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
