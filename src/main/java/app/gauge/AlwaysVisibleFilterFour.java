/*
 * Singleton one-argument predicate that answers TRUE for every shape style, so any filter built on
 * it keeps all styles.
 */
package app.gauge;

import app.icon.render.IconShape;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AlwaysVisibleFilterFour extends Lambda implements Function1 {
    public static final AlwaysVisibleFilterFour INSTANCE = new AlwaysVisibleFilterFour();

    AlwaysVisibleFilterFour() {
        super(1);
    }

    public final Boolean isAlwaysVisible(IconShape.ShapeStyle it) {
        return Boolean.TRUE;
    }

    @Override
    public Object invoke(Object style) {
        // The cast throws ClassCastException for an argument that is not a ShapeStyle, while null
        // passes the cast and still yields TRUE.
        return isAlwaysVisible((IconShape.ShapeStyle) style);
    }
}
