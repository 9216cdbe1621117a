package app.coroutine;

import zb.F_2;

/**
 * Special marker values.
 */
public abstract class FlowMarkers {

    /**
     * Three separate instances, so each marker can be told apart by reference.
     */
    public static final F_2 NULL_MARKER = new F_2("NULL");
    public static final F_2 UNINITIALIZED_MARKER = new F_2("UNINITIALIZED");
    public static final F_2 DONE_MARKER = new F_2("DONE");
}
