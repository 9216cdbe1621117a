/*
 * Plain mutable holder of a text label's font and layout settings; every field is public, and both
 * the full constructor and assign set all of them in one call.
 */
package app.geometry;

public class TextStyle {
    public enum Alignment {
        LEFT_ALIGN,
        RIGHT_ALIGN,
        CENTER
    }

    public float angle;
    public boolean bold;
    public int gravity;
    public String fontFamily;
    public String label;
    public float textSize;
    public Alignment alignment;
    public int color;
    public float letterSpacing;
    public float lineHeight;
    public int maxLines;
    public TextStyle() {
        super();
    }

    public TextStyle(String fontFamily, String label, float textSize, Alignment alignment, int color, float letterSpacing, float lineHeight, int maxLines, int gravity, float angle, boolean bold) {
        super();
        this.assign(fontFamily, label, textSize, alignment, color, letterSpacing, lineHeight, maxLines, gravity, angle, bold);
    }

    /**
     * Overwrites every field, so one instance can be reused for a new style; no value is checked.
     */
    public void assign(String fontFamily, String label, float textSize, Alignment alignment, int color, float letterSpacing, float lineHeight, int maxLines, int gravity, float angle, boolean bold) {
        this.fontFamily = fontFamily;
        this.label = label;
        this.textSize = textSize;
        this.alignment = alignment;
        this.color = color;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.maxLines = maxLines;
        this.gravity = gravity;
        this.angle = angle;
        this.bold = bold;
    }

    @Override
    public int hashCode() {
        // fontFamily, label and alignment must be non-null or hashing throws NullPointerException;
        // lineHeight, gravity, angle and bold do not affect the hash.
        int result = ((int) ((this.fontFamily.hashCode() * 31 + this.label.hashCode()) * 31 + this.textSize) * 31 + this.alignment.ordinal()) * 31 + this.color;
        // letterSpacing enters through its raw bit pattern, so 0.0f and -0.0f give different
        // hashes.
        long bits = Float.floatToRawIntBits(this.letterSpacing);
        return (result * 31 + (int) (bits ^ bits >>> 32)) * 31 + this.maxLines;
    }
}
