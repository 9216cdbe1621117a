/*
 * Callback contract for reporting a package installed or removed, by name.
 */
package app.packages;

public interface PackageActionListener {
    void onPackageInstalled(String packageName);

    void onPackageRemoved(String packageName);
}
