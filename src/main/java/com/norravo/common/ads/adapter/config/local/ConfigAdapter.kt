/*
 * Shows a RecyclerView list of locally stored config entries of boolean, string or long type, and
 * lets the user edit or delete each one through dialogs. setItems replaces the whole list.
 * getItemViewType turns each item's subtype into a number that onCreateViewHolder uses to pick a
 * holder, and each holder's bind checks the subtype again before filling its views. Clicks write
 * new values straight to the local config prefs, and long clicks open the shared delete
 * confirmation. The adapter never changes its own list after a write: rows change only through
 * setItems.
 */
package com.norravo.common.ads.adapter.config.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.config.LocalConfigKt
import app.prefs.ColorIds
import app.prefs.getViewHolderContext
import app.binding.SwitchItemBinding
import app.binding.TextPairBinding
import app.dialog.InputDialogFragment

class ConfigAdapter(val activity: AppCompatActivity) : RecyclerView.Adapter<ConfigAdapter.ConfigViewHolder>() {

    private var items: List<ConfigItem> = emptyList()

    fun setItems(value: List<ConfigItem>) {
        items = value
        // With no diff computed, every visible row is rebound, which is required because the whole
        // list was swapped.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // These numbers must match the branches in onCreateViewHolder: 0 for a switch row, 1 for a
        // string row, and 2 for any other subtype; NumberViewHolder fills its views only for
        // LongItem.
        return when (items[position]) {
            is ConfigItem.BooleanItem -> 0
            is ConfigItem.StringItem -> 1
            else -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfigViewHolder {
        return when (viewType) {
            0 -> {
                val binding = SwitchItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SwitchViewHolder(binding)
            }
            1 -> {
                val binding = TextPairBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TextViewHolder(binding)
            }
            else -> {
                // String and number rows share the same TextPairBinding layout; only the holder
                // class differs.
                val binding = TextPairBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NumberViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ConfigViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Being inner lets every holder reach the adapter's activity and its supportFragmentManager to
     * show dialogs.
     */
    abstract inner class ConfigViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(configItem: ConfigItem)

        fun showDeleteDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.configureDialog(
                title = "Confirm delete",
                message = "Delete $key",
                inputMode = false,
                confirmTextColor = ColorIds.DELETE_CONFIRM,
                onConfirm = {
                    dialog.context?.let(LocalConfigKt::getLocalConfigPrefs)?.edit()?.remove(key)?.apply()
                    true
                }
            )
            dialog.show(activity.supportFragmentManager, "delete_config_dialog")
        }
    }

    inner class SwitchViewHolder(private val binding: SwitchItemBinding) : ConfigViewHolder(binding.root) {
        override fun bind(configItem: ConfigItem) {
            if (configItem is ConfigItem.BooleanItem) {
                binding.labelText.text = configItem.key
                binding.toggleSwitch.isChecked = configItem.value

                // Clicks go to the row, which writes the toggled value to the prefs
                binding.toggleSwitch.isClickable = false
                // toggleSwitch writes the inverse of the value captured at bind time and does not
                // flip the switch, so the row shows the new state only after a rebind; bound with
                // true, a tap writes false, and a second tap before rebinding writes false again.
                binding.root.setOnClickListener { toggleSwitch(configItem) }
                // Any stored boolean can also be deleted by a long click on the row.
                binding.root.setOnLongClickListener { onSwitchLongClick(configItem) }
            }
        }

        private fun toggleSwitch(item: ConfigItem.BooleanItem) {
            val context = this@SwitchViewHolder.getViewHolderContext()
            LocalConfigKt.getLocalConfigPrefs(context).edit()
                .putBoolean(item.key, !item.value)
                .apply()
        }

        private fun onSwitchLongClick(item: ConfigItem.BooleanItem): Boolean {
            showDeleteDialog(item.key)
            // Returning true consumes the long press, so Android does not also deliver a normal
            // click that would toggle the value.
            return true
        }
    }

    inner class TextViewHolder(private val binding: TextPairBinding) : ConfigViewHolder(binding.root) {
        override fun bind(configItem: ConfigItem) {
            if (configItem is ConfigItem.StringItem) {
                // The key goes in the subtitle and the stored value in the title, the reverse of
                // the switch row's single label.
                binding.subtitleText.text = configItem.key
                binding.titleText.text = configItem.value
                binding.root.setOnClickListener { onClick(configItem) }
                binding.root.setOnLongClickListener { onLongClick(configItem) }
            }
        }

        private fun onClick(item: ConfigItem.StringItem) {
            showEditTextDialog(item.key)
        }

        private fun onLongClick(item: ConfigItem.StringItem): Boolean {
            showDeleteDialog(item.key)
            return true
        }

        private fun showEditTextDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.configureDialog(
                title = "Edit: $key",
                message = "Enter text",
                inputMode = true,
                onConfirm = { input ->
                    dialog.context?.let(LocalConfigKt::getLocalConfigPrefs)?.edit()?.putString(key, input)?.apply()
                    true
                }
            )
            dialog.show(activity.supportFragmentManager, "edit_string_dialog")
        }
    }

    inner class NumberViewHolder(private val binding: TextPairBinding) : ConfigViewHolder(binding.root) {
        override fun bind(configItem: ConfigItem) {
            if (configItem is ConfigItem.LongItem) {
                binding.subtitleText.text = configItem.key
                binding.titleText.text = configItem.value.toString()
                binding.root.setOnClickListener { onClick(configItem) }
                binding.root.setOnLongClickListener { onLongClick(configItem) }
            }
        }

        private fun onClick(item: ConfigItem.LongItem) {
            showEditNumberDialog(item.key)
        }

        private fun onLongClick(item: ConfigItem.LongItem): Boolean {
            showDeleteDialog(item.key)
            return true
        }

        private fun showEditNumberDialog(key: String) {
            val dialog = InputDialogFragment()
            dialog.configureDialog(
                title = "Edit: $key",
                message = "Enter number",
                inputMode = true,
                onConfirm = { input ->
                    // Input that is not a valid number is ignored
                    input.toLongOrNull()?.let {
                        // For example "42" stores 42L, while "1.5", "" or "9223372036854775808"
                        // (one past Long.MAX_VALUE) give null, so nothing is written but the
                        // dialog still confirms.
                        dialog.context?.let(LocalConfigKt::getLocalConfigPrefs)?.edit()?.putLong(key, it)?.apply()
                    }
                    true
                }
            )
            // Each dialog kind uses its own fragment tag, which keeps delete, text and number
            // dialogs apart in the fragment manager.
            dialog.show(activity.supportFragmentManager, "edit_number_dialog")
        }
    }
}
