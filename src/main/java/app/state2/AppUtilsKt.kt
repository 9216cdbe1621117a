/*
 * Holds small Android helpers for activities and list screens. getActivityResultLauncher returns a
 * launcher already held by one of four known activity types; for any other activity it registers a
 * new launcher whose result goes through handleImagePickResult, which hands a returned URI back to
 * the caller and closes the activity. Two RecyclerView helpers walk the visible rows of a
 * LinearLayoutManager to release or refresh their holders. dayKey maps a timestamp to one integer
 * per calendar day, and resetRewardCountIfNewDay compares two such keys to zero a stored counter
 * once the day has changed.
 */
@file:JvmName("AppUtilsKt")
@file:JvmMultifileClass

package app.state2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.iconpack.getLauncherPrefs
import app.lorvevex.LorveVexListAdapter
import app.prefs.isTabletLayout
import com.android.launcher3.R
import app.ralvetra.list2.BaseItemHolder
import app.ui.binding2.ConstraintTextBinding
import com.norravo.ralvetra.base.model.BaseResponse
import com.norravo.ralvetra.wallpaper_pack.view.activity.CollectionListActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperDetailActivity
import com.norravo.ralvetra.wallpaper_pack.view.activity.WallpaperListActivity
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun handleImagePickResult(activity: AppCompatActivity, result: ActivityResult) {
    // With no result URI the activity stays open and no result is set.
    if (result.resultCode == Activity.RESULT_OK) {
        val uri: Uri? = result.data?.data
        uri?.let {
            val resultIntent = Intent().apply { data = it }
            // The picked URI is passed back to whoever started this activity.
            activity.setResult(Activity.RESULT_OK, resultIntent)
            activity.finish()
        }
    }
}

fun RecyclerView.refreshVisibleHolders() {
    // With any other layout manager, or none, nothing happens.
    val lm = layoutManager as? LinearLayoutManager ?: return
    val first = lm.findFirstVisibleItemPosition()
    val last = lm.findLastVisibleItemPosition()
    // Holders of other types are left as they are.
    for (i in first..last) {
        when (val vh = findViewHolderForAdapterPosition(i)) {
            is BaseItemHolder -> vh.release()
            is LorveVexListAdapter.BaseViewHolder -> vh.onRecycled()
            else -> {}
        }
    }
}

fun Context.getGridSpanCount(): Int {
    // If either check is true the grid uses 5 columns; otherwise it uses 3.
    return if (this.isTabletLayout() || this.isTablet()) {
        5
    } else {
        3
    }
}

fun dayKey(timeMs: Long): Int {
    // Day boundaries follow the device's default time zone.
    val cal = Calendar.getInstance().apply { timeInMillis = timeMs }
    val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
    val month = cal.get(Calendar.MONTH)
    val year = cal.get(Calendar.YEAR)
    // The month is 0-based and the day runs from 1 to 31, so days never collide: month 0 day 31
    // gives 31, and month 1 day 1 gives 32.
    return (year * 12 + month) * 31 + dayOfMonth
}

fun AppCompatActivity.getActivityResultLauncher(): ActivityResultLauncher<Intent> {
    return when (this) {
        is WallpaperListActivity -> {
            this.pickerLauncher
        }

        is WallpaperCollectionActivity -> {
            this.launcher
        }

        is CollectionListActivity -> {
            this.contentPickerLauncher
        }

        is WallpaperDetailActivity -> {
            this.pickLauncherCompat
        }

        else -> {
            // A new launcher is registered on each call. AndroidX only allows this before the
            // activity reaches STARTED, so for other activity types the call must come early, such
            // as in onCreate.
            this.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                handleImagePickResult(this, result)
            }
        }
    }
}

fun RecyclerView.refreshVisibleItems() {
    val lm = layoutManager as? LinearLayoutManager ?: return
    val first = lm.findFirstVisibleItemPosition()
    val last = lm.findLastVisibleItemPosition()
    for (i in first..last) {
        val vh = findViewHolderForAdapterPosition(i)
        // A BaseItemHolder refreshes itself; any other row is rebound through the adapter, and a
        // null adapter skips it.
        if (vh is BaseItemHolder) {
            vh.refresh()
        } else {
            try {
                adapter?.notifyItemChanged(i)
            } catch (e: Exception) {
                // A failed adapter update is ignored.
            }
        }
    }
}

fun Context.showConfirmDialog(nextAction: () -> Unit) {
    val binding = ConstraintTextBinding.inflate(LayoutInflater.from(this), null, false)

    // Cancelling the dialog, by back press or an outside touch, runs nextAction.
    val dialog = AlertDialog.Builder(this, R.style.DialogTheme)
        .setView(binding.root)
        .setOnCancelListener { _ -> nextAction.invoke() }
        .create()

    // dismiss() does not fire the cancel listener, so tapping the title closes the dialog without
    // running nextAction.
    binding.titleText.setOnClickListener { dialog.dismiss() }

    dialog.show()
}

fun Context.resetRewardCountIfNewDay() {
    val prefs = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
    // A missing timestamp reads as 0, whose day key differs from today's, so the count is reset.
    val lastTime = prefs.getLong("last_show_reward_time", 0L)
    val nowTime = Calendar.getInstance().timeInMillis

    // Only the counter is cleared; the stored timestamp is not updated here.
    if (dayKey(lastTime) != dayKey(nowTime)) {
        // apply() saves the change in the background rather than waiting for the disk write.
        prefs.edit()?.putInt("show_reward_time_count", 0)?.apply()
    }
}
