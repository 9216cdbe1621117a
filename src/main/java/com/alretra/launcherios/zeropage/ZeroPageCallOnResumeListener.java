/*
 * Single-method callback taking a Runnable; implementers decide when it runs.
 */
package com.alretra.launcherios.zeropage;

public interface ZeroPageCallOnResumeListener {

    void callOnResume(Runnable runnable);
}
