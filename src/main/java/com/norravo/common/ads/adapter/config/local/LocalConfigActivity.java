/*
 * Lists the entries of the local config SharedPreferences as typed, key-sorted items and lets the
 * user add entries and switch local config on or off. onCreate sets up the switch, sets list
 * visibility, registers a preference listener and does the first load. After that the listener
 * drives updates: a change to the use-local-config key only re-evaluates visibility, and any other
 * key reloads the whole list. Entries written by the add dialog therefore reach the list only
 * through that listener, which onDestroy unregisters.
 */
package com.norravo.common.ads.adapter.config.local;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.RadioFormBinding;
import app.binding.SettingsListBinding;
import app.config.LocalConfigKt;

import ads.AppConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import res.Ids;

public final class LocalConfigActivity extends AppCompatActivity {
    private SettingsListBinding binding;
    /**
     * Its items are replaced wholesale on each refreshItems call.
     */
    private final ConfigAdapter adapter = new ConfigAdapter(this);

    /**
     * Kept in a field so the exact instance registered in onCreate can be unregistered in
     * onDestroy, and so it stays strongly referenced; SharedPreferences holds its listeners
     * weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
            (sharedPreferences, key) -> onPreferenceChanged(this, sharedPreferences, key);

    /**
     * Skips null keys and the use-local-config flag, and turns values other than Boolean, String
     * or Long (such as int or float) into null. It then drops the nulls and sorts the rest by key;
     * for example {n=5L, b=true, a="x"} becomes items a, b, n.
     */
    private final List<ConfigItem> loadItems() {
        var prefs = LocalConfigKt.getLocalConfigPrefs(this);
        var all = prefs.getAll();
        // Sized to the entry count because every entry adds one slot, placeholders included.
        var result = new ArrayList<ConfigItem>(all.size());
        for (var entry : all.entrySet()) {
            var key = entry.getKey();
            var value = entry.getValue();
            if (key == null || key.equals("pref_use_local_config")) {
                // A null placeholder is removed later by filterNotNull, together with unsupported
                // value types.
                result.add(null);
                continue;
            }
            ConfigItem item;
            if (value instanceof Boolean) {
                item = new ConfigItem.BooleanItem(key, (Boolean) value);
            } else if (value instanceof String) {
                item = new ConfigItem.StringItem(key, (String) value);
            } else if (value instanceof Long) {
                item = new ConfigItem.LongItem(key, (Long) value);
            } else {
                item = null;
            }
            result.add(item);
        }
        Function2 comparator = ItemComparator.INSTANCE;
        // The Kotlin function becomes a Comparator through compareItems, which unboxes its Integer
        // result.
        return CollectionsKt.sortedWith(CollectionsKt.filterNotNull(result),
                (first, second) -> compareItems(comparator, first, second));
    }

    private static final int compareItems(Function2 comparator, Object first, Object second) {
        return ((Number) comparator.invoke(first, second)).intValue();
    }

    /**
     * Static so the listener lambda can forward to it. Only the use-local-config key avoids a full
     * reload.
     */
    private static final void onPreferenceChanged(LocalConfigActivity localConfigActivity, SharedPreferences sharedPreferences, String key) {
        if ("pref_use_local_config".equals(key)) {
            localConfigActivity.updateVisibility();
        } else {
            localConfigActivity.refreshItems();
        }
    }

    /**
     * Forwards the new switch state to the local config setting without touching the list
     * directly.
     */
    private static final void onUseLocalConfigChanged(LocalConfigActivity activity, CompoundButton buttonView, boolean isChecked) {
        LocalConfigKt.setUseLocalConfig(activity, isChecked);
    }

    private static final void onAddClicked(LocalConfigActivity activity, View it) {
        activity.showAddDialog();
    }

    /**
     * The button bound as negativeButton parses the value according to the checked type and stores
     * it under the entered name; positiveButton only dismisses.
     */
    private final void showAddDialog() {
        RadioFormBinding dialogBinding = RadioFormBinding.inflate(getLayoutInflater());
        
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setView(dialogBinding.getRoot())
            .create();

        dialogBinding.negativeButton.setOnClickListener(it -> {
            String name = dialogBinding.nameInput.getText().toString();
            String valueStr = dialogBinding.emailInput.getText().toString();
            int checkedId = dialogBinding.optionGroup.getCheckedRadioButtonId();
            
            if (checkedId == Ids.radioBoolean) {
                // Strict parsing accepts only the exact text true or false, so text such as "True"
                // or "1" gives null and nothing is written.
                Boolean boolValue = StringsKt.toBooleanStrictOrNull(valueStr);
                if (boolValue != null) {
                    LocalConfigKt.getLocalConfigPrefs(this)
                        .edit().putBoolean(name, boolValue).apply();
                }
            } else if (checkedId == Ids.radioLong) {
                // For example "42" stores 42L, while "4.2" or text beyond the long range gives
                // null and skips the write.
                Long longValue = StringsKt.toLongOrNull(valueStr);
                if (longValue != null) {
                    LocalConfigKt.getLocalConfigPrefs(this)
                        .edit().putLong(name, longValue).apply();
                }
            } else if (checkedId == Ids.radioString) {
                // String values are stored as typed, with no parsing.
                LocalConfigKt.getLocalConfigPrefs(this)
                    .edit().putString(name, valueStr).apply();
            }
            
            // Runs on every path, including a failed parse or no checked type, so invalid input
            // closes the dialog with nothing saved.
            dialog.dismiss();
        });

        dialogBinding.positiveButton.setOnClickListener(it -> dialog.dismiss());

        dialog.show();
    }

    private final void refreshItems() {
        // The full stored set is read again rather than single entries being patched.
        adapter.setItems(loadItems());
    }

    private final void updateVisibility() {
        // Reads binding, so it must not run before onCreate has assigned it.
        binding.recyclerView.setVisibility(LocalConfigKt.getUseLocalConfig(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The switch is set before its listener is attached, so this initial setChecked does not
        // write the setting back.
        binding.toggleSwitch.setChecked(AppConfig.getInstance().isUseLocalConfig());
        binding.toggleSwitch.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onUseLocalConfigChanged(this, buttonView, isChecked));
        updateVisibility();

        // Registered before the first load so that later writes reach the list.
        LocalConfigKt.getLocalConfigPrefs(this)
                .registerOnSharedPreferenceChangeListener(preferenceListener);

        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshItems();
        
        binding.fab.setOnClickListener(it -> onAddClicked(this, it));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same instance registered in onCreate, so the destroyed activity no longer
        // receives changes.
        LocalConfigKt.getLocalConfigPrefs(this)
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }
}
