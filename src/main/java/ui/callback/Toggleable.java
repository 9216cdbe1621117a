/*
 * Contract exposing a single boolean toggled-state query through isToggled.
 */
package ui.callback;

public interface Toggleable {
    boolean isToggled();
}
