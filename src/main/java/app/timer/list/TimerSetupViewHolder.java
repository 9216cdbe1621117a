/*
 * Runs the timer-setup row. It has hour, minute and second wheels, a label input, a row that opens
 * a picker, and optional start and cancel buttons. The constructor restores the wheel positions
 * from the picker prefs and wires the listeners. It then calls onValueChanged once, so the start
 * button's enabled state matches the restored time. Every wheel change recomputes whether the
 * total is non-zero, then tints and enables the start button and reports that state through
 * onEnableStartButton. A start click saves the wheel indices back to prefs, hides the keyboard,
 * and passes the result of buildTimer to startTimer when it is not null.
 */
package app.timer.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ads.AdManagerProvider;

import com.norravo.common.viewlib.view.wheel.WheelView;
import com.elsanor.clockios.lib.timer.models.Timer;
import com.elsanor.clockios.lib.timer.models.TimerState;

import ui.binding.WheelPickerBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.prefs.ViewExtensionsKt;

import app.resids.AppColors;

import kotlin.jvm.internal.Intrinsics;

import utils.AlarmUtils;
import utils.DurationUtils;

import app.wheel.WheelChangeListener;

public final class TimerSetupViewHolder extends RecyclerView.ViewHolder implements WheelChangeListener {
    private final WheelPickerBinding binding;
    /**
     * Both colors are resolved once, in the constructor, and reused on every wheel change.
     */
    private final int colorDisabled;
    private final int colorEnabled;
    private final Function1 onEnableStartButton;
    private final Function0 startPicker;
    private final Function1 startTimer;

