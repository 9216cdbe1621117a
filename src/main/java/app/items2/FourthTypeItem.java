/*
 * SearchItem whose getType always returns 4; it carries no data.
 */
package app.items2;

public class FourthTypeItem implements SearchItem {
    @Override
    public int getType() { return 4; }
}
