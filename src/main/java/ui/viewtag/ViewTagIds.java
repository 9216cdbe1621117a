package ui.viewtag;

/**
 * IDs used as view tag keys.
 */
public abstract class ViewTagIds {

    /**
     * View.setTag(int, Object) rejects keys that are not application resource IDs, so both values
     * must stay valid and differ from each other.
     */
    public static final int flagTagId = 2131428215;
    public static final int pendingTagId = 2131428522;
}
