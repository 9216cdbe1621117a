/*
 * Gives the AI settings screen the string ids of its clear-chat and edit-name dialogs, its
 * device-id notice and its credit line.
 */
package app.res;

import com.elsanor.launcherios.pro.R;

/** Strings of the AI settings screen (SettingActivity). */
public final class StringResources {
    private StringResources() {
    }

    public static final int clearChatTitle = R.string.clear_history_title;
    public static final int clearChatMessage = R.string.clear_history_message;
    /**
     * The confirm button reads the plain clear string, so any other screen using R.string.clear
     * shares its text.
     */
    public static final int clearChatConfirm = R.string.clear;
    public static final int editNameTitle = R.string.ai_edit_name_title;
    public static final int editNameMessage = R.string.ai_edit_name_message;
    public static final int editNameHint = R.string.ai_edit_name_hint;
    /**
     * editNamePrevious resolves to the edit-name dialog's cancel string; its field name and
     * resource name differ.
     */
    public static final int editNamePrevious = R.string.ai_edit_name_cancel;
    public static final int done = R.string.ai_edit_name_done;
    public static final int emptyNameError = R.string.ai_edit_name_empty;
    public static final int deviceIdCopied = R.string.ai_device_id_copied;
    public static final int creditFormat = R.string.ai_settings_credit_format;
}
