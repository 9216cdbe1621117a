/*
 * Wraps a java.time Period parsed from store text; the getters return its fields exactly as
 * parsed, without normalising.
 */
package helpers;

import java.time.Period;
import java.time.format.DateTimeParseException;

/**
 * A store billing period (ISO 8601, e.g. "P1W", "P3M", "P1Y") split into days, months and years;
 * weeks count as 7 days.
 */
public final class StoreState {
    private final Period period;

    private StoreState(Period period) {
        this.period = period;
    }

    /** Null when the text is not an ISO 8601 period. */
    public static StoreState parsePeriod(String text) {
        try {
            // P2W becomes 14 days, while P14M stays 14 months and 0 years, because Period.parse
            // does not carry months into years.
            return new StoreState(Period.parse(text));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    public int getDays() {
        return period.getDays();
    }

    public int getMonths() {
        return period.getMonths();
    }

    public int getYears() {
        return period.getYears();
    }
}
