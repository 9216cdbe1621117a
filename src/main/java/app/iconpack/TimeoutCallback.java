/*
 * Runs when a reward ad finishes loading while the loading dialog is up, carrying the original
 * request's activity, force flag and next action so the ad is shown exactly as first asked.
 */
package app.iconpack;

import kotlin.Unit;

import android.app.Activity;
import android.os.Handler;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

final class TimeoutCallback extends Lambda implements Function0 {
    final Handler handler;
    final RewardHelper helper;
    final Activity activity;
    final boolean force;
    final Function0 onNextAction;

    TimeoutCallback(Handler handler, RewardHelper helper, Activity activity, boolean force, Function0 onNextAction) {
        super(0);
        this.handler = handler;
        this.helper = helper;
        this.activity = activity;
        this.force = force;
        this.onNextAction = onNextAction;
    }

    @Override
    public Object invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    // Cancels the pending timeout and shows the ad that has finished loading.
    public final void invokeAction() {
        handler.removeCallbacksAndMessages(null);
        // Installing ResetAction before showing means a later load callback on the same helper
        // does not show the ad again.
        helper.setPendingAction(ResetAction.INSTANCE);
        helper.showAdAndRun(activity, force, onNextAction);
    }
}
