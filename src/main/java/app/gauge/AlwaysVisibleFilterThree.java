/*
 * Singleton predicate over shape styles that ignores its input and returns TRUE, so no style is
 * ever filtered out by it.
 */
package app.gauge;

import app.icon.render.IconShape;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AlwaysVisibleFilterThree extends Lambda implements Function1 {
    public static final AlwaysVisibleFilterThree INSTANCE = new AlwaysVisibleFilterThree();

    AlwaysVisibleFilterThree() {
        super(1);
    }

    public final Boolean isAlwaysVisible(IconShape.ShapeStyle it) {
        return Boolean.TRUE;
    }

    @Override
    public Object invoke(Object style) {
        // Super(1) declares the arity as one. This cast rejects other types with
        // ClassCastException, and null still returns TRUE.
        return isAlwaysVisible((IconShape.ShapeStyle) style);
    }
}
