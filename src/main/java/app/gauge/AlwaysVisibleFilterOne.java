/*
 * Function object that accepts a shape style and always returns TRUE, whatever the style, so a
 * filter using it lets every style through.
 */
package app.gauge;

import app.icon.render.IconShape;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AlwaysVisibleFilterOne extends Lambda implements Function1 {
    public static final AlwaysVisibleFilterOne INSTANCE = new AlwaysVisibleFilterOne();

    AlwaysVisibleFilterOne() {
        super(1);
    }

    public final Boolean isAlwaysVisible(IconShape.ShapeStyle it) {
        return Boolean.TRUE;
    }

    @Override
    public Object invoke(Object style) {
        // A wrong argument type fails at this cast, but null gets through and is answered TRUE
        // like any other style.
        return isAlwaysVisible((IconShape.ShapeStyle) style);
    }
}
