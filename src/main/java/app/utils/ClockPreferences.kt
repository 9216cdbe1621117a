package app.utils

import android.content.Context
import android.content.SharedPreferences
import utils.AlarmUtils

/** The clock app's preferences (world clock order, first-run flags), shared with AlarmUtils. */
fun Context.getPreferences(): SharedPreferences = AlarmUtils.getPreferences(this)
