/*
 * Shows a card with today's weekday and day number, up to two of today's calendar occurrences and
 * up to three occurrences from the 90 days after today. Every reload posts mLoadDataRunnable with
 * a one-second delay after clearing mHandler's pending work. That runnable checks READ_CALENDAR
 * and runs GetCalendarEvent on the thread pool, and the task's results are copied into the
 * adapter-backed lists a second after it finishes. Reloads come from initView, from attaching to
 * the window, from a date and time broadcast receiver, and from a calendar ContentObserver routed
 * through the resume listener. Attaching uses the views, lists, handler and observer that initView
 * creates, so initView has to run first.
 */
package com.alretra.launcherios.zeropage.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.CalendarContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.LauncherModel;
import com.alretra.launcher3.OtherUtils;
import com.alretra.launcher3.Utilities;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.util.PermissionCallback;
import com.alretra.launcherios.widget.BlurConstraintLayoutWidget;
import com.alretra.launcherios.zeropage.ZeroPageCallOnResumeListener;
import com.alretra.launcherios.zeropage.controller.CalendarsAdapter;
import com.alretra.launcherios.zeropage.model.CalendaEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Acts as the click listener for the permission prompt and as the adapters' callback for taps on
 * event rows.
 */
public class CalendarWidgetView extends BlurConstraintLayoutWidget implements View.OnClickListener, CalendarsAdapter.CalendarEventView {
    private final String TAG = "CalendarWidgetView";
    /**
     * mRecycleOne and mAdapterOne show today's events, and mRecycleTwo and mAdapterTwo show
     * upcoming ones.
     */
    private RecyclerView mRecycleOne, mRecycleTwo;
    private CalendarsAdapter mAdapterOne, mAdapterTwo;
    /**
     * Both lists are created in initView and handed to the adapters. They are changed only inside
     * the delayed block of onPostExecute, which runs on the UI thread.
     */
    private List<CalendaEvent> mTodayEventsList;
    private List<CalendaEvent> mUpcomingEventsList;
    private TextView mDay, mDate, mNoItem;
    private View mPermissionView;
    /**
     * Set to getCalendarEvent in initView, and posted with a one-second delay by every reload
     * path.
     */
    public Runnable mLoadDataRunnable;
    public Handler mHandler;
    private ContentObserver mCalendarObserver;
    /**
     * Observed together with its descendants, so a change to any event notifies mCalendarObserver.
     */
    private Uri mCalendarUri;
    private BroadcastReceiver mDateChangeReceiver;
    /**
     * While this is null, calendar content changes trigger no reload.
     */
    private ZeroPageCallOnResumeListener mCallOnResumeListener;
    private CardView mCardView;

    public CalendarWidgetView(Context context) {
        this(context, null);
    }

