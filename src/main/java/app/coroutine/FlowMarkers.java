/*
 * Three Symbol sentinels, each a distinct object, for the null, uninitialized and done states.
 */
package app.coroutine;

import kotlinx.coroutines.internal.Symbol;

/**
 * Special marker values.
 */
public abstract class FlowMarkers {

    public static final Symbol NULL_MARKER = new Symbol("NULL");
    public static final Symbol UNINITIALIZED_MARKER = new Symbol("UNINITIALIZED");
    public static final Symbol DONE_MARKER = new Symbol("DONE");
}
