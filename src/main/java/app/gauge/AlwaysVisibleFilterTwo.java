/*
 * One-argument function that treats every shape style as visible by returning TRUE and never reads
 * the style it is given.
 */
package app.gauge;

import app.icon.render.IconShape;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class AlwaysVisibleFilterTwo extends Lambda implements Function1 {
    public static final AlwaysVisibleFilterTwo INSTANCE = new AlwaysVisibleFilterTwo();

    AlwaysVisibleFilterTwo() {
        super(1);
    }

    public final Boolean isAlwaysVisible(IconShape.ShapeStyle it) {
        return Boolean.TRUE;
    }

    @Override
    public Object invoke(Object style) {
        // A non-ShapeStyle argument throws at this cast, while a null argument passes it and is
        // answered TRUE.
        return isAlwaysVisible((IconShape.ShapeStyle) style);
    }
}
