/*
 * Gates the caller's next action on the reward: onRewarded sets a flag that onDismiss reads,
 * running the action only when a reward was recorded and otherwise showing a short toast that no
 * reward was earned.
 */
package app.iconpack;

import app.resources.ids.StringIds;

import android.app.Activity;
import android.widget.Toast;

import admanager.OnDismissListener;

import kotlin.jvm.functions.Function0;

public final class DismissListener implements OnDismissListener {
    final Function0 onNextAction;
    final Activity activity;
    final RewardHelper helper;
    final boolean force;

    /**
     * Starts false and is only ever set to true, so each ad show needs a fresh listener, which
     * RewardHelper.showAd creates.
     */
    private boolean rewarded;

    DismissListener(Function0 onNextAction, Activity activity, RewardHelper helper, boolean force) {
        this.onNextAction = onNextAction;
        this.activity = activity;
        this.helper = helper;
        this.force = force;
    }

    @Override
    public void onDismiss() {
        if (rewarded) {
            onNextAction.invoke();
        } else {
            Toast.makeText(activity, activity.getString(StringIds.rewardNotEarned), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRewarded() {
        rewarded =true;
    }
}
