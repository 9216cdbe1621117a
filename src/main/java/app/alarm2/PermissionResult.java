/*
 * Two outcomes of a permission check: success, or the save-data dialog permission case.
 */
package app.alarm2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PermissionResult {

    SUCCESS,
    SAVE_DATA_DIALOG_PERMISSION;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
