/*
 * Writes each bundle entry into a JSON object under its own key, with values passed through
 * JSONObject.wrap; a null bundle gives the text of an empty object.
 */
package eventconfig;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Turns event params into the JSON text sent as event_params.
 */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static String encode(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) return json.toString();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (Exception ignored) {
                // a key that cannot be written is left out
            }
        }
        return json.toString();
    }
}
