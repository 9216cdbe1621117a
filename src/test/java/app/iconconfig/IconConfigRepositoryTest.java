/*
 * Checks a round trip through the icon config repository on the application context. It inserts an
 * AppItem with a custom title and a 4x4 red bitmap, then reads it back synchronously by
 * ComponentName. It probes presence for a matching and a non-matching component, then removes the
 * entry by package name. The steps run in order on the one repository obtained through the
 * companion's obtain.
 */
package app.iconconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A changed label and icon is saved in custom_config.db and found again for the app's component. */
@RunWith(RobolectricTestRunner.class)
public class IconConfigRepositoryTest {

    @Test
    public void savedConfigIsFoundByComponentAndRemovedWithItsPackage() {
        IconConfigRepository repo = IconConfigRepository.Companion.obtain(RuntimeEnvironment.getApplication());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Main");
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        repo.insertConfig(new AppItem(new Intent().setComponent(mail), "Post", icon, true));

        AppItem found = repo.getConfigSync(mail);
        assertNotNull(found);
        assertEquals("Post", found.title);
        assertEquals(mail, found.intent.getComponent());
        assertNotNull(found.icon);
        assertTrue(repo.hasConfig(mail));
        // A package whose name only starts with the saved one must not match, so the lookup
        // compares the whole component rather than a prefix.
        assertFalse(repo.hasConfig(new ComponentName("com.example.mailbox", "com.example.mailbox.Main")));

        // Deletion is keyed by the package string. The null from getConfigSync afterwards shows
        // that the entry for that package's component is gone.
        repo.deleteByPackage("com.example.mail");
        assertNull(repo.getConfigSync(mail));
    }
}