    public TimerSetupViewHolder(WheelPickerBinding binding, Function1 startTimer, Function0 startPicker, boolean showButtons, Function1 onEnableStartButton) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(startTimer, "startTimer");
        Intrinsics.checkNotNullParameter(startPicker, "startPicker");
        Intrinsics.checkNotNullParameter(onEnableStartButton, "onEnableStartButton");
        this.binding = binding;
        this.startTimer = startTimer;
        this.startPicker = startPicker;
        this.onEnableStartButton = onEnableStartButton;
        this.colorEnabled = ViewExtensionsKt.getViewHolderContext(this).getColor(AppColors.buttonEnabled);
        this.colorDisabled = ViewExtensionsKt.getViewHolderContext(this).getColor(AppColors.buttonDisabled);
        // The positions are restored before the change listeners are attached further down, so
        // these calls cannot reach this holder's onValueChanged.
        this.binding.hourWheel.setCurrentIndex(AlarmUtils.getPickerPrefs(ViewExtensionsKt.getViewHolderContext(this)).getHourIndex(), false);
        this.binding.minuteWheel.setCurrentIndex(AlarmUtils.getPickerPrefs(ViewExtensionsKt.getViewHolderContext(this)).getMinuteIndex(), false);
        this.binding.secondWheel.setCurrentIndex(AlarmUtils.getPickerPrefs(ViewExtensionsKt.getViewHolderContext(this)).getSecondIndex(), false);
        // subtitleText and titleText are shown or hidden together, following the same showButtons
        // flag.
        View button = this.binding.subtitleText;
        Intrinsics.checkNotNullExpressionValue(button, "btnStart");
        button.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        View materialButton = this.binding.titleText;
        Intrinsics.checkNotNullExpressionValue(materialButton, "btnCancel");
        materialButton.setVisibility(showButtons ? View.VISIBLE : View.GONE);
        this.binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimerSetupViewHolder.onStartClicked(TimerSetupViewHolder.this, view);
            }
        });
        // cardAction shows the title from AlarmUtils.getSoundTitle, and the same title is stored
        // in each built Timer.
        this.binding.searchSection.cardAction.setText(AlarmUtils.getSoundTitle(ViewExtensionsKt.getViewHolderContext(this)));
        this.binding.searchSection.resultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TimerSetupViewHolder.onCancelClicked(TimerSetupViewHolder.this, view);
            }
        });
        this.binding.searchSection.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean onEditorAction;
                onEditorAction = TimerSetupViewHolder.onEditorAction(TimerSetupViewHolder.this, textView, actionId, keyEvent);
                return onEditorAction;
            }
        });
        // The back key does the same as the Done action: it hides the keyboard and clears focus
        // from the label input.
        this.binding.searchSection.searchInput.setOnBackKeyListener(() -> TimerSetupViewHolder.onBackKey(this));
        this.binding.hourWheel.setOnWheelChangedListener(this);
        this.binding.minuteWheel.setOnWheelChangedListener(this);
        this.binding.secondWheel.setOnWheelChangedListener(this);
        // Runs the enable check once for the restored indices; the wheel and value arguments are
        // not read by onValueChanged.
        onValueChanged(this.binding.hourWheel, 0, 0);
    }

    private static final boolean onBackKey(TimerSetupViewHolder timerSetupViewHolder) {
        Intrinsics.checkNotNullParameter(timerSetupViewHolder, "this$0");
        timerSetupViewHolder.binding.searchSection.searchInput.hideKeyboard();
        timerSetupViewHolder.binding.searchSection.searchInput.clearFocus();
        // Always returns true, whatever the state of the input.
        return true;
    }

    private static final void onCancelClicked(TimerSetupViewHolder timerSetupViewHolder, View view) {
        Intrinsics.checkNotNullParameter(timerSetupViewHolder, "this$0");
        // Asks the app-open manager to skip its next show, because the picker is opened from here.
        AdManagerProvider.getInstance().getAppOpenManager().skipNextShow();
        // With an Activity context, AlarmUtils.startPicker is called on it directly and the
        // startPicker callback is not used; any other context falls through to the callback.
        if (ViewExtensionsKt.getViewHolderContext(timerSetupViewHolder) instanceof Activity) {
            Context viewHolderContext = ViewExtensionsKt.getViewHolderContext(timerSetupViewHolder);
            Activity activity = viewHolderContext instanceof Activity ? (Activity) viewHolderContext : null;
            if (activity != null) {
                AlarmUtils.startPicker(activity);
                return;
            }
            return;
        }
        timerSetupViewHolder.startPicker.invoke();
    }

    private static final boolean onEditorAction(TimerSetupViewHolder timerSetupViewHolder, TextView textView, int actionId, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(timerSetupViewHolder, "this$0");
        // 6 is EditorInfo.IME_ACTION_DONE
        if (actionId != 6) {
            // Any action other than Done returns false, so the editor keeps its own handling for
            // it.
            return false;
        }
        timerSetupViewHolder.binding.searchSection.searchInput.hideKeyboard();
        timerSetupViewHolder.binding.searchSection.searchInput.clearFocus();
        return true;
    }

    private static final void onStartClicked(TimerSetupViewHolder timerSetupViewHolder, View view) {
        Intrinsics.checkNotNullParameter(timerSetupViewHolder, "this$0");
        // The current indices are saved so that the next setup row restores the same time.
        AlarmUtils.getPickerPrefs(ViewExtensionsKt.getViewHolderContext(timerSetupViewHolder)).setHourIndex(timerSetupViewHolder.binding.hourWheel.getCurrentIndex());
        AlarmUtils.getPickerPrefs(ViewExtensionsKt.getViewHolderContext(timerSetupViewHolder)).setMinuteIndex(timerSetupViewHolder.binding.minuteWheel.getCurrentIndex());
        AlarmUtils.getPickerPrefs(ViewExtensionsKt.getViewHolderContext(timerSetupViewHolder)).setSecondIndex(timerSetupViewHolder.binding.secondWheel.getCurrentIndex());
        timerSetupViewHolder.binding.searchSection.searchInput.clearFocus();
        timerSetupViewHolder.binding.searchSection.searchInput.hideKeyboard();
        // buildTimer returns null when the total is zero, so nothing is started in that case; the
        // indices are still saved.
        Timer timer = timerSetupViewHolder.buildTimer();
        if (timer != null) {
            timerSetupViewHolder.startTimer.invoke(timer);
        }
    }

    /**
     * Parses each wheel's current item as a whole number and sums the parts in seconds; for
     * example, 1 h 30 min 15 s gives 3600 + 1800 + 15 = 5415. Returns null when the total is 0. A
     * wheel item that is not a number makes Long.parseLong throw.
     */
    public final Timer buildTimer() {
        long hourSeconds = DurationUtils.hoursToSeconds(Long.parseLong(this.binding.hourWheel.getCurrentItem().toString()));
        long minuteSeconds = DurationUtils.minutesToSeconds(Long.parseLong(this.binding.minuteWheel.getCurrentItem().toString()));
        long seconds = Long.parseLong(this.binding.secondWheel.getCurrentItem().toString());
        long totalSeconds = hourSeconds + minuteSeconds + seconds;
        if (totalSeconds > 0) {
            TimerState.Idle idle = TimerState.Idle.INSTANCE;
            String string = AlarmUtils.getSoundUri(ViewExtensionsKt.getViewHolderContext(this)).toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            String soundTitle = AlarmUtils.getSoundTitle(ViewExtensionsKt.getViewHolderContext(this));
            String string2 = this.binding.searchSection.searchInput.getText().toString();
            // Passes id 0, the Idle state, the total narrowed to int, the sound Uri string and
            // title, the label text and the current wall-clock time; the remaining arguments are
            // constants.
            return new Timer(0, (int) totalSeconds, idle, true, string, soundTitle, string2, System.currentTimeMillis(), null, false);
        }
        return null;
    }

    public final WheelPickerBinding getBinding() {
        return this.binding;
    }

    @Override
    public void onValueChanged(WheelView wheel, int oldValue, int newValue) {
        long hourSeconds = DurationUtils.hoursToSeconds(Long.parseLong(this.binding.hourWheel.getCurrentItem().toString()));
        long minuteSeconds = DurationUtils.minutesToSeconds(Long.parseLong(this.binding.minuteWheel.getCurrentItem().toString()));
        long seconds = Long.parseLong(this.binding.secondWheel.getCurrentItem().toString());
        // Enabled as soon as any wheel is non-zero; for example, 0 h 0 min 5 s enables the button,
        // while 0, 0, 0 disables it.
        boolean enabled = (hourSeconds == 0 && minuteSeconds == 0 && seconds == 0) ? false : true;
        this.binding.subtitleText.setBackgroundTintList(ColorStateList.valueOf(enabled ? this.colorEnabled : this.colorDisabled));
        this.binding.subtitleText.setEnabled(enabled);
        // Reports the same flag that was just applied to the start button, so the owner's button
        // stays in step with this row's.
        this.onEnableStartButton.invoke(Boolean.valueOf(enabled));
    }
}