    public CalendarWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only builds the date-change receiver. Views, lists, adapters and the handler are created
        // in initView.
        initDataSample();
    }


    /**
     * Without the permission it shows the prompt and leaves the current lists untouched. With it,
     * the queries run off the thread that posted the runnable.
     */
    private void getCalendarEvent() {
        if (checkPermission()) {
            new GetCalendarEvent().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            mPermissionView.setVisibility(VISIBLE);
        }
    }

    /**
     * Also rechecked before each query in doInBackground, so a permission revoked between
     * scheduling and running skips that query.
     */
    public boolean checkPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runs both calendar queries off the UI thread. The task's own lists are filled here and
     * copied into the lists the adapters hold only in onPostExecute, on the UI thread.
     */
    private class GetCalendarEvent extends AsyncTask<Void, Void, Integer> {
        /**
         * Filled on the worker thread and read only in the UI-thread block that runs after the
         * task completes.
         */
        private final List<CalendaEvent> mToday = new ArrayList<>();
        private final List<CalendaEvent> mUpcoming = new ArrayList<>();

        @Override
        @SuppressLint("WrongThread")
        protected Integer doInBackground(Void... voids) {
            // Counts the upcoming rows added. It is the task's result and is only logged.
            int upcomingEventSize = 0;


            Calendar calendar = Calendar.getInstance();
            TimeZone deviceTimeZone = TimeZone.getDefault();
            calendar.setTimeZone(deviceTimeZone);
            // set(y, m, d, h, min, s) leaves MILLISECOND at its current value. At 14:05:12.345 the
            // window is therefore 00:00:00.345 to 23:59:59.345 local time.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            long startTime = calendar.getTimeInMillis();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
            long endTime = calendar.getTimeInMillis();
            String[] projection = new String[]{
                    CalendarContract.Instances.EVENT_ID,
                    CalendarContract.Instances.TITLE,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END};

            // Each bound is used twice: as path segments of the Instances URI, which set the range
            // the provider expands recurring events over, and as the two selection arguments of
            // the BEGIN filter.
            String[] whereVals = new String[]{Long.toString(startTime), Long.toString(endTime)};

            try {
                if (checkPermission()) {
                    // Instances gives each occurrence of a repeating event. "LIMIT 2" rides on the
                    // sort-order argument, so the provider returns at most the two earliest
                    // non-deleted occurrences starting today.
                    Cursor calendarCursor = mContext.getContentResolver()
                            .query(CalendarContract.Instances.CONTENT_URI.buildUpon().appendPath(whereVals[0]).appendPath(whereVals[1]).build(), projection,
                                    CalendarContract.Instances.BEGIN + " >= ?" + " AND " + CalendarContract.Instances.BEGIN + "<= ?" +
                                            " AND " + "( " + CalendarContract.Events.DELETED + " != 1 )",
                                    whereVals, CalendarContract.Instances.BEGIN + " ASC LIMIT 2");
                    // A null cursor or zero rows leaves mToday empty, which the UI shows as the
                    // no-event text.
                    if (calendarCursor != null && calendarCursor.getCount() > 0) {
                        //lấy ra tối đa 2 sự kiện của ngày hiện tại
                        while (calendarCursor.moveToNext()) {
                            // Column indexes follow the projection: 0 EVENT_ID, 1 TITLE, 2 BEGIN,
                            // 3 END. Today's rows are labelled with a time range from
                            // getTimePresent.
                            CalendaEvent eventTodays = new CalendaEvent(calendarCursor.getLong(0), calendarCursor.getString(1), getTimePresent(calendarCursor.getLong(2), calendarCursor.getLong(3)));
                            mToday.add(eventTodays);
                        }
                    }
                    if (calendarCursor != null) {
                        calendarCursor.close();
                    }
                }
            } catch (Exception ex) {
                // A failure here only leaves today's list empty. The upcoming query below still
                // runs.
                ex.printStackTrace();
            }

            //move to the next day
            calendar.add(Calendar.DATE, 1);
            // Set time fields to zero
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            // Hour, minute and second are zeroed after moving one day ahead, so the start is
            // tomorrow's midnight plus the current millisecond.
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            startTime = calendar.getTimeInMillis();
            // set end day upcoming events
            calendar.add(Calendar.DAY_OF_MONTH, 90);
            // Adding 90 days rolls across months. If today is 3 March, the window runs from 4
            // March 00:00 to 2 June 00:00.
            endTime = calendar.getTimeInMillis();
            projection = new String[]{
                    CalendarContract.Instances.EVENT_ID,
                    CalendarContract.Instances.TITLE,
                    CalendarContract.Instances.BEGIN,
                    CalendarContract.Instances.END};

            // The bounds serve again as both URI path segments and selection arguments, as in the
            // first query.
            whereVals = new String[]{Long.toString(startTime), Long.toString(endTime)};
            try {
                if (checkPermission()) {
                    Cursor calendarCursor = mContext.getContentResolver()
                            .query(CalendarContract.Instances.CONTENT_URI.buildUpon().appendPath(whereVals[0]).appendPath(whereVals[1]).build(), projection,
                                    CalendarContract.Instances.BEGIN + " >= ?" + " AND " + CalendarContract.Instances.BEGIN + "<= ?" +
                                            " AND " + "( " + CalendarContract.Events.DELETED + " != 1 )",
                                    whereVals, CalendarContract.Instances.BEGIN + " ASC LIMIT 3");
                    if (calendarCursor != null && calendarCursor.getCount() > 0) {
                        //lấy ra tối đa 3 sự kiện upcoming

                        while (calendarCursor.moveToNext() && upcomingEventSize < 3) {
                            // Upcoming rows are labelled with their start date from
                            // getDatePresent, not with a time range.
                            CalendaEvent eventTodays = new CalendaEvent(calendarCursor.getLong(0), calendarCursor.getString(1), getDatePresent(calendarCursor.getLong(2)));
                            upcomingEventSize++;
                            mUpcoming.add(eventTodays);
                        }
                    }
                    if (calendarCursor != null) {
                        calendarCursor.close();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The value is the number of upcoming rows added, and it is returned even if a query
            // threw.
            return upcomingEventSize;
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            AppLogger.debug(TAG, "calendar event size " + s);

            // View.postDelayed runs the block on the UI thread a second later. clear and addAll
            // keep the same list objects the adapters were built with.
            postDelayed(() -> {
                try {
                    mTodayEventsList.clear();
                    mTodayEventsList.addAll(mToday);
                    mUpcomingEventsList.clear();
                    mUpcomingEventsList.addAll(mUpcoming);
                    // With no events today the list stays in the layout but invisible, and the
                    // no-event text appears in its place.
                    if (mTodayEventsList.isEmpty()) {
                        mRecycleOne.setVisibility(INVISIBLE);
                        mNoItem.setVisibility(VISIBLE);
                    } else {
                        mAdapterOne.updateData(mTodayEventsList);
                        mRecycleOne.setVisibility(VISIBLE);
                        mNoItem.setVisibility(INVISIBLE);
                    }
                    // An empty upcoming list is hidden with no message.
                    if (mUpcomingEventsList.isEmpty()) {
                        mRecycleTwo.setVisibility(INVISIBLE);
                    } else {
                        mAdapterTwo.updateData(mUpcomingEventsList);
                        mRecycleTwo.setVisibility(VISIBLE);
                    }
                    // The task only starts after the permission check passes, so a finished load
                    // hides the prompt and shows the date labels.
                    mPermissionView.setVisibility(INVISIBLE);
                    mDate.setVisibility(VISIBLE);
                    mDay.setVisibility(VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }, 1000);
        }
    }

    /**
     * Formats a millisecond timestamp in the default time zone and locale as weekday name,
     * abbreviated month and day number. The Calendar round trip yields the same instant.
     */
    private String getDatePresent(long time) {
        TimeZone timeZone = TimeZone.getDefault();
        // formate date to day + date
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEEE, MMM d");
        simpleDateFormat2.setTimeZone(timeZone);
        simpleDateFormat2.setTimeZone(TimeZone.getDefault());

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return simpleDateFormat2.format(cal.getTime());

    }

    /**
     * Returns the all-day string when either bound is 0. If the end falls on a different
     * day-of-month than the start, only the start is shown, so 22:00 to 01:00 the next day gives
     * "22:00". On the same day it gives "HH:mm-HH:mm", so 09:00 to 10:30 gives "09:00-10:30".
     */
    private String getTimePresent(long start, long end) {
        if (start == 0 || end == 0) {
            return mContext.getString(R.string.all_day);
        }
        TimeZone timeZone = TimeZone.getDefault();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        simpleDateFormat.setTimeZone(timeZone);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(start);
        //get start time
        String startResult = simpleDateFormat.format(cal.getTime());
        // Only the day-of-month field is compared, not month or year.
        int startDate = cal.get(Calendar.DATE);
        //get end time
        cal.setTimeInMillis(end);
        //check end date of event is same to start date ?
        if (startDate != cal.get(Calendar.DATE)) {
            return startResult;
        } else {
            String endResult = simpleDateFormat.format(cal.getTime());
            // Equal start and end text, such as a zero-length event at 08:15, gives the all-day
            // label instead of "08:15-08:15".
            if ((startResult.equals("00:00") && endResult.equals("00:00")) || (startResult.equals(endResult))) {
                return mContext.getString(R.string.all_day);
            } else {

                return startResult + "-" + endResult;
            }
        }
    }

    /**
     * Only creates the receiver. Registration happens in onAttachedToWindow.
     */
    private void initDataSample() {
        mCalendarUri = CalendarContract.Events.CONTENT_URI;
        mDateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Clears mHandler's pending loads. The new load is posted through the view's
                    // own queue, and the day labels are refreshed too.
                    mHandler.removeCallbacksAndMessages(null);
                    postDelayed(mLoadDataRunnable, 1000);
                    // The receiver runs on the worker looper; the labels are set on the UI thread.
                    post(() -> updateDayInformation());
                } catch (Exception ex) {
                }
            }
        };
    }

    /**
     * Below Nougat the filter also gets minute ticks. On newer versions it reacts only to date,
     * time and time-zone changes. Unregistering a receiver that is not registered throws, so both
     * callers wrap this call.
     */
    void registerDateChange(boolean isRegister) {
        if (isRegister) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            if (!Utilities.ATLEAST_NOUGAT) {
                filter.addAction(Intent.ACTION_TIME_TICK);
            }
            // Passing a Handler on LauncherModel's worker looper delivers onReceive on that thread
            // rather than the main thread.
            mContext.registerReceiver(mDateChangeReceiver, filter,
                    null, new Handler(LauncherModel.getWorkerLooper()));
        } else {
            mContext.unregisterReceiver(mDateChangeReceiver);
        }
    }


    /**
     * Reads the current time twice. On the 3rd, mDate shows "3" and mDay shows the weekday name
     * upper-cased in the default locale.
     */
    private void updateDayInformation() {
        String dayNumber = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        String dayName = new SimpleDateFormat("EEEE").format(Calendar.getInstance().getTime()).toUpperCase();
        mDay.setText(dayName);
        mDate.setText(dayNumber);
    }

    @Override
    public void onEventClick(long eventId) {
        // Taps are ignored between enterDrag and exitDrag, so rearranging widgets does not open an
        // event.
        if (mIsDragMode) {
            //if drag mode, return
            return;
        }
        try {
            // Builds the Events URI for the row's EVENT_ID and opens it in a new task. If no
            // activity can handle it, the exception is caught and logged.
            Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
            mContext.startActivity(intent);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex.toString());
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Refreshes the visible state and schedules a load before registering the date receiver.
        // Registration errors are ignored.
        initViewOnAttach();
        try {
            registerDateChange(true);
        } catch (Exception ignored) {

        }
    }

    /**
     * Runs on attach and after the permission is granted. With the permission it shows the labels,
     * registers the calendar observer and schedules a load; without it, only the prompt is shown.
     */
    private void initViewOnAttach() {
        if (checkPermission()) {
            mDate.setVisibility(VISIBLE);
            mDay.setVisibility(VISIBLE);
            mPermissionView.setVisibility(GONE);
            mLauncher.getContentResolver().registerContentObserver(mCalendarUri, true, mCalendarObserver);
            // The list is null until initView runs, so no load is scheduled before the views and
            // adapters exist.
            if (mTodayEventsList != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(mLoadDataRunnable, 1000);
            }
        } else {
            mPermissionView.setVisibility(VISIBLE);
            mRecycleOne.setVisibility(GONE);
            mRecycleTwo.setVisibility(GONE);
            mDate.setVisibility(INVISIBLE);
            mDay.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Undoes both registrations made on attach. Any exception is swallowed.
            mLauncher.getContentResolver().unregisterContentObserver(mCalendarObserver);
            registerDateChange(false);
        } catch (Exception e) {
        }
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        // Removes existing children and detaches from any parent before inflating, so a second
        // call rebuilds the widget from scratch.
        setupType(1);
        try {
            removeAllViews();
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Throwable e) {
        }
        LayoutInflater.from(mContext).inflate(R.layout.calendar_widget, this, true);
        mCardView = findViewById(R.id.cardRadius);
        mContainer = findViewById(com.karumi.dexter.R.id.container);
        mDelete = findViewById(R.id.delete_button);
        mRecycleOne = findViewById(R.id.suggestion_one);
        mRecycleTwo = findViewById(R.id.suggestion_all);
        mTodayEventsList = new ArrayList<>();
        mUpcomingEventsList = new ArrayList<>();
        // Sizes the card from 40% of the screen width. Corner radius is 17% of that and padding is
        // 60% of the radius, so a 1080 px screen gives 432 px height, a 73.44 px radius and 44 px
        // padding.
        int widthScreen = (int)(OtherUtils.getWidthScreen(getContext())*0.4f);
        mCardView.setMinimumHeight(widthScreen);
        float cornerRadius = widthScreen*0.17f;
        int padding = (int) (cornerRadius*0.6f);
        mContainer.setPaddingRelative(padding,padding,padding,padding);
        // Both lists have vertical scrolling turned off, so their few rows never scroll inside the
        // card.
        mRecycleOne.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mRecycleTwo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mPermissionView = findViewById(R.id.permission_view);
        mPermissionView.setOnClickListener(this);
        mDay = findViewById(R.id.day);
        mDate = findViewById(R.id.date);
        mNoItem = findViewById(R.id.no_event_todays);
        updateDayInformation();
        // Assigned before the first post below and before attaching uses it.
        mLoadDataRunnable = this::getCalendarEvent;

        // Both adapters share the lists filled in onPostExecute. Long presses on rows are
        // forwarded to the widget's own long click.
        mAdapterOne = new CalendarsAdapter(mLauncher, mTodayEventsList, this, isDark, 1, this::onItemLongClick);
        mAdapterTwo = new CalendarsAdapter(mLauncher, mUpcomingEventsList, this, isDark, 2, this::onItemLongClick);

        mRecycleOne.setAdapter(mAdapterOne);
        mRecycleTwo.setAdapter(mAdapterTwo);
        // The no-argument Handler binds to the looper of the thread calling initView.
        mHandler = new Handler();
        mHandler.postDelayed(mLoadDataRunnable, 1000);
        // On change it hands the reload to the listener's callOnResume instead of running it
        // directly.
        mCalendarObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                if (mCallOnResumeListener != null) {
                    mCallOnResumeListener.callOnResume(() -> {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(mLoadDataRunnable, 1000);
                    });
                }
            }
        };
        mCardView.setElevation(0);
        mCardView.setCardBackgroundColor(mContext.getColor(R.color.white));
        mCardView.setRadius(cornerRadius);
        // The card is flat and white, with the radius computed above.
        updateDeleteButtonMargin(widthScreen);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_view) {
            // On grant it reruns initViewOnAttach to hide the prompt, register the observer and
            // schedule a load. On denial the prompt stays visible.
            Utilities.requestPermissions(mLauncher, new String[]{Manifest.permission.READ_CALENDAR}, new PermissionCallback() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGranted() {
                    initViewOnAttach();
                }
            });
        }
    }

    /**
     * Lets a long press on an event row act as a long press on the whole widget.
     */
    private boolean onItemLongClick(View view) {
        return performLongClick();
    }

    public void setCallOnResumeListener(ZeroPageCallOnResumeListener listener) {
        mCallOnResumeListener = listener;
    }

    /**
     * Set in enterDrag, cleared in exitDrag, and checked only by onEventClick.
     */
    private boolean mIsDragMode = false;
    @Override
    public void enterDrag() {
        super.enterDrag();
        mIsDragMode = true;
    }

    @Override
    public void exitDrag() {
        super.exitDrag();
        mIsDragMode = false;
    }

    /**
     * The empty body without a super call means the base class's background update does not run
     * for this widget.
     */
    @Override
    public void updateBg() {

    }
}
