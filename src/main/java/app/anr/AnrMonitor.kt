/*
 * Polls the system every 500 ms for processes with this app's uid that the activity service
 * reports as not responding, and saves one report per distinct main-thread stack trace. start
 * schedules pollTask on a single-thread scheduler, and each run fetches the ActivityManager from
 * the application context and passes it to reportAnrState. reportAnrState is public and can also
 * be called directly. Every entry point returns early when CrashReporter disables this class.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import core.AppInfo
import crash.CrashReporter
import diagnostics.ReportData
import diagnostics.StackTraces
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrMonitor {
    /**
     * A single background thread runs every poll, so polls never overlap. With a fixed delay, the
     * 500 ms gap counts from the end of the previous run.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor()
    /**
     * Holds the last saved stack trace and is shared by the poll thread and any direct caller of
     * reportAnrState.
     */
    private var lastReportedMessage = ""
    private val myUid = Process.myUid()
    private val pollTask = Runnable { pollAnr() }

    private fun pollAnr() {
        if (CrashReporter.isDisabled(AnrMonitor::class.java)) return
        try {
            val am = AppInfo.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            reportAnrState(am)
        } catch (e: Exception) {
            // Failures to reach the activity service are ignored
        } catch (th: Throwable) {
            CrashReporter.handleThrowable(th, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun reportAnrState(am: ActivityManager?) {
        if (CrashReporter.isDisabled(AnrMonitor::class.java)) return
        if (am == null) return
        try {
            // A null list means no process is in an error state, so nothing is reported.
            when (val processesInErrorState = am.processesInErrorState) {
                null -> Unit
                else -> {
                    for (ProcessErrorStateInfo in processesInErrorState) {
                        if (ProcessErrorStateInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && ProcessErrorStateInfo.uid == myUid) {
                            val thread = Looper.getMainLooper().thread
                            val stackTrace = StackTraces.getStackTrace(thread)
                            // Each distinct main-thread stack trace is reported only once
                            if (stackTrace != lastReportedMessage && StackTraces.isRelevantThread(thread)) {
                                lastReportedMessage = stackTrace
                                ReportData.Builder.create(ProcessErrorStateInfo.shortMsg, stackTrace).save()
                            }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            CrashReporter.handleThrowable(th, AnrMonitor::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashReporter.isDisabled(AnrMonitor::class.java)) return
        try {
            scheduler.scheduleWithFixedDelay(pollTask, 0L, 500L, TimeUnit.MILLISECONDS)
        } catch (th: Throwable) {
            CrashReporter.handleThrowable(th, AnrMonitor::class.java)
        }
    }
}
