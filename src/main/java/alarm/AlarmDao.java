/*
 * Declares the asynchronous read and write operations on stored alarms in the form Kotlin suspend
 * functions take when seen from Java. Each method takes a Continuation that receives the typed
 * result and returns Object. Writes report a row id, a changed-row count or Unit; reads report a
 * list, a count or one Alarm.
 */
package alarm;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import model.Alarm;

/**
 * Data Access Object for the alarm table.
 */
public interface AlarmDao {

    Object getAll(Continuation<? super List<Alarm>> $completion);

    Object insert(Alarm alarm, Continuation<? super Long> $completion);

    Object insertAll(List<Alarm> alarms, Continuation<? super Unit> $completion) ;


    Object getEnabled( Continuation<? super List<Alarm>> $completion);


    Object countEnabled( Continuation<? super Integer> $completion);


    Object getById(int id, Continuation<? super Alarm> $completion);


    Object delete(Alarm alarm, Continuation<? super Integer> $completion) ;


     Object setEnabled(int id, boolean isEnabled, Continuation<? super Integer> $completion);


    Object updateDays(int id, int days, Continuation<? super Integer> $completion);
}
