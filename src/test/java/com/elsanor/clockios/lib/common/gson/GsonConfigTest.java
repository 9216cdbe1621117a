/*
 * Serializes timer states through the shared Gson from GsonConfig, using the base type TimerState.
 * Reading back must therefore restore the concrete subtype. The test covers a Paused state, which
 * carries two times, and the Idle singleton.
 */
package com.elsanor.clockios.lib.common.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elsanor.clockios.lib.timer.models.TimerState;

import org.junit.Test;

/** A timer state is stored as JSON and read back as the same kind of state with its times. */
public class GsonConfigTest {

    @Test
    public void timerStatesRoundTripAsTheirOwnSubtype() {
        String json = GsonConfig.getGson().toJson(new TimerState.Paused(60000L, 15000L), TimerState.class);
        // The read names only TimerState, so getting a Paused back with equal times shows that the
        // JSON itself records which subtype was written.
        TimerState back = GsonConfig.getGson().fromJson(json, TimerState.class);
        assertEquals(new TimerState.Paused(60000L, 15000L), back);

        String idle = GsonConfig.getGson().toJson(TimerState.Idle.INSTANCE, TimerState.class);
        // Idle is checked by type only, so the assert holds whether or not the same INSTANCE
        // object comes back.
        assertTrue(GsonConfig.getGson().fromJson(idle, TimerState.class) instanceof TimerState.Idle);
    }
}
