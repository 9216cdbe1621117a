/*
 * SearchItem of type 0 holding one public, mutable text string.
 */
package app.items2;

public class TextItem implements SearchItem {
    public String text;
    public TextItem(String text) {
        this.text = text;
    }
    @Override
    public int getType() { return 0; }
}
