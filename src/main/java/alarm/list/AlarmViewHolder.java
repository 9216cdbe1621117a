/*
 * Shows one alarm as a row with label, repeat days, time and an on/off switch, on top of the swipe
 * and drag handling of BaseClockViewHolder. The bound item lives in a mutable field that bindItem
 * replaces and that the switch listeners, delete tap and swipe-cancel all read, so each acts on
 * the last bound alarm. A switch change first passes a verify callback that may ask the caller to
 * accept it, then a set callback that reports the toggle and adjusts text opacity.
 */
package alarm.list;

import kotlin.collections.CollectionsKt;

import app.alarm.AlarmIntentsKt;

import android.util.Log;
import android.widget.TextView;

import ui.binding.SwitchRowBinding;

import com.norravo.common.viewlib.TextViewCustomFont;

import app.prefs.ViewExtensionsKt;

import app.alarm2.ListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import model.Alarm;

import reorder.BaseClockViewHolder;

import resources.R;

import utils.AlarmUtils;

public final class AlarmViewHolder extends BaseClockViewHolder {
    private final SwitchRowBinding binding;
    private final Function1 onDeleteClick;
    private final Function1 onItemClick;
    private final Function2 onSetChecked;
    private ListItem.AlarmItem item;

    public AlarmViewHolder(SwitchRowBinding binding, Function1 onDeleteClick, Function1 onItemClick, Function2 onSetChecked, Function2 onDeletePositionUpdate, Function1 onSetEnableScroll, Function2 onToggle) {
        super(
                binding.getRoot(),
                binding.labelText,
                binding.backgroundView,
                CollectionsKt.listOf(new TextViewCustomFont[]{
                        binding.descriptionText, binding.valueText}),
                binding.toggleSwitch, binding.dividerView,
                binding.iconImage,
                binding.arrowImage,
                onDeletePositionUpdate,
                onSetEnableScroll,
                false,
                1024,
                null);
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onDeleteClick, "onDeleteClick");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Intrinsics.checkNotNullParameter(onSetChecked, "onSetChecked");
        Intrinsics.checkNotNullParameter(onDeletePositionUpdate, "onDeletePositionUpdate");
        Intrinsics.checkNotNullParameter(onSetEnableScroll, "onSetEnableScroll");
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        this.binding = binding;
        this.onDeleteClick = onDeleteClick;
        this.onItemClick = onItemClick;
        this.onSetChecked = onSetChecked;

        // Placeholder so the switch listeners below have an item to read before bindItem runs.
        Alarm alarm = new Alarm(0, 0, 0, false, false, "", "", "", false, false);
        item = new ListItem.AlarmItem(alarm);
        binding.toggleSwitch.setOnVerifyChecked(checked -> {
            boolean isChecked = (Boolean) checked;
            Log.d("AlarmViewHolder", "check change: " + item.getData().getLabel() + " " + item.getViewType() + " " + item.getData().hashCode() + " " + item.getData().isEnabled() + " " + isChecked);


            boolean res = false;
            // A faded switch is treated as a tap on the row.
            if (binding.toggleSwitch.getAlpha() < 0.6f) {
                onSwipeCancelled();
            } else if (item.getViewType() > 0 && item.getData().isEnabled() != isChecked && ((Boolean) onSetChecked.invoke(item.getViewType(), isChecked)).booleanValue()) {
                res = true;
            }
            return res;
        });
        binding.toggleSwitch.setOnSetChecked(checked -> {
            boolean isChecked = (Boolean) checked;
            // Same guards as the verify step, but onToggle is asked, and only a true answer
            // updates the text opacity.
            if (item.getViewType() > 0 && item.getData().isEnabled() != isChecked && ((Boolean) onToggle.invoke(item.getViewType(), isChecked)).booleanValue()) {
                updateAlpha(isChecked);
            }
            return Unit.INSTANCE;
        });
    }

    private void updateAlpha(boolean enabled) {
        // Enabled rows show text at full opacity, disabled rows at half.
        float alpha = enabled ? 1.0f : 0.5f;
        binding.valueText.setAlpha(alpha);
        binding.descriptionText.setAlpha(alpha);
    }

    public final void bindItem(boolean dragging, int selectedPosition, ListItem.AlarmItem alarmItem) {
        Intrinsics.checkNotNullParameter(alarmItem, "item");
        Log.d("AlarmViewHolder", "bind: " + item.getData().hashCode() + " " + alarmItem.getData().hashCode());
        this.item = alarmItem;
        binding.toggleSwitch.updateChecked(alarmItem.getData().isEnabled(), true, false);
        TextView textView = this.binding.valueText;
        StringBuilder sb = new StringBuilder();
        String label = this.item.getData().getLabel();
        // An empty label falls back to the default label string, so an unlabelled alarm with days
        // 0 shows just that text.
        if (label.length() == 0) {
            label = ViewExtensionsKt.getViewHolderContext(this).getString(R.string.default_alarm_label);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }

        sb.append(label);
        // Repeat days follow a comma only when the days value is positive.
        sb.append(this.item.getData().getDays() > 0 ? ", " + AlarmUtils.formatRepeatDays(ViewExtensionsKt.getViewHolderContext(this), this.item.getData().getDays()) : "");
        textView.setText(sb.toString());
        binding.descriptionText.setText(AlarmIntentsKt.formatTime(this.item.getData()));
        updateAlpha(this.item.getData().isEnabled());
        
        // Dragging state and selected position go to the base holder after the texts and opacity
        // are set.
        bind(dragging, selectedPosition);
    }

    @Override
    public void onDeleteTapped() {
        // Passes the whole list item; the adapter's delete lambda forwards it to its listener.
        onDeleteClick.invoke(this.item);
    }

    @Override
    public void onSwipeCancelled() {
        // Passes only the alarm data to the click callback; a tap on a faded switch also ends
        // here.
        onItemClick.invoke(item.getData());
    }
}
