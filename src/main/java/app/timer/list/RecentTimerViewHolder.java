/*
 * Shows a recently used timer as one row of the timer list. bind chooses which button is visible:
 * delete in select mode, start otherwise. It attaches click handlers for the given item and fills
 * in the title and subtitle. The title is the timer's formatted duration. The subtitle is its
 * label or, when the label is empty, a duration text built with the holder's context. Delete and
 * start both act through TimerController by the row's item id. Start also hands the Timer to
 * onStartTimer.
 */
package app.timer.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import control.TimerController;

import ui.binding.ToolbarBinding;

import kotlin.jvm.functions.Function1;

import app.prefs.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import utils.DurationUtils;
import utils.TimeFormatter;

public final class RecentTimerViewHolder extends RecyclerView.ViewHolder {
    private final ToolbarBinding binding;
    private final Function1 onStartTimer;

    public RecentTimerViewHolder(ToolbarBinding binding, Function1 onStartTimer) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onStartTimer, "onStartTimer");
        this.binding = binding;
        this.onStartTimer = onStartTimer;
    }

    /**
     * The item id used here is the wrapped timer's own id, because RecentItem passes the timer's
     * id to the row constructor.
     */
    private static final void onDeleteClicked(RecentTimerViewHolder recentTimerViewHolder, TimerListItem.RecentItem recentItem, View view) {
        Intrinsics.checkNotNullParameter(recentTimerViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(recentItem, "$timer");
        TimerController.deleteTimer(ViewExtensionsKt.getViewHolderContext(recentTimerViewHolder), recentItem.getItemId());
    }

    /**
     * The controller call comes first and onStartTimer second, so the owner is notified only after
     * the start request has been issued.
     */
    private static final void onStartClicked(RecentTimerViewHolder recentTimerViewHolder, TimerListItem.RecentItem recentItem, View view) {
        Intrinsics.checkNotNullParameter(recentTimerViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(recentItem, "$timer");
        TimerController.startRecentTimer(ViewExtensionsKt.getViewHolderContext(recentTimerViewHolder), recentItem.getItemId());
        recentTimerViewHolder.onStartTimer.invoke(recentItem.getTimer());
    }

    public final void bind(boolean selectMode, final TimerListItem.RecentItem timer) {
        Intrinsics.checkNotNullParameter(timer, "timer");
        View imageButton = this.binding.firstButton;
        Intrinsics.checkNotNullExpressionValue(imageButton, "btnDelete");
        boolean labelEmpty = true;
        // Delete and start are never visible together.
        imageButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        View imageButton2 = this.binding.secondButton;
        Intrinsics.checkNotNullExpressionValue(imageButton2, "btnStart");
        imageButton2.setVisibility(!selectMode ? View.VISIBLE : View.GONE);
        // Holders are recycled, so both listeners are replaced on every bind; each one captures
        // the timer passed to this call, not an earlier one.
        this.binding.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecentTimerViewHolder.onDeleteClicked(RecentTimerViewHolder.this, timer, view);
            }
        });
        this.binding.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecentTimerViewHolder.onStartClicked(RecentTimerViewHolder.this, timer, view);
            }
        });
        // The seconds are converted to milliseconds before formatting; for example, 90 s becomes
        // 90000 ms.
        this.binding.titleText.setText(DurationUtils.formatMillis(TimeFormatter.secondsToMillis(timer.getTimer().getSeconds())));
        TextView textView = this.binding.subtitleText;
        CharSequence label = timer.getTimer().getLabel();
        // labelEmpty starts as true and is cleared only when the label has at least one character;
        // an empty label therefore selects the duration text below.
        if (label.length() != 0) {
            labelEmpty = false;
        }
        textView.setText(labelEmpty ? DurationUtils.formatDuration(TimeFormatter.secondsToMillis(timer.getTimer().getSeconds()), ViewExtensionsKt.getViewHolderContext(this)) : label);
    }
}
