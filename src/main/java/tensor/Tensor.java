/*
 * Holds a tensor as a flat float buffer plus a shape, where size is the product of the shape's
 * dimensions, computed by the companion. Reshape swaps in the new shape and reallocates the
 * buffer, keeping leading elements and zero-filling any extra. getData hands out the live array,
 * so writes through it change the tensor.
 */
package tensor;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Tensor {

    public static final Companion companion = new Companion((DefaultConstructorMarker)null);
    private float[] data;
    private int[] dims;
    private int size;

    public Tensor(int[] shape) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        // The caller's array is stored as is, not copied.
        this.dims = shape;
        // For a shape of {2, 3, 4}, elementCount is 24, and the new buffer starts as 24 zeros.
        int elementCount = Companion.sizeOf(companion, shape);
        this.size = elementCount;
        this.data = new float[elementCount];
    }

    public final float[] getData() {
        return this.data;
    }

    public final int getDim(int index) {
        return this.dims[index];
    }

    public final int getRank() {
        return this.dims.length;
    }

    public final void reshape(int[] shape) {
        Intrinsics.checkNotNullParameter(shape, "shape");
        this.dims = shape;
        int newSize = Companion.sizeOf(companion, shape);
        float[] newData = new float[newSize];
        // Going from 6 elements to {2, 2} keeps the first 4 values; going to {3, 3} copies all 6
        // and leaves the last 3 at zero.
        System.arraycopy(this.data, 0, newData, 0, Math.min(this.size, newSize));
        this.data = newData;
        this.size = newSize;
    }

    public static final class Companion {
        private Companion() {
        }

        // $FF: synthetic method
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final int sizeOf(Companion instance, int[] shape) {
            return instance.product(shape);
        }

        /** Product of all dimensions, i.e. the number of elements. */
        private final int product(int[] src) {
            // An empty shape throws, so a rank-0 tensor cannot be built or reshaped into.
            if (src.length == 0) {
                throw new UnsupportedOperationException("Empty array can't be reduced.");
            } else {
                int result = src[0];
                int lastIndex = ArraysKt.getLastIndex(src);
                // A one-dimensional shape skips the loop and returns src[0]; the int product wraps
                // silently on overflow.
                if (1 <= lastIndex) {
                    int index = 1;

                    while(true) {
                        result *= src[index];
                        if (index == lastIndex) {
                            break;
                        }

                        ++index;
                    }
                }

                return result;
            }
        }
    }

}
