/*
 * Robolectric tests that drive the clock's screens and its alarm and timer services end to end.
 * Each test seeds state through a repository or service, starts an activity or service, and then
 * runs the main looper through polling helpers until the asynchronous list, notification or
 * database row appears, and only then asserts. setUp resets the alarm repository, database and
 * timer manager before each test, and the world-clock tests reset their own repository. The
 * view-search helpers walk the view tree depth first. deliver passes service starts, which the
 * shadow application only records, on to a live TimerService.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmIntentsKt;
import app.alarm2.ListItem;

import com.elsanor.clockios.lib.ClockActivity;
import com.elsanor.clockios.lib.alarm.AlarmService;
import com.elsanor.clockios.lib.common.data.ClockDatabase;
import com.elsanor.clockios.lib.strong_alert.StrongAlertActivity;
import com.elsanor.clockios.lib.timer.TimerService;
import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import app.timer.data.TimerManager;

import com.elsanor.launcherios.pro.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/** The clock: a saved alarm shows in the alarm tab; a one-time alarm fires into StrongAlertActivity and is off afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    private Application app;
    /**
     * Built in setUp after the singleton reset; save and isEnabled both go through this instance.
     */
    private AlarmRepository repository;

    @Before
    public void setUp() throws Exception {
        // The singleton is nulled by reflection before getInstance below, so that call builds a
        // new repository over this test's application.
        java.lang.reflect.Field single = AlarmRepository.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null); // the repository keeps the previous test's application
        app = RuntimeEnvironment.getApplication();
        // Passing null drops the cached database and timer manager, so this test does not reuse
        // the previous test's stores.
        ClockDatabase.setInstance(null);
        TimerManager.setInstance(null);
        // Lets scheduling use exact alarms on the shadow AlarmManager, which the alarm tests then
        // read back.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        repository = AlarmRepository.Companion.getInstance(app);
    }

    /**
     * Polls done about every 10 ms for up to 20 s of wall-clock time, idling the main looper on
     * each pass so posted results get delivered. It returns quietly on timeout, so callers assert
     * the condition again afterwards.
     */
    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Lists are filled and diffed off the main thread: on a loaded machine that takes seconds.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the suspend updateAlarm to completion on the test thread. The Long result is the stored
     * row id, narrowed to int and written back into the alarm so that later scheduling and lookups
     * by id refer to the saved row.
     */
    private int save(Alarm alarm) throws InterruptedException {
        int id = ((Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.updateAlarm(alarm, c))).intValue();
        alarm.setId(id);
        return id;
    }

    /**
     * Depth-first preorder search: the first RecyclerView met in layout order wins, and the method
     * returns null when there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Reads the adapter's submitted list rather than the bound rows, so it turns true as soon as
     * the diff is committed, even before layout. It is false when the recycler or adapter is
     * missing, and it assumes the adapter is a ListAdapter.
     */
    private static boolean listsAlarm(RecyclerView recycler, String label) {
        if (recycler == null || recycler.getAdapter() == null) return false;
        for (Object item : ((ListAdapter<?, ?>) recycler.getAdapter()).getCurrentList()) {
            if (item instanceof ListItem.AlarmItem && label.equals(((ListItem.AlarmItem) item).getData().getLabel())) return true;
        }
        return false;
    }

    @Test
    public void savedAlarmIsListedInTheAlarmTab() throws Exception {
        // Saved before the activity is built, so the tab's first load already contains the alarm
        // labelled Work.
        save(new Alarm(0, 7 * 60, 31, true, true, "Bell", "silent", "Work", false, true));
        // tab_extra 1 opens the alarm tab, the same index that is read from the bottom bar below.
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class,
                new Intent(app, ClockActivity.class).putExtra("tab_extra", 1)).setup();
        View root = controller.get().findViewById(android.R.id.content);
        idleUntil(() -> listsAlarm(findRecycler(root), "Work"));
        assertTrue(listsAlarm(findRecycler(root), "Work"));
        // the bottom bar marks the open tab in the selected colour
        android.widget.TextView alarmTab = (android.widget.TextView) ((ViewGroup) controller.get().findViewById(R.id.BOTTOM_NAV)).getChildAt(1);
        // Compares the resolved colour int with the tab's current text colour, not the colour
        // state list.
        assertEquals(app.getColor(R.color.selected), alarmTab.getCurrentTextColor());
    }

    @Test
    public void oneTimeAlarmFiresIntoTheAlertScreenAndIsOffAfterwards() throws Exception {
        // 23 * 60 + 59 = 1439, the last minute of the day.
        Alarm alarm = new Alarm(0, 23 * 60 + 59, -1, true, true, "Bell", "silent", "Wake", false, true);
        int id = save(alarm);
        // Scheduling is requested explicitly here; the test then reads the PendingIntent back from
        // the shadow AlarmManager.
        repository.scheduleNextAlarm(alarm);

        AlarmManager am = app.getSystemService(AlarmManager.class);
        // getNextScheduledAlarm removes the alarm from the shadow's list, unlike the peek variant.
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(scheduled);
        // The intent saved inside the alarm's PendingIntent is what the system would deliver at
        // trigger time.
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals("ACTION_ALARM_ON_TIME", fired.getAction());

        // Instead of waiting for the trigger time, the service is created and handed the fired
        // intent directly.
        AlarmService service = Robolectric.buildService(AlarmService.class, fired).create().get();
        service.onStartCommand(fired, 0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is posted under the alarm's own id, so polling by that id shows this
        // alarm rang.
        idleUntil(() -> shadowOf(nm).getNotification(id) != null);
        Intent ring = shadowOf(shadowOf(nm).getNotification(id).fullScreenIntent).getSavedIntent();
        assertEquals(StrongAlertActivity.class.getName(), ring.getComponent().getClassName());
        // Starting the alert screen with the full-screen intent must complete without throwing.
        Robolectric.buildActivity(StrongAlertActivity.class, ring).setup();

        // dismissing (the notification's action) turns a one-time alarm off
        Intent hide = new Intent(app, AlarmService.class).setAction("ACTION_HIDE_ALARM").putExtra("alarm_id", id);
        service.onStartCommand(hide, 0, 2);
        // The write happens asynchronously; isEnabled reads the row afresh on each poll.
        idleUntil(() -> !isEnabled(id));
        assertFalse(isEnabled(id));
    }

    /** A one-time alarm saved last evening for this morning (-2) still rings this morning when the clock reschedules after midnight. */
    @Test
    public void rescheduleKeepsATomorrowAlarmOnItsDay() throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in finally for the tests
        // that follow.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Current UTC minute of the day, 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60_000 % 1440;
        // The offset makes local time noon. At 09:30 UTC, utcMinute is 570 and the offset is (720
        // - 570) * 60000 = 9,000,000 ms, that is +2.5 h. At 20:00 UTC it is -480 minutes, or -8 h.
        java.util.TimeZone.setDefault(new java.util.SimpleTimeZone((int) (720 - utcMinute) * 60_000, "Noon")); // local time is noon
        try {
            // From local noon, minute + 60 is 13:00, so the value never wraps past midnight.
            save(new Alarm(0, AlarmIntentsKt.currentMinuteOfDay() + 60, -2, true, true, "Bell", "silent", "Wake", false, true));
            AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
            // The reschedule goes through the service command; the test then waits for the shadow
            // AlarmManager to hold an alarm.
            service.onStartCommand(new Intent(app, AlarmService.class).setAction("ACTION_RESCHEDULE_ALARMS"), 0, 1);
            AlarmManager am = app.getSystemService(AlarmManager.class);
            idleUntil(() -> shadowOf(am).peekNextScheduledAlarm() != null);
            // The trigger must fall within 2 minutes of one hour from now. An alarm pushed to the
            // next day would be about 25 h away, far outside the margin, which only absorbs minute
            // rounding and waiting time.
            long inAnHour = System.currentTimeMillis() + 3_600_000;
            assertTrue(Math.abs(shadowOf(am).getNextScheduledAlarm().getTriggerAtMs() - inAnHour) < 120_000);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A timer's notification, posted while an alarm rings, leaves the alarm notification's tap dismissing that alarm. */
    @Test
    public void timerNotificationKeepsTheRingingAlarmsDismissTap() {
        // The getIntExtra default of -1 exposes a missing extra: the tap for alarm 5 must carry 5
        // as dismiss_alarm_id and open tab 1.
        PendingIntent alarmTap = AlarmIntentsKt.clockAlarmIntent(app, 5);
        // The tab intent is built after the alarm's, as a timer notification would build it. The
        // extras read below must still be the alarm's.
        AlarmIntentsKt.clockTabIntent(app);
        Intent opened = shadowOf(alarmTap).getSavedIntent();
        assertEquals(5, opened.getIntExtra("dismiss_alarm_id", -1));
        assertEquals(1, opened.getIntExtra("tab_extra", -1));
    }

    /**
     * Reads the stored row on each call. The InterruptedException from runBlocking is wrapped so
     * the method can sit inside a BooleanSupplier lambda.
     */
    private boolean isEnabled(int id) {
        try {
            return ((Alarm) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.getAlarmById(id, c))).isEnabled();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void startedTimerFinishesWithItsNotification() throws Exception {
        // create() runs onCreate only; the timer is then added on the service directly.
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        service.addTimer(new Timer(0, 1, TimerState.Idle.INSTANCE, false, "", "", "Tea", 0L, null, false));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Unlike idleUntil, each pass advances the looper clock by 100 ms so that delayed
        // countdown posts run. It waits up to 20 s of wall time for the first notification and
        // then expects exactly one.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && shadowOf(nm).getAllNotifications().isEmpty(); ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    /**
     * Only views that are shown, meaning attached and visible up the tree, can match, so hidden
     * views with the same id are skipped. The search is depth first, the first match wins, and it
     * returns null if nothing matches.
     */
    private static View findById(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands the intents the screen sent to TimerService on to one running service, as Android would. */
    private void deliver(TimerService service) throws InterruptedException {
        // Twenty rounds, each draining every recorded start into onStartCommand and then idling.
        // Later rounds catch commands posted in answer to earlier ones. Intents aimed at other
        // services are taken off the queue and dropped.
        for (int i = 0; i < 20; i++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (TimerService.class.getName().equals(next.getComponent().getClassName())) service.onStartCommand(next, 0, 1);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first stored timer that is Running or Paused, or null. The unchecked cast trusts
     * getAllTimers to return Timer elements.
     */
    private static Timer runningTimer(TimerManager timers) throws InterruptedException {
        java.util.List<Timer> all = (java.util.List<Timer>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> timers.getAllTimers(c));
        for (Timer t : all) {
            if (t.getState() instanceof TimerState.Running || t.getState() instanceof TimerState.Paused) return t;
        }
        return null;
    }

    @Test
    public void timerTabStartsPausesResumesAndRingsWhenTheTimerRunsOut() throws Exception {
        // Built before the screen so that deliver has one instance to forward the screen's
        // commands to.
        TimerService service = Robolectric.buildService(TimerService.class).create().get();
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class,
                new Intent(app, ClockActivity.class).putExtra("tab_extra", 3)).setup();
        View root = controller.get().findViewById(android.R.id.content);
        idleUntil(() -> findById(root, R.id.second_wheel) != null);
        ((com.norravo.common.viewlib.view.wheel.WheelView) findById(root, R.id.second_wheel)).setCurrentIndex(5, false);
        findById(root, R.id.second_button).performClick(); // Start: a 5 s timer, also kept under Recents
        // The click only sends intents; the stored state changes once deliver hands them to the
        // service.
        deliver(service);
        TimerManager timers = TimerManager.getInstance(app);
        // Kept for its id, which the final notification lookup uses.
        Timer running = runningTimer(timers);
        assertTrue(running.getState() instanceof TimerState.Running);

        idleUntil(() -> findById(root, R.id.progress_view) != null);
        findById(root, R.id.progress_view).performClick(); // pause
        deliver(service);
        controller.pause().resume(); // the list is built again, with the Recents header
        idleUntil(() -> showsText(root, app.getString(R.string.recent_title)));
        assertTrue(showsText(root, app.getString(R.string.recent_title)));
        // Read again from the store, since the paused state is written there and not onto the
        // earlier Timer object.
        assertTrue(runningTimer(timers).getState() instanceof TimerState.Paused);

        ((View) findById(root, R.id.progress_view).getParent()).performClick(); // the row opens the timer's detail
        // The detail replaces the list in CONTENT_FRAME; back returns to the list, whose progress
        // view is then awaited before resuming.
        idleUntil(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.CONTENT_FRAME) instanceof app.timer.detail.TimerDetailFragment);
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.CONTENT_FRAME) instanceof app.timer.detail.TimerDetailFragment);
        controller.get().onBackPressed();
        idleUntil(() -> findById(root, R.id.progress_view) != null);

        findById(root, R.id.progress_view).performClick(); // resume
        deliver(service);
        // Six seconds of looper time outlasts the 5 s timer. deliver runs again for the commands
        // posted when the timer ends.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        deliver(service);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The finished timer's notification is keyed by its id.
        assertNotNull(shadowOf(nm).getNotification(running.getId()));
    }

    @Test
    public void cityPickerSearchFindsTokyoAndAddsItsClock() throws Exception {
        // Cleared by reflection so this test gets a fresh world-clock repository for its
        // application.
        java.lang.reflect.Field single = worldclock.WorldClockRepository.class.getDeclaredField("INSTANCE");
        single.setAccessible(true);
        single.set(null, null);
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class,
                new Intent(app, ClockActivity.class).putExtra("tab_extra", 0)).setup();
        View root = controller.get().findViewById(android.R.id.content);
        idleUntil(() -> findById(root, R.id.HEADER_ADD_BUTTON) != null);
        findById(root, R.id.HEADER_ADD_BUTTON).performClick();
        idleUntil(() -> sheetView(controller.get()) != null);
        View sheet = sheetView(controller.get());
        android.widget.EditText search = (android.widget.EditText) findById(sheet, R.id.searchInput);
        RecyclerView results = (RecyclerView) findById(sheet, R.id.resultsList);

        // A query meant to match no city, giving an empty result list.
        search.setText("Xyzzy");
        // The count text shows once the search's own (empty) list is in, not before the first list.
        idleUntil(() -> results.getAdapter().getItemCount() == 0 && findById(sheet, R.id.countText) != null);
        assertEquals(0, results.getAdapter().getItemCount());

        search.setText("Tokyo");
        // Waits for one result and for its row to be laid out, because the click below needs a
        // child view.
        idleUntil(() -> results.getAdapter().getItemCount() == 1 && results.getChildCount() > 0);
        assertTrue(showsText(results, "Tokyo, Japan"));
        results.getChildAt(0).performClick();
        RecyclerView clocks = findRecycler(root);
        idleUntil(() -> clocks.getAdapter().getItemCount() == 6); // header, the four first clocks, Tokyo
        // Six items means Tokyo sits at index 5, the last row, which may lie below the visible
        // part of the list.
        clocks.scrollToPosition(5);
        // Advances looper time in 100 ms steps without sleeping until the scrolled row is bound
        // and shows its text.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !showsText(root, "Tokyo"); ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // frames lay the list out again
        }
        assertTrue(showsText(root, "Tokyo"));
    }

    /**
     * Looks only one level down, among each top-level fragment's child fragments. It returns the
     * sheet's view only once that view exists.
     */
    private static View sheetView(ClockActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof city.select.CitySelectBottomSheetFragment && child.getView() != null) return child.getView();
            }
        }
        return null;
    }

    /**
     * contentEquals also matches styled CharSequence text. Unlike findById, this does not check
     * whether the view is shown.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void addedWorldClockCityShowsItsTime() throws Exception {
        java.lang.reflect.Field single = worldclock.WorldClockRepository.class.getDeclaredField("INSTANCE");
        single.setAccessible(true);
        single.set(null, null);
        worldclock.WorldClockRepository cities = worldclock.WorldClockRepository.Companion.get(app);
        // Tokyo is added before the screen starts; runBlocking waits for the suspend add to
        // finish.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> cities.addWorldClock(new app.worldclock.WorldClock("Asia/Tokyo", "Tokyo", "Japan", 0, 0L), c));
        ActivityController<ClockActivity> controller = Robolectric.buildActivity(ClockActivity.class,
                new Intent(app, ClockActivity.class).putExtra("tab_extra", 0)).setup();
        View root = controller.get().findViewById(android.R.id.content);
        idleUntil(() -> showsText(root, "Tokyo"));
        java.text.SimpleDateFormat tokyo = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
        tokyo.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Tokyo"));
        // The minute before is also accepted, in case the minute turned between drawing and this
        // read.
        long now = System.currentTimeMillis();
        assertTrue(showsText(root, "Tokyo"));
        assertTrue(showsText(root, tokyo.format(new java.util.Date(now))) || showsText(root, tokyo.format(new java.util.Date(now - 60_000))));
    }
}
