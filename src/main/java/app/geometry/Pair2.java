/*
 * A mutable pair of two objects whose equality and hash depend on both values, either of which may
 * be null.
 */
package app.geometry;

import androidx.core.util.Pair;

public class Pair2 {
    Object first;
    Object second;

    public Pair2() {
        super();
    }

    /**
     * True when both are null, when they are the same reference, or when o1.equals(o2); a null o1
     * against a non-null o2 gives false.
     */
    private static boolean equal(Object o1, Object o2) {
        boolean result;
        if(o1 != o2 && (o1 == null || !o1.equals(o2))) {
            result = false;
        }
        else {
            result = true;
        }

        return result;
    }

    /**
     * Changing a pair that is stored as a key in a hash-based map or set alters its hash, so it
     * must not be mutated while stored there.
     */
    public void set(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if(!(obj instanceof Pair2)) {
            result = false;
        }
        else {
            Pair2 pair = (Pair2)obj;
            if(Pair2.equal(pair.first, this.first) && Pair2.equal(pair.second, this.second)) {
                result = true;
            }
            else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        int secondHash = 0;
        Object value = this.first;
        int firstHash = value == null ? 0 : value.hashCode();
        value = this.second;
        if(value != null) {
            secondHash = value.hashCode();
        }

        // XOR ignores order: first hash 5 and second hash 3 give 6 either way round, and a pair of
        // two equal values hashes to 0.
        return firstHash ^ secondHash;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
