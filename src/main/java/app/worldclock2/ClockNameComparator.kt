/*
 * Orders world clocks alphabetically by their name, case-sensitively.
 */
package app.worldclock2

import app.worldclock.WorldClock

class ClockNameComparator : Comparator<WorldClock> {

    override fun compare(a: WorldClock, b: WorldClock): Int {
        return compareValues(a.name, b.name)
    }
}
