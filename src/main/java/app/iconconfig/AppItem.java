/*
 * Mutable holder that IconConfigDaoImpl binds into statements and fills from rows. Nothing is
 * validated, so a null intent, title or icon is accepted here and handled by the DAO.
 */
package app.iconconfig;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * One row of icon_config: the app's launch intent (its component is the key), a custom
 * title and icon, and whether the app is shown (the is_hided column holds the opposite).
 */
public class AppItem {
    public Intent intent;
    public String title;
    public Bitmap icon;
    public boolean enabled = true;

    public AppItem(Intent intent, String title, Bitmap icon, boolean enabled) {
        this.intent = intent;
        this.title = title;
        this.icon = icon;
        this.enabled = enabled;
    }
}
