/*
 * An activity that receives purchase, token, dialog and rating callbacks through its public on...
 * methods, each of which forwards unchanged to one private handler. Those handlers call native
 * helpers, store the received purchase state, dismiss dialogs, open the lock-screen permission
 * screen or force a launcher reload and finish. The lifecycle methods, clicks, activity results,
 * preference changes and permission results are native methods. The static helpers only log task
 * outcomes or dismiss dialogs.
 */
package com.alretra.launcherios.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.alretra.launcher3.LauncherAppState;
import com.alretra.launcherios.activities.base.BaseActivity2;
import com.alretra.launcherios.util.LogUtils;
import com.alretra.lockscreen.screens.PermissionLockScreenActivity;

import com.google.android.gms.tasks.Task;
import d.c.a.d.a.a.b_2;

import java.util.Locale;

import np.dcc.protect.EntryPoint;

public class SettingIOS extends BaseActivity2 implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public void onPurchaseStateChanged(d.c.a.d.a.a.a state) {
        applyPurchaseState(state);
    }


    public void onPurchaseUpdate(d.c.a.d.a.a.a state) {
        applyPurchaseUpdate(state);
    }

    public void onFailure(Exception e) {
        handleFailure(e);
    }

    public void onLockScreenDialogClick(DialogInterface dialog, int which) {
        openLockScreenSettings(dialog, which);
    }

    public void onTokenResult(Task task) {
        handleTokenResult(task);
    }

    public void onActionClicked(View view) {
        onViewAction(view);
    }

    public void onReloadDialogClick(Dialog dialog, View view) {
        confirmReloadAndFinish(dialog, view);
    }

    public void onRatingDialogClick(RatingBar ratingBar, Dialog bsd, View view) {
        submitRating(ratingBar, bsd, view);
    }

    protected SharedPreferences prefs;

    private View contentView;
    private ViewGroup container;
    private b_2 billingClient;
    private d.c.a.d.a.c.c_2 billingHelper;

    /**
     * Assigned by applyPurchaseState when d() returns 2 and by applyPurchaseUpdate when it returns
     * 3.
     */
    private d.c.a.d.a.a.a purchaseState;
    private boolean pending;

    static {
        // Static initializer that runs once, when the class is first loaded.
        EntryPoint.stub(20);
    }

    @Override
    native protected void onCreate(Bundle savedInstanceState) ;

    @Override
    native public void onResume() ;

    native public boolean l0() ;

    @Override
    native public void onBackPressed() ;

    @Override
    public native void onClick(View view) ;

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data) ;


    native private void j0() ;

    native private void k0() ;

    native private void K0() ;

    native private void L0() ;

    native private void M0() ;

    native private void U0() ;

    native private void Q0() ;

    native private void J0(d.c.a.d.a.c.b_2 token) ;

    native private void O0() ;

    native private void R0(String productId) ;

    native private void N0() ;

    native private void P0() ;

    native private void V0() ;

    native private void S0() ;

    native private void W0() ;

    native private void T0() ;

    private void onViewAction(View view) {
        W0();
    }

    /**
     * The launcher model reload is requested before anything closes. The sheet is dismissed only
     * if it is still showing, and then the activity finishes.
     */
    private void confirmReloadAndFinish(Dialog sheet, View view) {
        LauncherAppState.getInstance(this).getModel().forceReload();
        if (sheet.isShowing()) {
            sheet.dismiss();
        }
        finish();
    }

    private void submitRating(RatingBar ratingBar, Dialog bsd, View view) {
        // Any rating below 5 stars, for example 4.5, goes to K0, and exactly 5.0 goes to S0. In
        // both cases the dialog is then dismissed if it is still showing.
        if (ratingBar.getRating() < 5.0F) {
            K0();
        } else {
            S0();
        }
        if (bsd.isShowing()) {
            bsd.dismiss();
        }
    }

    /**
     * Only a state whose d() is 2 is stored and passed to Q0, and W0 runs if the condition below
     * holds. Otherwise, and for any other d() value, O0 runs. Example: d() 2, b(1) false, a() 3
     * and b(0) true gives W0; d() 2, b(1) false and a() null gives O0.
     */
    private void applyPurchaseState(d.c.a.d.a.a.a state) {
        if (state.d() == 2) {
            purchaseState = state;
            Q0();
            // a() may return null. The null check comes before unboxing, so a null count simply
            // fails that branch instead of throwing.
            Integer count = state.a();
            // start the flow when type 1 is allowed, or type 0 is allowed and the count reached 2
            if (state.b(1) || count != null && count.intValue() >= 2 && state.b(0)) {
                W0();
                return;
            }
        }
        O0();
    }

    /**
     * A failure prints its stack trace and falls back to O0, the same call made when a purchase
     * state does not match.
     */
    private void handleFailure(Exception e) {
        e.printStackTrace();
        O0();
    }

    /**
     * Unlike applyPurchaseState, Q0 runs here before the state is stored. Any d() other than 3 is
     * ignored, with no fallback call.
     */
    private void applyPurchaseUpdate(d.c.a.d.a.a.a state) {
        if (state.d() == 3) {
            Q0();
            purchaseState = state;
            W0();
        }
    }

    /**
     * A failed task is ignored. A successful result is cast to d.c.a.d.a.c.b_2 before J0, so a
     * result of another type throws ClassCastException.
     */
    private void handleTokenResult(Task task) {
        if (task.isSuccessful()) {
            J0((d.c.a.d.a.c.b_2) task.getResult());
        }
    }

    /**
     * Starts PermissionLockScreenActivity and then dismisses the dialog; the button index is not
     * used.
     */
    private void openLockScreenSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(this, PermissionLockScreenActivity.class));
        dialog.dismiss();
    }

    static void logTaskError(Exception e) {
        Log.e("SettingIOS", "task on error ", e);
    }

    static void dismissDialog(Dialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    static void closeDialog(Dialog dialog, View view) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * On failure, logs the task's exception as an error. On success, logs the String token at
     * debug level, formatted with the default locale.
     */
    static void onFcmTokenResult(Task task) {
        if (!task.isSuccessful()) {
            LogUtils.logError("SettingIOS", "Fetching FCM registration token failed: " + task.getException());
            return;
        }
        String token = (String) task.getResult();
        LogUtils.logDebug("SettingIOS", String.format(Locale.getDefault(), "token firebase: %s", token));
    }

    static void logTaskSuccess(Void result) {
        Log.d("SettingIOS", "task on success ");
    }

    static void logTaskFailure(Exception e) {
        Log.e("SettingIOS", "task on error ", e);
    }

    static void dismissDialogInterface(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public native void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) ;

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) ;
}
