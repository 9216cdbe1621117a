// Stand-in for Firebase Analytics, called members only: events are recorded locally (logcat and
// an in-process list of the latest events), never uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final String instanceId = UUID.randomUUID().toString();
    private final List<String> recent = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String line = name + " " + (params == null ? "{}" : params.toString());
        Log.i("FA", "Logging event: " + line);
        synchronized (recent) {
            recent.add(line);
            if (recent.size() > 100) recent.remove(0);
        }
    }

    public String getFirebaseInstanceId() {
        return instanceId;
    }
}
