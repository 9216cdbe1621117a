/*
 * Backs a RecyclerView of calendar events, each shown as a title and a date text in one of two row
 * layouts. The layout is fixed for the adapter's life by the type passed in: 1 picks the
 * title-and-time row, and any other value picks the next-day row, because every position reports
 * that same type. A tap on a row hands the event's id to the CalendarEventView given at
 * construction, and a long press goes to the shared long-click listener. setData swaps the list
 * quietly, while updateData also tells the RecyclerView to rebind.
 */
package com.alretra.launcherios.zeropage.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.Launcher;
import com.alretra.launcherios.util.AppLogger;
import com.alretra.launcherios.widget.TextViewCustomFont;
import com.alretra.launcherios.zeropage.model.CalendaEvent;

import java.util.List;

public class CalendarsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final View.OnLongClickListener mOnLongClick;
    private List<CalendaEvent> mList;
    private final int mType;
    /**
     * Type value that selects TitleHolder when compared with the viewType in onCreateViewHolder.
     */
    private final int TYPE_ONE = 1;
    private CalendarEventView mEvent;
    private boolean isDark;

    public CalendarsAdapter(Launcher launcher, List<CalendaEvent> events, CalendarEventView event,
                            boolean isDark, int typeEvent, View.OnLongClickListener onLongClickListener) {
        mLayoutInflater = LayoutInflater.from(launcher);
        mList = events;
        mEvent = event;
        this.isDark = isDark;
        mType = typeEvent;
        mOnLongClick = onLongClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so one holder class serves the whole list; for example,
        // a typeEvent of 2 gives DateHolder rows throughout.
        return mType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CalendaEvent event = mList.get(position);
        try {
            // Both holder kinds are filled the same way, and only the field that takes the date
            // differs; an empty title is replaced by the no_have_title string resource.
            if (holder instanceof TitleHolder){
                if (event.title.equals("")){
                    ((TitleHolder) holder).title.setText(R.string.no_have_title);
                } else {
                    ((TitleHolder) holder).title.setText(event.title);
                }
                ((TitleHolder) holder).time.setText(event.date);
                // The click looks the event up again by the bound position when it fires, so it
                // reads whatever list mList holds at that moment.
                holder.itemView.setOnClickListener(view -> {
                    mEvent.onEventClick(mList.get(position).id);
                });
            } else {
                if (holder instanceof DateHolder){
                    if (event.title.equals("")){
                        ((DateHolder) holder).title.setText(R.string.no_have_title);
                    } else {
                        ((DateHolder) holder).title.setText(event.title);
                    }
                    ((DateHolder) holder).date.setText(event.date);
                    holder.itemView.setOnClickListener(view -> {
                        mEvent.onEventClick(mList.get(position).id);
                    });
                }
            }
        } catch (Exception e) {
            // Any exception during binding is logged with the tag CalendarsAdapter and not
            // rethrown, so one bad event does not stop the rest of the list from drawing.
            AppLogger.log("CalendarsAdapter", e.toString());
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            View view = mLayoutInflater.inflate(R.layout.calendar_widget_event_item, parent, false);
            // The long-press listener is attached once per created view, not on each bind.
            view.setOnLongClickListener(mOnLongClick);
            return new TitleHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.calendar_widget_event_item_next_day, parent, false);
        view.setOnLongClickListener(mOnLongClick);
        return new DateHolder(view);
    }

    /**
     * Replaces the list without notifying the RecyclerView; use updateData when rows should redraw
     * at once.
     */
    public void setData(List<CalendaEvent> list){
        mList = list;
    }

    public void updateData(List<CalendaEvent> list){
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Requests a full rebind only when the dark flag actually changes.
     */
    public void updateTextColor(boolean isDark){
        if (this.isDark != isDark) {
            this.isDark = isDark;
            notifyDataSetChanged();
        }
    }

    public static class DateHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont title;
        TextViewCustomFont date;

        public DateHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.calendar_title);
            date = itemView.findViewById(R.id.calendar_time);
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        TextViewCustomFont title;
        TextViewCustomFont time;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.calendar_title);
            time = itemView.findViewById(R.id.calendar_time);
        }
    }

    /**
     * Receives the id of the tapped event.
     */
    public interface CalendarEventView {
        void onEventClick(long id);
    }
}
