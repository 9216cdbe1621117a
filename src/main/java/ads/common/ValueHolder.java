package ads.common;

import java.util.Optional;

/**
 * This is a mutable holder. After clear(), getValue returns null and asOptional returns an empty
 * Optional.
 */
public class ValueHolder {
    private Object value;

    public ValueHolder(Object obj) {
        this.value = obj;
    }

    public void clear() {
        this.value = null;
    }

    public Object getValue() {
        return this.value;
    }

    public Optional asOptional() {
        return Optional.ofNullable(this.value);
    }
}
