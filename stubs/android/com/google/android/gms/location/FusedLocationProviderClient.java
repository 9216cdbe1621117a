// Stand-in for Google Play services Location (com.google.android.gms.location.FusedLocationProviderClient),
// a device service. The device's position comes from the setting launcher.location ("latitude,longitude",
// a Java system property); without it the request fails as it does on a device with no fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    FusedLocationProviderClient(Context context) {
    }

    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        String setting = System.getProperty("launcher.location", "");
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            // This fails the task, where Play services completes it successfully with a null
            // Location when there is no fix.
            return Tasks.forException(new IllegalStateException("no location fix"));
        }
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return Tasks.forResult(location);
    }
}
