/*
 * Immutable holder for a scheduler configuration: a clock and a map of values, both required
 * non-null at construction. equals accepts any SchedulerConfig and compares through its getters,
 * so it matches another implementation holding equal contents.
 */
package app.scheduler;

import java.util.Map;

import Y7.Clock;

final class SchedulerConfigValue extends SchedulerConfig {

    private final Clock clock;
    /**
     * Stored as passed, so later changes to the caller's map show through getValues, equals and
     * hashCode.
     */
    private final Map values;

    SchedulerConfigValue(Clock clock, Map values) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (values == null) {
            throw new NullPointerException("Null values");
        }
        this.values = values;
    }

    @Override
    Clock getClock() {
        return this.clock;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SchedulerConfig) {
            SchedulerConfig that = (SchedulerConfig) obj;
            return clock.equals(that.getClock()) && values.equals(that.getValues());
        }
        return false;
    }

    @Override
    Map getValues() {
        return this.values;
    }

    @Override
    public int hashCode() {
        // Mixes the two field hashes with the multiplier 1000003 in the order equals checks them,
        // letting int overflow wrap.
        int h = 1;
        h *= 1000003;
        h ^= clock.hashCode();
        h *= 1000003;
        h ^= values.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "SchedulerConfig{"
                + "clock=" + clock + ", "
                + "values=" + values
                + "}";
    }

}
