// Stand-in for Play Core in-app updates (com.google.android.play:app-update), called members only.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Always false here, whereas Play Core answers from the store's data.
     */
    public boolean isUpdateTypeAllowed(int type) {
        return false;
    }

    public Integer clientVersionStalenessDays() {
        return null;
    }
}
