/*
 * Shows one existing timer as a list row. bind makes a row click pass the Timer to onItemClick. It
 * shows the delete button in select mode and the play/pause progress control otherwise. It fills
 * the status text, the progress value and the label text from the timer's state. Play/pause asks
 * TimerController to pause a running timer and to start one in any other state. Delete removes the
 * timer by its item id.
 */
package app.timer.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norravo.common.viewlib.view.ValueProgressView;
import com.elsanor.clockios.lib.timer.models.TimerState;

import control.TimerController;

import ui.binding.ProgressBinding;

import kotlin.jvm.functions.Function1;

import app.prefs.ViewExtensionsKt;

import resids.Drawables;

import kotlin.jvm.internal.Intrinsics;

import utils.DurationUtils;
import utils.TimeFormatter;

public final class TimerViewHolder extends RecyclerView.ViewHolder {
    private final ProgressBinding binding;
    private final Function1 onItemClick;

    public TimerViewHolder(ProgressBinding binding, Function1 onItemClick) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.binding = binding;
        this.onItemClick = onItemClick;
    }

    private static final void onDeleteClicked(TimerViewHolder timerViewHolder, TimerListItem.TimerItem timerItem, View view) {
        Intrinsics.checkNotNullParameter(timerViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(timerItem, "$timer");
        // The item id is the wrapped timer's id, because TimerItem passes the timer's id to the
        // row constructor.
        TimerController.deleteTimer(ViewExtensionsKt.getViewHolderContext(timerViewHolder), timerItem.getItemId());
    }

    private static final void onItemClicked(TimerViewHolder timerViewHolder, TimerListItem.TimerItem timerItem, View view) {
        Intrinsics.checkNotNullParameter(timerViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(timerItem, "$timer");
        timerViewHolder.onItemClick.invoke(timerItem.getTimer());
    }

    private static final void onPlayPauseClicked(TimerListItem.TimerItem timerItem, TimerViewHolder timerViewHolder, View view) {
        Intrinsics.checkNotNullParameter(timerItem, "$timer");
        Intrinsics.checkNotNullParameter(timerViewHolder, "this$0");
        // Only Running leads to a pause; Idle, Paused and Finished all go to startTimer.
        boolean isRunning = timerItem.getTimer().getState() instanceof TimerState.Running;
        Context viewHolderContext = ViewExtensionsKt.getViewHolderContext(timerViewHolder);
        int itemId = timerItem.getItemId();
        if (isRunning) {
            TimerController.pauseTimer(viewHolderContext, itemId);
        } else {
            TimerController.startTimer(viewHolderContext, itemId);
        }
    }

    /**
     * In select mode only delete is shown, otherwise only play/pause.
     */
    public final void bind(boolean selectMode, final TimerListItem.TimerItem timer) {
        // Declared as Number because the branches below produce int, byte and Float values; only
        // intValue is read from it.
        Number progress;
        Intrinsics.checkNotNullParameter(timer, "timer");
        // Every listener is replaced on each bind, so a recycled holder acts on the timer bound
        // last.
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimerViewHolder.onItemClicked(TimerViewHolder.this, timer, view);
            }
        });
        View imageButton = this.binding.actionButton;
        Intrinsics.checkNotNullExpressionValue(imageButton, "btnDelete");
        imageButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        View imageButton2 = this.binding.progressView;
        Intrinsics.checkNotNullExpressionValue(imageButton2, "btnPlayPause");
        imageButton2.setVisibility(!selectMode ? View.VISIBLE : View.GONE);
        this.binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimerViewHolder.onDeleteClicked(TimerViewHolder.this, timer, view);
            }
        });
        // Running shows the pause icon and enables both texts; every other state shows the play
        // icon and disables them.
        if (timer.getTimer().getState() instanceof TimerState.Running) {
            this.binding.progressView.setDrawable(ViewExtensionsKt.getViewHolderContext(this).getDrawable(Drawables.icPause));
            this.binding.statusText.setEnabled(true);
            this.binding.percentText.setEnabled(true);
        } else {
            this.binding.progressView.setDrawable(ViewExtensionsKt.getViewHolderContext(this).getDrawable(Drawables.icPlay));
            this.binding.statusText.setEnabled(false);
            this.binding.percentText.setEnabled(false);
        }
        this.binding.progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimerViewHolder.onPlayPauseClicked(timer, TimerViewHolder.this, view);
            }
        });
        TextView textView = this.binding.statusText;
        TimerState state = timer.getTimer().getState();
        String statusText = "";
        // Finished shows zero seconds; Idle shows the full length in seconds; Paused and Running
        // show their tick formatted as milliseconds; any other state shows an empty text.
        if (state instanceof TimerState.Finished) {
            statusText = TimeFormatter.formatSeconds(0);
        } else if (state instanceof TimerState.Idle) {
            statusText = TimeFormatter.formatSeconds(timer.getTimer().getSeconds());
        } else if (state instanceof TimerState.Paused) {
            statusText = DurationUtils.formatMillis(((TimerState.Paused) timer.getTimer().getState()).getTick());
        } else if (!(state instanceof TimerState.Running)) {
            statusText = "";
        } else {
            statusText = DurationUtils.formatMillis(((TimerState.Running) timer.getTimer().getState()).getTick());
        }
        textView.setText(statusText);
        ValueProgressView valueProgressView = this.binding.progressView;
        TimerState state2 = timer.getTimer().getState();
        // Progress is the tick divided by the total in milliseconds, times 100. For example, a
        // tick of 30000 in a 60 s timer gives 30000 / 60000 × 100 = 50. Idle is fixed at 100, and
        // Finished and unknown states at 0.
        if (state2 instanceof TimerState.Finished) {
            progress = 0;
        } else if (state2 instanceof TimerState.Idle) {
            progress = (byte) 100;
        } else if (state2 instanceof TimerState.Paused) {
            progress = Float.valueOf(((float) ((TimerState.Paused) timer.getTimer().getState()).getTick()) / ((float) TimeFormatter.secondsToMillis(timer.getTimer().getSeconds())) * 100);
        } else if (!(state2 instanceof TimerState.Running)) {
            progress = 0;
        } else {
            progress = Float.valueOf(((float) ((TimerState.Running) timer.getTimer().getState()).getTick()) / ((float) TimeFormatter.secondsToMillis(timer.getTimer().getSeconds())) * 100);
        }
        // intValue truncates, so a progress of 49.9 is shown as 49.
        valueProgressView.setValue(progress.intValue());
        // An empty label falls back to the duration text built from the timer's seconds and the
        // holder's context.
        this.binding.percentText.setText(timer.getTimer().getLabel().length() == 0 ? DurationUtils.formatDuration(TimeFormatter.secondsToMillis(timer.getTimer().getSeconds()), ViewExtensionsKt.getViewHolderContext(this)) : timer.getTimer().getLabel());
    }
}
