/*
 * Holds one integer resource identifier, assigned once in its static initializer.
 */
package app.res.ids;

public abstract class DimenIds {
    public static final int resourceId;

    static {
        resourceId = 2131165375;
    }
}
