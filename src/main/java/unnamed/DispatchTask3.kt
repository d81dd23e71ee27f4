/*
 * Runs one of several unrelated small jobs, picked by the integer type given at construction, and
 * casts receiver and argument to whatever that branch needs. A type paired with the wrong receiver
 * or argument is only caught when run() executes, as a ClassCastException. Several branches finish
 * a handoff with another thread: they resolve a deferred provider and fire its pending handler,
 * fulfil a TaskCompletionSource, count down a latch, or finish a scheduled job. The other branches
 * show a dialog, call a JavaScript function in a chart WebView, append trades to an adapter or
 * pass a loaded typeface to a font callback.
 */
package unnamed

import android.app.AlertDialog
import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.view.adapter.DealsAdapter
import com.lanredor.arktrader.view.fragment.ChartViewFragment
import com.capitalbazaar500app.capitalbazaar500.R
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import java.util.ArrayList
import java.util.Date
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.Ref

/** Runnable whose work is selected by [type], acting on [receiver] with [argument]. */
class DispatchTask3(
    val type: Int,
    val receiver: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                // Nothing is shown when there is no current activity or it is finishing, so in
                // that case the message is dropped.
                val activity = AppUtils.getCurrentActivity()
                if (activity != null) {
                    if (!activity.isFinishing && !activity.isFinishing) {
                        val information = receiver as AppState
                        // The title comes from the AppState receiver and the message from the
                        // String argument. The OK label is read through the app context, not the
                        // activity.
                        val builder = AlertDialog.Builder(activity)
                            .setTitle(information.appName)
                            .setMessage(argument as String)
                            .setPositiveButton(
                                AppUtils.getAppContext().getString(R.string.btn_ok),
                                DialogClickListener(9)
                            )
                        builder.show()
                    }
                }
            }
            // The function runs only if the shared flag is true when this task runs. Clearing the
            // flag before then turns the call into a no-op.
            2 -> if ((receiver as Ref.BooleanRef).element) {
                (argument as Function0<*>).invoke()
            }
            3 -> {
                val vc = receiver as ChartViewFragment
                val binding = vc.binding
                val tick = argument as String
                (binding.webViewChart as WebView).loadUrl("javascript:updateLiveTickData('$tick')")
                Log.e("chartViewFrag", "updateLiveTickData: bid $tick")
                // TickSettings.tickValue must hold a decimal integer. Otherwise parseInt throws
                // NumberFormatException after the WebView call and the log line have already run.
                vc.updateTickValue(Integer.parseInt(TickSettings.tickValue))
            }
            4 -> {
                val realmobject = receiver as DeferredValueProvider
                val realmobjectTwo = argument as Provider<Any?>
                // Throws IllegalStateException if a delegate other than EMPTY is already set, so a
                // provider can be supplied only once. This check runs before the lock is taken.
                check(realmobject.delegate === DeferredValueProvider.EMPTY) { "provide() can be called only once." }
                val completionHandlers: Deferred.DeferredHandler<Any?>?
                synchronized(realmobject) {
                    completionHandlers = realmobject.pendingHandler
                    realmobject.pendingHandler = null
                    realmobject.delegate = realmobjectTwo
                }
                completionHandlers!!.handle(realmobjectTwo)
            }
            5 -> {
                val realmobjectTwo = receiver as LazyProviderSet
                val completionHandler = argument as Provider<Any?>
                synchronized(realmobjectTwo) {
                    // While resolvedSet is null, providers are queued in pendingProviders. Once
                    // resolvedSet exists, each provider is resolved at once with get() and its
                    // value is added, all under the same lock.
                    if (realmobjectTwo.resolvedSet == null) {
                        realmobjectTwo.pendingProviders.add(completionHandler)
                    } else {
                        realmobjectTwo.resolvedSet.add(completionHandler.get())
                    }
                }
            }
            9 -> {
                val settings = receiver as ThreadSettings
                // The priority and, when present, the StrictMode policy are applied to the current
                // thread before the wrapped Runnable runs. Nothing here restores them afterwards.
                android.os.Process.setThreadPriority(settings.priority)
                val strictMode = settings.threadPolicy
                if (strictMode != null) {
                    StrictMode.setThreadPolicy(strictMode)
                }
                (argument as Runnable).run()
            }
            11 -> {
                val deal = receiver as DealsAdapter
                @Suppress("UNCHECKED_CAST")
                val dr = argument as ArrayList<Nothing>

                // The saved layout state is applied to the current layout manager (skipped when
                // there is none) before the new trades are appended.
                val oldlayoutManager = deal.recyclerView.layoutManager
                oldlayoutManager?.onRestoreInstanceState(deal.savedLayoutState)
                deal.trades.addAll(dr)
            }
            13 -> {
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                val supplier = receiver as Callable<*>
                // Any Exception thrown by call() goes into the task as its failure instead of
                // propagating. A normal return, null included, becomes the task's result.
                try {
                    val tResult: Any? = supplier.call()
                    taskCompletionSource.setResult(tResult)
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            14 -> {
                val jobInfoSchedulerService = receiver as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // Passing false to jobFinished tells JobScheduler that the job does not need to be
                // rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            16 -> {
                val taskExecutor = receiver as UploadTask
                // An Exception from the blocking send is swallowed, so the latch below is still
                // counted down and the waiting thread is released.
                try {
                    ForcedSender.sendBlocking(taskExecutor.payload, Priority.HIGHEST)
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            else -> {
                // Any type not listed above lands here.
                val progressStatus = receiver as ResourcesCompat.FontCallback
                val finalTypeface = argument as Typeface
                // The typeface is delivered synchronously on whichever thread runs this task.
                progressStatus.onFontRetrieved(finalTypeface)
            }
        }
    }
}
