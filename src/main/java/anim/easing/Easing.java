/*
 * Appends animated edge segments to an android Path inside a box given by left, top and a pixel
 * size. Each Position singleton supplies a start, control and end corner in unit coordinates, and
 * each apply scales these by size and offsets them by left and top. Curve draws one cubic whose
 * control points come from InterpolationMath.lerp with tensions that progress pulls toward a base
 * tension; Arc and Standard differ only in those tensions. Cupertino builds a ten-point outline
 * per position once, draws it while progress is below 0.55, and from there shrinks the box and
 * hands over to the Arc curve. No apply calls moveTo, so the caller must set the path's current
 * point first.
 */
package anim.easing;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Root of the drawing strategies; subclasses only provide apply, and construction goes through the
 * private constructor or the marker one that delegates to it.
 */
public abstract class Easing {
    public static final Companion Companion = new Companion(null);
    /**
     * One shared Arc, handed out by getArc and Companion.getArc.
     */
    private static final Arc ARC = new Arc();

    /**
     * Curve whose getTension returns the base tension, so both getFirstTension and
     * getSecondTension give 0.44777152f and each lerp in Curve.apply gets that same value at both
     * ends, whatever the progress.
     */
    public static class Arc extends Curve {
        /**
         * Superclass fields are set before this initializer runs, so getBaseTension already
         * returns 0.44777152f here.
         */
        private final float controlPoint = getBaseTension();

        @Override
        protected float getTension() {
            return this.controlPoint;
        }

        public String toString() {
            return "arc";
        }
    }

    /**
     * Draws exactly one cubic per apply; subclasses shape it only through getFirstTension, which
     * drives the x coordinates, and getSecondTension, which drives the y coordinates.
     */
    public static abstract class Curve extends Easing {
        /**
         * baseTension is the value both tensions are passed to lerp against with progress as
         * fraction; tension is what getTension returns unless overridden.
         */
        private final float baseTension = 0.44777152f;
        private final float tension = 0.44777152f;

        private Curve() {
            super(null);
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Curve(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * First control point x: lerp with the tension as fraction between the start and control
         * corners.
         */
        private final float controlX1(Position position, float fraction) {
            return InterpolationMath.INSTANCE.lerp(fraction, position.getStartX(), position.getControlX());
        }

        private final float controlY1(Position position, float fraction) {
            return InterpolationMath.INSTANCE.lerp(fraction, position.getStartY(), position.getControlY());
        }

        /**
         * Second control point uses the start and end corners, not the control corner.
         */
        private final float controlX2(Position position, float fraction) {
            return InterpolationMath.INSTANCE.lerp(fraction, position.getStartX(), position.getEndX());
        }

        private final float controlY2(Position position, float fraction) {
            return InterpolationMath.INSTANCE.lerp(fraction, position.getStartY(), position.getEndY());
        }

        @Override
        public void apply(Path path, Position position, PointF size, float progress, float left, float top) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(position, "position");
            Intrinsics.checkNotNullParameter(size, "size");
            InterpolationMath interpolationMath = InterpolationMath.INSTANCE;
            // The x tension and y tension are computed separately, so a subclass can bend the
            // curve differently per axis; for Standard they start from 0.4431717f and 0.14010102f.
            float tension = interpolationMath.lerp(progress, getFirstTension(), this.baseTension);
            float tensionStep = interpolationMath.lerp(progress, getSecondTension(), this.baseTension);
            // Unit coordinates become pixels by multiplying by size and adding left or top.
            float ctrlX1 = left + controlX1(position, tension) * size.x;
            float ctrlY1 = top + controlY1(position, tensionStep) * size.y;
            float ctrlX2 = left + controlX2(position, tension) * size.x;
            float ctrlY2 = top + controlY2(position, tensionStep) * size.y;
            // The end point is the position's end corner, e.g. Right with size (200, 100), left 10
            // and top 20 ends at (10 + 1 * 200, 20 + 1 * 100) = (210, 120).
            path.cubicTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, left + (position.getEndX() * size.x), top + (position.getEndY() * size.y));
        }

        /**
         * Both tension hooks fall back to getTension, so overriding getTension alone changes both
         * axes, as Arc does.
         */
        protected float getFirstTension() {
            return getTension();
        }

