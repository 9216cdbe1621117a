/*
 * SearchItem whose getType always returns 5; it carries no data.
 */
package app.items2;

public class FifthTypeItem implements SearchItem {
    @Override
    public int getType() { return 5; }
}
