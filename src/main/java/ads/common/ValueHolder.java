/*
 * Mutable box for one value; after clear(), getValue() returns null and asOptional() returns an
 * empty Optional.
 */
package ads.common;

import java.util.Optional;

public class ValueHolder<T> {
    private T value;

    public ValueHolder(T obj) {
        this.value = obj;
    }

    public void clear() {
        this.value = null;
    }

    public T getValue() {
        return this.value;
    }

    public Optional<T> asOptional() {
        return Optional.ofNullable(this.value);
    }
}
