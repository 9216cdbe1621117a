/*
 * Drives ClockActivity under Robolectric with synthetic touches. It checks that wheels turn by the
 * dragged distance, that a row's Delete panel removes the alarm from the repository, that the
 * new-timer sheet stores a recent timer without starting it and that texts keep enough contrast,
 * and that stopwatch laps lay out as one row each. setUp clears the repository, database and
 * timer-manager singletons so every test starts from an empty store, and each test opens a tab
 * through the tab_extra extra. Helpers poll the main looper until a condition holds, find visible
 * views by id, and replay drags through the window's root view.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmDetailFragment;
import app.stopwatch.StopwatchState;
import app.timer.data.TimerManager;
import app.timer.detail.NewTimerBottomSheet;

import com.elsanor.clockios.lib.ClockActivity;
import com.elsanor.clockios.lib.common.data.ClockDatabase;
import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;
import com.elsanor.launcherios.pro.R;
import com.norravo.common.viewlib.view.wheel.WheelView;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import model.Alarm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The clock's screens by finger on a phone: wheels in a sheet and a list, the alarm row's Delete, the new-timer sheet, lap rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ClockScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance field makes getInstance build a fresh repository instead of
        // reusing one from an earlier test.
        java.lang.reflect.Field single = AlarmRepository.class.getDeclaredField("instance");
        single.setAccessible(true);
        single.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // With these nulled too, the next getInstance calls build them again for this test's
        // application.
        ClockDatabase.setInstance(null);
        TimerManager.setInstance(null);
    }

    private ClockActivity open(int tab) {
        // setup() takes the activity through create, start and resume so its views are laid out;
        // the tests use tab 1 for alarms, 2 for the stopwatch and 3 for timers.
        return Robolectric.buildActivity(ClockActivity.class, new Intent(app, ClockActivity.class).putExtra("tab_extra", tab)).setup().get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 20 seconds of wall time: sleeping 10 ms lets background work such as
        // database calls finish, and advancing the paused main looper by 50 ms delivers the
        // results. The final assert fails the test on timeout.
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    private static View shown(View view, int id) {
        // Depth-first search that returns the first view with the id that is also shown, so hidden
        // copies in other pages are skipped.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger put on the view's centre, moved by dy in ten steps and lifted, as its window hands the events on. */
    private static void drag(View view, float dy) {
        // Window coordinates are used because the events go to the root view, which routes them to
        // the view under the point as real touches would, so intercepting parents such as a sheet
        // see them too.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart spread dy evenly: with dy = -100 they reach -10, -20 and so on to
        // -100, and the up event at 110 ms lands at the full offset.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Runs whatever the gesture posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float items(int n) {
        // Pixels for n steps of 36 dp: at density 2, items(5) is 360 px. The tests expect a drag
        // of items(n) to move a wheel by n positions.
        return n * 36 * app.getResources().getDisplayMetrics().density;
    }

    private static <T extends Fragment> T sheet(Fragment host, Class<T> type) {
        // Sheets are searched among the host's child fragments; one without a view yet isn't
        // returned, so idleUntil keeps waiting.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    @Test
    public void aWheelKeepsTheDragThatStartsOnIt() throws Exception {
        // the timer list: the seconds wheel turns and Start comes on
        View timers = open(3).getWindow().getDecorView();
        // The wheels appear only after the timer tab has loaded, hence the wait.
        idleUntil(() -> shown(timers, R.id.second_wheel) != null);
        WheelView seconds = (WheelView) shown(timers, R.id.second_wheel);
        // An upward drag of five items must leave the seconds wheel on index 5.
        drag(seconds, -items(5));
        assertEquals(5, seconds.getCurrentIndex());
        assertTrue(shown(timers, R.id.second_button).isEnabled());

        // the new-alarm sheet: a downward drag on the hour wheel turns it; the sheet stays open
        ClockActivity alarms = open(1);
        // The add button appears only once the alarm tab has loaded; clicking it opens the alarm
        // detail sheet inside the tab's fragment.
        idleUntil(() -> shown(alarms.getWindow().getDecorView(), R.id.HEADER_ADD_BUTTON) != null);
        shown(alarms.getWindow().getDecorView(), R.id.HEADER_ADD_BUTTON).performClick();
        Fragment tab = alarms.getSupportFragmentManager().findFragmentById(R.id.CONTENT_FRAME);
        idleUntil(() -> sheet(tab, AlarmDetailFragment.class) != null);
        AlarmDetailFragment sheet = sheet(tab, AlarmDetailFragment.class);
        WheelView hours = sheet.requireView().findViewById(R.id.WHEEL_HOUR_VIEW);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides up
        // Starting at 12 leaves room to move down; landing on 6 after a six-item downward drag
        // shows the wheel, not the sheet, took the drag.
        hours.setCurrentIndex(12, false);
        drag(hours, items(6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, hours.getCurrentIndex());
        assertTrue(sheet.isAdded() && sheet.getDialog().isShowing());
    }

    private Alarm alarm(int id) throws InterruptedException {
        AlarmRepository repository = AlarmRepository.Companion.getInstance(app);
        // runBlocking runs the suspend getter on the test thread, with the lambda passing on the
        // continuation; null means no alarm has that id.
        return (Alarm) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.getAlarmById(id, c));
    }

    @Test
    public void inEditModeTheRowsDeletePanelTakesTheTap() throws Exception {
        AlarmRepository repository = AlarmRepository.Companion.getInstance(app);
        // The alarm is saved without a name, and its row must show "Alarm" in its place; the Long
        // that updateAlarm returns is used as the alarm's id.
        Alarm nameless = new Alarm(0, 7 * 60, -1, true, true, "Bell", "silent", "", false, true);
        int id = ((Long) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> repository.updateAlarm(nameless, c))).intValue();
        View root = open(1).getWindow().getDecorView();
        idleUntil(() -> shown(root, R.id.switchValue) != null);
        assertEquals("Alarm", ((TextView) shown(root, R.id.switchValue)).getText().toString());

        // Edit mode must be on before the row's icon opens its panel.
        shown(root, R.id.HEADER_EDIT_BUTTON).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown(root, R.id.switchIcon).performClick(); // the row's red minus opens its Delete panel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View delete = shown(root, R.id.switchLabel);
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        // The panel's right edge must lie on screen, or the tap below could miss it.
        assertTrue(at[0] + delete.getWidth() <= root.getWidth());
        // A zero-length drag is a tap delivered through the window, so anything intercepting
        // touches over the panel is exercised too.
        drag(delete, 0); // a tap on the word
        // The delete finishes asynchronously, so the repository is polled until the alarm is gone.
        idleUntil(() -> {
            try {
                return alarm(id) == null;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        assertNull(alarm(id));
    }

    /** The text stands out from the commonest pixel drawn behind it at least by the ratio. */
    private static void assertReads(Bitmap screen, View view, double ratio) {
        TextView text = (TextView) view;
        int[] at = new int[2];
        text.getLocationInWindow(at);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = at[1]; y < at[1] + text.getHeight(); y++) {
            // OR-ing in 0xFF000000 makes every pixel opaque, so colors that differ only in alpha
            // are counted together.
            for (int x = at[0]; x < at[0] + text.getWidth(); x++) counts.merge(screen.getPixel(x, y) | 0xFF000000, 1, Integer::sum);
        }
        // The most frequent color in the text's box counts as its background, since the glyphs
        // cover only part of that box.
        int behind = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        // The text color is composited over the background first, so a translucent grey is judged
        // by what shows on screen.
        double got = ColorUtils.calculateContrast(ColorUtils.compositeColors(text.getCurrentTextColor(), behind), behind);
        assertTrue(text.getText() + ": " + got + ":1", got >= ratio);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newTimerSheetSavesTheTimerToRecents() throws Exception {
        TimerManager manager = TimerManager.getInstance(app);
        // Stored paused, so the list draws the greyed time and name that the contrast checks below
        // read.
        Timer paused = new Timer(0, 60, new TimerState.Paused(60_000L, 30_000L), false, "", "", "Tea", 0L, null, false);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> manager.insertTimer(paused, c));
        ClockActivity activity = open(3);
        View root = activity.getWindow().getDecorView();
        idleUntil(() -> shown(root, R.id.HEADER_ADD_BUTTON) != null && shown(root, R.id.status_text) != null); // shown while a timer runs or waits

        // the tab bar's 11sp labels and the paused timer's greyed time (40sp) and name (15sp) read on the screen behind them
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Under native graphics mode this draws real pixels, which the contrast checks sample.
        root.draw(new Canvas(screen));
        ViewGroup tabs = activity.findViewById(R.id.BOTTOM_NAV);
        // Each tab label must reach at least 4.5:1, the time 3:1 and the name 4.5:1.
        for (int i = 0; i < tabs.getChildCount(); i++) assertReads(screen, tabs.getChildAt(i), 4.5);
        assertReads(screen, shown(root, R.id.status_text), 3);
        assertReads(screen, shown(root, R.id.detail_text), 4.5);
        shown(root, R.id.HEADER_ADD_BUTTON).performClick();
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.CONTENT_FRAME);
        idleUntil(() -> sheet(tab, NewTimerBottomSheet.class) != null);
        NewTimerBottomSheet sheet = sheet(tab, NewTimerBottomSheet.class);
        idleUntil(() -> shown(sheet.requireView(), R.id.minute_wheel) != null);
        // Two items up on the minute wheel sets 2 minutes, which the saved timer must hold as 120
        // seconds.
        drag(shown(sheet.requireView(), R.id.minute_wheel), -items(2));

        TextView button = sheet.requireView().findViewById(R.id.listSubtitle);
        assertEquals("Save", button.getText().toString());
        button.performClick();
        // Saving dismisses the sheet; waiting for that comes before the timers are read.
        idleUntil(() -> !sheet.isAdded());
        List<Timer> all = (List<Timer>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> manager.getAllTimers(c));
        // The new timer must be among the recents at 120 s, and none may be running, so saving
        // must not start it.
        assertTrue(all.stream().anyMatch(t -> t.getState() instanceof TimerState.Recent && t.getSeconds() == 120));
        assertTrue(all.stream().noneMatch(t -> t.getState() instanceof TimerState.Running));
    }

    @Test
    public void eachLapIsOneRowWithItsNameAtTheStartAndItsTimeAtTheEnd() throws Exception {
        // The stopwatch state is a process-wide object, so it is reset to keep laps from earlier
        // runs out.
        StopwatchState.INSTANCE.reset();
        View root = open(2).getWindow().getDecorView();
        idleUntil(() -> shown(root, R.id.CONTENT_FRAME) != null);
        // The tab's layout is reached by position: child 1 holds lap/reset then start/stop, and
        // child 2 is the lap list. Any change to that layout breaks these casts.
        ViewGroup tab = (ViewGroup) ((ViewGroup) shown(root, R.id.CONTENT_FRAME)).getChildAt(0);
        View lapOrReset = ((ViewGroup) tab.getChildAt(1)).getChildAt(0);
        View startOrStop = ((ViewGroup) tab.getChildAt(1)).getChildAt(1);
        RecyclerView laps = (RecyclerView) tab.getChildAt(2);
        // Start, lap after 1.5 s, stop after 0.5 s more: one press of Lap must leave two rows, the
        // newest first as Lap 2.
        startOrStop.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        lapOrReset.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        startOrStop.performClick();
        idleUntil(() -> laps.getChildCount() == 2);

        for (int i = 0; i < 2; i++) {
            View row = laps.getChildAt(i);
            View name = row.findViewById(R.id.caption);
            View time = row.findViewById(R.id.label);
            // Each row must fit in the top half of the list, which rules out rows stretched to
            // fill it.
            assertTrue(row.getBottom() <= laps.getHeight() / 2);
            assertEquals("Lap " + (2 - i), ((TextView) name).getText().toString());
            // The name must end before the time begins, and the time's right edge must sit exactly
            // at the row's end padding.
            assertTrue(name.getRight() < time.getLeft());
            assertEquals(row.getWidth() - row.getPaddingEnd(), time.getRight());
        }
    }
}
