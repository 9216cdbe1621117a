/*
 * The subclass runs its step through invokeNextAction and is handed a callback to call when the
 * step is done. That callback ignores whether an ad was shown and always opens the next screen.
 * The step starts only on a first creation.
 */
package com.android.launcher3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A splash shown before a feature screen: the subclass runs its step (an ad, when allowed) and
 * then calls the next action, told whether an ad was shown, which opens the feature screen.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {

    public abstract void invokeNextAction(Function1<Boolean, Unit> nextAction);

    public abstract void startNextScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreation after a configuration change does not run the step a second time.
        if (savedInstanceState == null) {
            // The adShown flag is unused here; startNextScreen runs either way once the subclass
            // calls back.
            invokeNextAction(adShown -> {
                startNextScreen();
                return Unit.INSTANCE;
            });
        }
    }
}
