/*
 * Holds the three functions every row shares and declares the view contract that subclasses fill
 * in: getView, visibility, select, the change listener and the separator. The base class only
 * stores the functions and exposes them through getters. Applying them to read, write or filter a
 * model is left to the code that owns the rows.
 */
package app.gauge;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One editable property row of the icon studio: reads its value from an IconModel (propGetter),
 * writes a changed value back into a copy (propertyUpdater), and is shown only while filter
 * accepts the model (no filter: always shown).
 */
public abstract class SettingItem {
    private final Function1 propGetter;
    private final Function2 propertyUpdater;
    private final Function1 filter;

    /**
     * Subclass constructors take filter before the getter and updater but pass it last here, so
     * the argument order differs between the two levels.
     */
    public SettingItem(Function1 propGetter, Function2 propertyUpdater, Function1 filter) {
        this.propGetter = propGetter;
        this.propertyUpdater = propertyUpdater;
        this.filter = filter;
    }

    public final Function1 getPropGetter() {
        return propGetter;
    }

    public final Function2 getPropertyUpdater() {
        return propertyUpdater;
    }

    public final Function1 getFilter() {
        return filter;
    }

    public abstract View getView();

    /** Shows or hides the row; true when its visibility changed. */
    public abstract boolean setVisible(boolean visible, boolean animate);

    /** Shows the model's value without reporting it back. */
    public abstract void select(int value);

    /** Called with the new value when the user changes it. */
    public abstract void setOnSelectListener(Function1 onUpdate);

    /** Shows the separator below the row (another row follows). */
    public abstract void setSelectionVisible(boolean visible);

    /** The screen's animation state, when the screen showing the row reports one. */
    public final app.jalrovik.properties.AnimationListener getAnimationListener() {
        // Only the view's own context is checked. A wrapping context that does not itself
        // implement AnimationListener gives null.
        android.content.Context context = getView().getContext();
        return context instanceof app.jalrovik.properties.AnimationListener ? (app.jalrovik.properties.AnimationListener) context : null;
    }

    /** Re-reads the premium state after a purchase or save. */
    public void refreshProBadges() {
    }
}
