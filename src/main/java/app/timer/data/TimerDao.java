/*
 * Data access for stored timers in Kotlin suspend form: each method takes a Continuation and
 * returns either its result or the coroutine suspension marker.
 */
package app.timer.data;

import com.elsanor.clockios.lib.timer.models.Timer;

import kotlin.coroutines.Continuation;

public interface TimerDao {
   Object getAllTimers(Continuation completion);

   Object getTimerById(int id, Continuation completion);

   Object insertTimer(Timer timer, Continuation completion);

   Object deleteTimer(int id, Continuation completion);
}
