/*
 * Static creators for the two event types, each call returning a new instance.
 */
package com.quaravex.eventlog.lib.data;

public class EventFactory {

    public static ActionEvent createActionEvent() {
        return new ActionEvent();
    }

    public static ImpressionEvent createImpressionEvent() {
        return new ImpressionEvent();
    }
}
