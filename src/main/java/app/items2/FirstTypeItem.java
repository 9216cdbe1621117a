/*
 * SearchItem whose getType always returns 1; it carries no data.
 */
package app.items2;

public class FirstTypeItem implements SearchItem {
    @Override
    public int getType() { return 1; }
}