        protected final float getBaseTension() {
            return this.baseTension;
        }

        protected float getSecondTension() {
            return getTension();
        }

        protected float getTension() {
            return this.tension;
        }
    }

    /**
     * Static-style holder exposing the shared Arc through an instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Arc getArc() {
            return Easing.getArc();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Single instance that reuses Arc's tensions for the late phase of apply and draws its own
     * precomputed outline before that.
     */
    public static final class Cupertino extends Arc {
        public static final Cupertino INSTANCE = new Cupertino();
        /**
         * Filled once in the static block with ten unit-space points per position, keyed by the
         * four Position singletons; Position keeps Object equality, so lookups match by identity.
         */
        private static final Map<Position, List<PointF>> pointsByPosition;

        private Cupertino() {
        }

        static {
            // Half of a corner, mirrored onto its other half, then mapped into each position's box
            List points = CollectionsKt.listOf(new PointF[]{new PointF(0.302716f, 0.0f), new PointF(0.5035f, 0.0f), new PointF(0.603866f, 0.0f), new PointF(0.71195f, 0.0341666f), new PointF(0.82995f, 0.0771166f)});
            List positions = CollectionsKt.listOf(new Position[]{Position.Left.INSTANCE, Position.Right.INSTANCE, Position.Top.INSTANCE, Position.Bottom.INSTANCE});
            // The five points are taken in reverse order with x and y swapped, so the second half
            // retraces the first with the axes exchanged; e.g. the last point (0.82995, 0.0771166)
            // becomes the sixth point (0.0771166, 0.82995).
            Iterable reversedPoints = (Iterable) CollectionsKt.asReversed(points);
            Collection mirroredPoints = new ArrayList(CollectionsKt.collectionSizeOrDefault(reversedPoints, 10));
            for (PointF pointF : (Iterable<PointF>) reversedPoints) {
                mirroredPoints.add(new PointF(pointF.y, pointF.x));
            }
            // forwardPoints has ten entries; backwardPoints is a reversed view of it, used for
            // Left and Top so their outline runs the other way.
            List forwardPoints = CollectionsKt.plus((Collection) points, mirroredPoints);
            List backwardPoints = CollectionsKt.asReversed(forwardPoints);
            Map<Position, List<PointF>> map = new LinkedHashMap<>(kotlin.ranges.RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(positions, 10)), 16));
            for (Object obj : positions) {
                Position position = (Position) obj;
                // forwardRanges bounds x by controlX and endX and y by controlY and endY;
                // backwardRanges swaps the two bounds of each pair.
                kotlin.Pair forwardRanges = new kotlin.Pair(new kotlin.Pair(Float.valueOf(position.getControlX()), Float.valueOf(position.getEndX())), new kotlin.Pair(Float.valueOf(position.getControlY()), Float.valueOf(position.getEndY())));
                kotlin.Pair backwardRanges = new kotlin.Pair(new kotlin.Pair(Float.valueOf(position.getEndX()), Float.valueOf(position.getControlX())), new kotlin.Pair(Float.valueOf(position.getEndY()), Float.valueOf(position.getControlY())));
                List positionPoints;
                if (Intrinsics.areEqual(position, Position.Right.INSTANCE) || Intrinsics.areEqual(position, Position.Bottom.INSTANCE)) {
                    positionPoints = forwardPoints;
                } else {
                    if (!Intrinsics.areEqual(position, Position.Left.INSTANCE) && !Intrinsics.areEqual(position, Position.Top.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    positionPoints = backwardPoints;
                }
                List<PointF> scaledPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(positionPoints, 10));
                int index = 0;
                for (Object item : positionPoints) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    PointF pointF = (PointF) item;
                    kotlin.Pair ranges;
                    // The first five points of the chosen list use forwardRanges and the last five
                    // use backwardRanges, so the switch falls at the middle of the outline.
                    if (index < 5) {
                        ranges = forwardRanges;
                    } else {
                        ranges = backwardRanges;
                    }
                    InterpolationMath interpolationMath = InterpolationMath.INSTANCE;
                    float x = interpolationMath.lerp(pointF.x, ((Number) ((kotlin.Pair) ranges.getFirst()).getFirst()).floatValue(), ((Number) ((kotlin.Pair) ranges.getFirst()).getSecond()).floatValue());
                    float y = interpolationMath.lerp(pointF.y, ((Number) ((kotlin.Pair) ranges.getSecond()).getFirst()).floatValue(), ((Number) ((kotlin.Pair) ranges.getSecond()).getSecond()).floatValue());
                    scaledPoints.add(new PointF(x, y));
                    index = nextIndex;
                }
                map.put(position, scaledPoints);
            }
            pointsByPosition = map;
        }

        public String toString() {
            return "cupertino";
        }

        @Override
        public void apply(Path path, Position position, PointF size, float progress, float left, float top) {
            Intrinsics.checkNotNullParameter(path, "path");
            Intrinsics.checkNotNullParameter(position, "position");
            Intrinsics.checkNotNullParameter(size, "size");
            if (progress >= 0.55f) {
                InterpolationMath interpolationMath = InterpolationMath.INSTANCE;
                // scale comes from mapRange over progress with bounds 0.55 to 1.0 and 0.45 to 1.0
                // using the linear interpolator.
                float scale = interpolationMath.mapRange(progress, 0.55f, 1.0f, 0.45f, 1.0f, interpolationMath.getLinearInterpolator());
                float remaining = 1.0f - scale;
                // These offsets keep the start corner fixed: its shrunk x is left + size.x *
                // startX * (1 - scale) + startX * size.x * scale = left + size.x * startX; e.g.
                // Right with size.x 200 and scale 0.5 gets offsetX 100 and a 100-wide box whose
                // right edge stays at left + 200.
                float offsetX = (size.x * position.getStartX()) * remaining;
                float offsetY = (size.y * position.getStartY()) * remaining;
                PointF scaledSize = new PointF(size.x * scale, size.y * scale);
                // A straight line first reaches the shrunk box's control corner, from which the
                // inherited cubic continues.
                path.lineTo(position.getControlX() * scaledSize.x + left + offsetX, position.getControlY() * scaledSize.y + top + offsetY);
                super.apply(path, position, scaledSize, progress, left + offsetX, top + offsetY);
                return;
            }
            // Only a Position other than the four mapped singletons misses here, which ends in an
            // IllegalStateException.
            List<PointF> list = pointsByPosition.get(position);
            if (list == null) {
                throw new IllegalStateException("".toString());
            }
            // Straight line to point 0, the first point of the outline.
            path.lineTo((list.get(0).x * size.x) + left, (list.get(0).y * size.y) + top);
            // Start index of the last cubic segment (points 1..9 in steps of 3)
            int last = kotlin.internal.ProgressionUtilKt.getProgressionLastElement(1, 9, 3);
            if (1 <= last) {
                // i takes 1, 4 and 7; each cubic uses three consecutive points, so the three
                // segments consume points 1 through 9.
                int i = 1;
                while (true) {
                    float x1 = left + (list.get(i).x * size.x);
                    float y1 = top + (list.get(i).y * size.y);
                    float x2 = left + (list.get(i + 1).x * size.x);
                    float y2 = top + (list.get(i + 1).y * size.y);
                    float x3 = left + (list.get(i + 2).x * size.x);
                    float y3 = top + (list.get(i + 2).y * size.y);
                    path.cubicTo(x1, y1, x2, y2, x3, y3);
                    if (i == last) {
                        break;
                    } else {
                        i += 3;
                    }
                }
            }
            // Closes the segment with a straight line to the end corner.
            path.lineTo(left + (position.getEndX() * size.x), top + (position.getEndY() * size.y));
        }
    }

    /**
     * Unit-box corners for one edge; each subclass is a singleton whose start, control and end
     * coordinates are constants.
     */
    public static abstract class Position {

        /**
         * Start (0, 1), control (1, 1), end (0, 0).
         */
        public static final class Bottom extends Position {
            private static final float controlX = 1.0f;
            private static final float controlY = 1.0f;
            private static final float endX = 0.0f;
            private static final float endY = 0.0f;
            /**
             * The float fields are compile-time constants, so declaring INSTANCE before startX and
             * startY does not leave them unset.
             */
            public static final Bottom INSTANCE = new Bottom();
            private static final float startX = 0.0f;
            private static final float startY = 1.0f;

            @Override
            public float getStartX() {
                return startX;
            }

            @Override
            public float getStartY() {
                return startY;
            }

            @Override
            public float getEndX() {
                return endX;
            }

            @Override
            public float getEndY() {
                return endY;
            }

            @Override
            public float getControlX() {
                return controlX;
            }

            @Override
            public float getControlY() {
                return controlY;
            }

            private Bottom() {
                super(null);
            }
        }

        /**
         * Start (0, 0), control (0, 1), end (1, 0).
         */
        public static final class Left extends Position {
            private static final float controlX = 0.0f;
            private static final float controlY = 1.0f;
            private static final float endX = 1.0f;
            private static final float endY = 0.0f;
            public static final Left INSTANCE = new Left();
            private static final float startX = 0.0f;
            private static final float startY = 0.0f;

            @Override
            public float getStartX() {
                return startX;
            }

            @Override
            public float getStartY() {
                return startY;
            }

            @Override
            public float getEndX() {
                return endX;
            }

            @Override
            public float getEndY() {
                return endY;
            }

            @Override
            public float getControlX() {
                return controlX;
            }

            @Override
            public float getControlY() {
                return controlY;
            }

            private Left() {
                super(null);
            }
        }

        /**
         * Start (1, 0), control (0, 0), end (1, 1).
         */
        public static final class Right extends Position {
            private static final float controlX = 0.0f;
            private static final float controlY = 0.0f;
            private static final float endX = 1.0f;
            private static final float endY = 1.0f;
            public static final Right INSTANCE = new Right();
            private static final float startX = 1.0f;
            private static final float startY = 0.0f;

            @Override
            public float getStartX() {
                return startX;
            }

            @Override
            public float getStartY() {
                return startY;
            }

            @Override
            public float getEndX() {
                return endX;
            }

            @Override
            public float getEndY() {
                return endY;
            }

            @Override
            public float getControlX() {
                return controlX;
            }

            @Override
            public float getControlY() {
                return controlY;
            }

            private Right() {
                super(null);
            }
        }

        /**
         * Start (1, 1), control (1, 0), end (0, 1).
         */
        public static final class Top extends Position {
            private static final float controlX = 1.0f;
            private static final float controlY = 0.0f;
            private static final float endX = 0.0f;
            private static final float endY = 1.0f;
            public static final Top INSTANCE = new Top();
            private static final float startX = 1.0f;
            private static final float startY = 1.0f;

            @Override
            public float getStartX() {
                return startX;
            }

            @Override
            public float getStartY() {
                return startY;
            }

            @Override
            public float getEndX() {
                return endX;
            }

            @Override
            public float getEndY() {
                return endY;
            }

            @Override
            public float getControlX() {
                return controlX;
            }

            @Override
            public float getControlY() {
                return controlY;
            }

            private Top() {
                super(null);
            }
        }

        public abstract float getControlX();

        public abstract float getControlY();

        public abstract float getEndX();

        public abstract float getEndY();

        public abstract float getStartX();

        public abstract float getStartY();

        private Position() {
        }

        /**
         * Public, unlike the no-argument constructor, and only delegates to it.
         */
        public Position(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Keeps the default getTension but overrides both hooks, giving x tension 0.4431717f and y
     * tension 0.14010102f, each passed to lerp against the base tension with progress.
     */
    public static final class Standard extends Curve {
        public static final Standard INSTANCE = new Standard();
        private static final float firstTension = 0.4431717f;
        private static final float secondTension = 0.14010102f;

        private Standard() {
        }

        @Override
        protected float getFirstTension() {
            return firstTension;
        }

        @Override
        protected float getSecondTension() {
            return secondTension;
        }
    }

    /**
     * Appends to path from its current point; unit coordinates from position are scaled by size
     * and offset by left and top, and progress selects the shape.
     */
    public abstract void apply(Path path, Position position, PointF size, float progress, float left, float top);

    private Easing() {
    }

    public Easing(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final Arc getArc() {
        return ARC;
    }
}
