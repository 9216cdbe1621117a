/*
 * SearchItem whose getType always returns 2; it carries no data.
 */
package app.items2;

public class SecondTypeItem implements SearchItem {
    @Override
    public int getType() { return 2; }
}
