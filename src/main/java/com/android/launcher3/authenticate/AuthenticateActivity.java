/*
 * Shows a biometric prompt as soon as the activity is created and reports the outcome to its
 * caller as the boolean extra "extra_authenticate_success" on the result intent. The prompt is
 * built in onCreate from an optional title extra. Each of the callback's three outcomes sets the
 * result, and errors and successes also finish the activity.
 */
package com.android.launcher3.authenticate;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

public final class AuthenticateActivity extends AppCompatActivity {
    private Executor executor;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;


    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var executor = ContextCompat.getMainExecutor(this);
        this.executor = executor;
        var callback = new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                // No biometrics enrolled (11) or no device credential set (14) counts as success
                boolean success = errorCode == 14 || errorCode == 11;
                Intent intent = new Intent();
                intent.putExtra("extra_authenticate_success", success);
                // The result code is -1 on every path, so callers must read the extra, not the
                // result code, to learn the outcome.
                AuthenticateActivity.this.setResult(-1, intent);
                AuthenticateActivity.this.finish();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Does not finish, so the prompt stays up for another attempt; the false result
                // stored here is what the caller gets unless a later callback replaces it.
                Intent intent = new Intent();
                intent.putExtra("extra_authenticate_success", false);
                AuthenticateActivity.this.setResult(-1, intent);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Intent intent = new Intent();
                intent.putExtra("extra_authenticate_success", true);
                AuthenticateActivity.this.setResult(-1, intent);
                AuthenticateActivity.this.finish();
            }
        };
        // Callbacks are delivered on the main-thread executor, so setResult and finish run on the
        // UI thread.
        this.biometricPrompt = new BiometricPrompt(this, executor, callback);
        var builder = new BiometricPrompt.PromptInfo.Builder();
        // The title comes from the caller's extra; when that extra is absent, the prompt falls
        // back to a string resource.
        var title = this.getIntent().getStringExtra("extra_authenticate_title");
        // 33023 = weak biometrics or device credential
        this.promptInfo = builder.setTitle(title == null ? this.getString(2131951807) : title)
                .setAllowedAuthenticators(33023)
                .build();
        this.biometricPrompt.authenticate(this.promptInfo);
    }
}
