/*
 * A second single-instance accept-all predicate over IconShape.ShapeStyle. accept always answers
 * Boolean.TRUE, and invoke only casts its Object argument before delegating to it.
 */
package app.gauge;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.icon.render.IconShape;

final class AlwaysTrueFilterC extends Lambda implements Function1 {
    public static final AlwaysTrueFilterC INSTANCE = new AlwaysTrueFilterC();

    AlwaysTrueFilterC() {
        super(1);
    }

    public final Boolean accept(IconShape.ShapeStyle shapeStyle) {
        return Boolean.TRUE;
    }

    @Override
    public Object invoke(Object shapeStyle) {
        return accept((IconShape.ShapeStyle) shapeStyle);
    }
}
