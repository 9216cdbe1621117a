/*
 * Provides one shared Function1 predicate over IconShape.ShapeStyle that accepts every style.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.icon.render.IconShape;

final class AlwaysTrueFilter2 extends Lambda implements Function1 {
    public static final AlwaysTrueFilter2 INSTANCE = new AlwaysTrueFilter2();

    AlwaysTrueFilter2() {
        // super(1) gives the Kotlin Lambda base an arity of one.
        super(1);
    }

    public final Boolean allowAll(IconShape.ShapeStyle shapeStyle) {
        // The parameter is never read, so any argument, null included, yields true.
        return true;
    }

    @Override
    public Object invoke(Object shapeStyle) {
        return allowAll((IconShape.ShapeStyle) shapeStyle);
    }

}
