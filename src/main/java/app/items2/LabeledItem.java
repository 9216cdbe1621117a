/*
 * SearchItem of type 3 with a public, mutable label and count, both set by the constructor.
 */
package app.items2;

public class LabeledItem implements SearchItem {
    public String label;
    public int count;

    public LabeledItem(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public int getType() { return 3; }
}
