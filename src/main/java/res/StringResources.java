/*
 * R.string ids for dialogs, message actions, credit texts and speech input. Each field holds a
 * resource id, never the text, so comparing two fields compares ids, not wording.
 */
package res;

import com.elsanor.launcherios.pro.R;

/** Resource ids this package reads, as defined in the app R class. */
public final class StringResources {
    private StringResources() {
    }

    public static final int accessDenied = R.string.accessDenied;
    public static final int caption = R.string.caption;
    public static final int clear = R.string.clear;
    /**
     * Clearing and deleting history each have a title and message pair, and so does confirm back;
     * report adds report_confirm and report_message.
     */
    public static final int clear_history_message = R.string.clear_history_message;
    public static final int clear_history_title = R.string.clear_history_title;
    public static final int confirm_back_message = R.string.confirm_back_message;
    public static final int confirm_back_title = R.string.confirm_back_title;
    public static final int copied = R.string.copied;
    public static final int copy = R.string.copy;
    /**
     * credit_count and creditsCount are separate resources despite their close names, and
     * Messages.ai_credit_count is a third.
     */
    public static final int credit_count = R.string.credit_count;
    public static final int credit_empty = R.string.credit_empty;
    public static final int credit_info = R.string.credit_info;
    public static final int creditsCount = R.string.creditsCount;
    public static final int creditsLeftPrefix = R.string.creditsLeftPrefix;
    public static final int defaultName = R.string.defaultName;
    public static final int delete = R.string.delete;
    public static final int delete_history_message = R.string.delete_history_message;
    public static final int delete_history_title = R.string.delete_history_title;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int noCredit = R.string.noCredit;
    public static final int premiumCredit = R.string.premiumCredit;
    public static final int proLabel = R.string.proLabel;
    public static final int regenerate = R.string.regenerate;
    public static final int report = R.string.report;
    public static final int report_confirm = R.string.report_confirm;
    public static final int report_message = R.string.report_message;
    public static final int reportedMessage = R.string.reportedMessage;
    public static final int select_text = R.string.select_text;
    public static final int share = R.string.share;
    /**
     * speechTextFormat is read here as a plain id; if its resource holds format placeholders,
     * getString with arguments fills them.
     */
    public static final int speechTextFormat = R.string.speechTextFormat;
    public static final int speech_not_supported = R.string.speech_not_supported;
    public static final int thinking = R.string.thinking;
    public static final int thinkingImage = R.string.thinkingImage;
    public static final int unlockedLabel = R.string.unlockedLabel;
    public static final int upgrade = R.string.upgrade;
    public static final int yes = R.string.yes;
}
