/*
 * Callbacks through which LockScreenReceiver reports screen on and off, the three call states, and
 * fingerprint error, failure and success.
 */
package com.alretra.lockscreen.receivers;

/**
 * What LockScreenReceiver hands on: screen, call-state and fingerprint events.
 */
public interface LockScreenListener {

    void screenOff();

    void screenOn();

    void ringing();

    void offHook();

    void idle();

    void fingerError();

    void fingerFailed();

    void fingerSuccess();
}
