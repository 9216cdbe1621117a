/*
 * Deferred remote call that begins exposure for one ad unit id through a service obtained from the
 * outer object.
 */
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

final class l1 extends b1_2.a_2 {

    l1(b1_2 outer, String adUnitId)
    {
        // The inner superclass needs its enclosing b1_2 instance.
        outer.super();
        f = adUnitId;
        g = outer;
    }
    private final String f;
    private final b1_2 g;

    @Override
    final void a() throws RemoteException {
        ((Q0_2) i8.p_2.l(b1_2.d(g))).beginAdUnitExposure(f, b);
    }
}
