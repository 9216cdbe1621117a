package app.geometry;

import androidx.core.util.Pair;

/**
 * Mutable pair. set replaces both values and so changes the hash, so an instance must not be
 * changed while it is stored as a key.
 */
public class Pair2 {
    Object first;
    Object second;

    public Pair2() {
        super();
    }

    private static boolean equal(Object o1, Object o2) {
        boolean z;
        // Null-safe equality: two nulls are equal, and null against a non-null value is not.
        if(o1 != o2 && (o1 == null || !o1.equals(o2))) {
            z = false;
        }
        else {
            z = true;
        }

        return z;
    }

    public void set(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z;
        if(!(obj instanceof Pair2)) {
            z = false;
        }
        else {
            Pair2 pair = (Pair2)obj;
            if(Pair2.equal(pair.first, this.first) && Pair2.equal(pair.second, this.second)) {
                z = true;
            }
            else {
                z = false;
            }
        }

        return z;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        Object value = this.first;
        int firstHash = value == null ? 0 : value.hashCode();
        value = this.second;
        if(value != null) {
            hashCode = value.hashCode();
        }

        // XOR of both hashes, with a null side counting as 0. Because of this, (a, b) and (b, a)
        // hash the same.
        return firstHash ^ hashCode;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
