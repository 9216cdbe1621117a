/*
 * Removes a BottomPageEduView from the launcher's drag layer when its fade-out animation ends or
 * is cancelled.
 */
package com.android.launcher3.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissOnAnimationEndListener extends AnimatorListenerAdapter {

    final BottomPageEduView view;

    DismissOnAnimationEndListener(BottomPageEduView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        BottomPageEduView.getLauncher(view).getDragLayer().removeView(this.view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        BottomPageEduView.getLauncher(view).getDragLayer().removeView(this.view);
    }
}
