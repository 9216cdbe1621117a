/*
 * Holds one layout resource id, assigned in a static initializer and not as a compile-time
 * constant.
 */
package app.view;

public abstract class ResIds {
    public static final int layoutRes;

    static {
        layoutRes = 2130969346;
    }
}
