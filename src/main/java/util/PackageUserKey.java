/*
 * Identifies an app of a given user, so the same package under different users keeps separate
 * notification dots. equals and hashCode use both fields, which makes it fit as a hash map key.
 */
package util;

import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import java.util.Objects;

/** An app (package name) of one user: the key notification dots are kept under. */
public class PackageUserKey {
    /**
     * The fields are public and final, so a key cannot change after it is stored in a map.
     */
    public final String mPackageName;
    public final UserHandle mUser;

    public PackageUserKey(String packageName, UserHandle user) {
        mPackageName = packageName;
        mUser = user;
    }

    public static PackageUserKey fromNotification(StatusBarNotification notification) {
        // Builds the key from the notification's package and user, so it matches a key built from
        // the same pair.
        return new PackageUserKey(notification.getPackageName(), notification.getUser());
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof PackageUserKey)) return false;
        PackageUserKey other = (PackageUserKey) obj;
        // Objects.equals lets two keys with null fields compare equal rather than throw.
        return Objects.equals(mPackageName, other.mPackageName) && Objects.equals(mUser, other.mUser);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal keys always share a hash.
        return Objects.hash(mPackageName, mUser);
    }
}
