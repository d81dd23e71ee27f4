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
    /**
     * Each branch casts receiver and argument to the types it expects. A mismatched pair fails
     * with ClassCastException when run() is called, not when the task is built.
     */
    override fun run() {
        when (type) {
            0 -> {
                val runnable: Runnable = argument as Runnable
                val realmObject: SequentialExecutor = receiver as SequentialExecutor
                try {
                    runnable.run()
                } finally {
                    // This is in finally so the executor schedules its next task even when the
                    // runnable throws.
                    realmObject.scheduleNext()
                }
            }
            1 -> {
                val activity = AppUtils.getCurrentActivity()
                if (activity != null) {
                    // No dialog is shown when there is no current activity or when it is
                    // finishing.
                    if (!activity.isFinishing && !activity.isFinishing) {
                        val information = receiver as AppState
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
            // The flag is read when the task runs, not when it is posted. Clearing it before then
            // stops the callback from being invoked.
            2 -> if ((receiver as Ref.BooleanRef).element) {
                (argument as Function0<*>).invoke()
            }
            3 -> {
                val vc = receiver as ChartViewFragment
                val binding = vc.binding
                val tick = argument as String
                (binding.webViewChart as WebView).loadUrl("javascript:updateLiveTickData('$tick')")
                Log.e("chartViewFrag", "updateLiveTickData: bid $tick")
                // parseInt throws NumberFormatException when TickSettings.tickValue is not a
                // decimal integer.
                vc.updateTickValue(Integer.parseInt(TickSettings.tickValue))
            }
            4 -> {
                val realmobject = receiver as DeferredValueProvider
                val realmobjectTwo = argument as Provider<Any?>
                // The once-only check runs outside the lock. Reading and clearing pendingHandler
                // and setting the delegate happen together under the lock.
                check(realmobject.delegate === DeferredValueProvider.EMPTY) { "provide() can be called only once." }
                val completionHandlers: Deferred.DeferredHandler<Any?>?
                synchronized(realmobject) {
                    completionHandlers = realmobject.pendingHandler
                    realmobject.pendingHandler = null
                    realmobject.delegate = realmobjectTwo
                }
                // Handlers run outside the lock. The !! throws NullPointerException if no handler
                // was pending.
                completionHandlers!!.handle(realmobjectTwo)
            }
            5 -> {
                val realmobjectTwo = receiver as LazyProviderSet
                val completionHandler = argument as Provider<Any?>
                synchronized(realmobjectTwo) {
                    // The null check and the add share one lock, so a provider is either queued or
                    // resolved into the set, never dropped between the two. Once the set is
                    // resolved, get() is called right away on this thread.
                    if (realmobjectTwo.resolvedSet == null) {
                        realmobjectTwo.pendingProviders.add(completionHandler)
                    } else {
                        realmobjectTwo.resolvedSet.add(completionHandler.get())
                    }
                }
            }
            6 -> {
                val controller = receiver as com.google.firebase.crashlytics.internal.common.a
                val crashHandler = argument as String

                controller.c(crashHandler, false)
            }
            // Writes a non-fatal exception for the current thread unless a crash is being handled.
            7 -> {
                val controller = (receiver as CrashReporter).controller

                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val exceptionHandler = controller.n
                if (exceptionHandler == null || !exceptionHandler.handlingException.get()) {
                    // Events carry whole seconds, so 12345678 ms becomes 12345.
                    val timestampSeconds = timestamp / 1000
                    val sessionId = controller.e()
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val coordinator = controller.m
                        Log.isLoggable("FirebaseCrashlytics", 2)
                        coordinator.persistEvent(
                            argument as Exception?,
                            thread,
                            sessionId,
                            "error",
                            timestampSeconds,
                            false
                        )
                    }
                }
            }
            // Stores a new user id and schedules its persistence when it changed.
            8 -> {
                val reporter = receiver as CrashReporter
                val crashHandler = argument as String

                val metadata = reporter.controller.d
                val trimmedLog = StringSanitizer.sanitize(1024, crashHandler)
                @Suppress("UNCHECKED_CAST")
                val ref = metadata.userIdReference as AtomicMarkableReference<String?>
                synchronized(ref) {
                    val currentLog = ref.reference
                    // Two equal values, or both null, return early. Nothing is stored and nothing
                    // is submitted.
                    val loggedStackTrace =
                        if (trimmedLog == null) currentLog == null else trimmedLog == currentLog
                    if (loggedStackTrace) {
                        return
                    }
                    // The value is compared and written under the same lock as other holders of
                    // ref.
                    ref.set(trimmedLog, true)
                }
                (metadata.workers as com.google.firebase.crashlytics.internal.concurrency.a).b.submit(
                    IndexedRunnable(
                        metadata, 15
                    )
                )
            }
            9 -> {
                val settings = receiver as ThreadSettings
                // Priority and policy are set on the current thread and stay in effect after the
                // runnable returns.
                android.os.Process.setThreadPriority(settings.priority)
                val strictMode = settings.threadPolicy
                if (strictMode != null) {
                    StrictMode.setThreadPolicy(strictMode)
                }
                (argument as Runnable).run()
            }
            10 -> {
                val datePickerTextInput = receiver as com.google.android.material.datepicker.g
                val pattern: String = argument as String
                val textInputLayout: TextInputLayout = datePickerTextInput.c
                val context: Context = textInputLayout.context
                val string: String =
                    context.getString(com.mikepenz.materialdrawer.R.string.mtrl_picker_invalid_format)
                val replace: String =
                    context.getString(com.mikepenz.materialdrawer.R.string.mtrl_picker_invalid_format_use)
                // Spaces become non-breaking spaces so the pattern and the example are not wrapped
                // across lines.
                val format: String = String.format(replace, pattern.replace(' ', '\u00a0'))
                val replace2: String =
                    context.getString(com.mikepenz.materialdrawer.R.string.mtrl_picker_invalid_format_example)
                val format2: String = String.format(
                    replace2,
                    datePickerTextInput.i.format(Date(CalendarUtils.today().timeInMillis)).replace(' ', '\u00a0')
                )
                // The error has three lines: the message, the expected pattern, and today's date
                // shown as an example.
                textInputLayout.error = ((string + "\n" + format) + "\n" + format2)
                datePickerTextInput.a()
            }
            11 -> {
                val deal = receiver as DealsAdapter
                @Suppress("UNCHECKED_CAST")
                val dr = argument as ArrayList<Nothing>

                val oldlayoutManager = deal.recyclerView.layoutManager
                oldlayoutManager?.onRestoreInstanceState(deal.savedLayoutState)
                // addAll appends, so trades already in the list are kept.
                deal.trades.addAll(dr)
            }
            12 -> {
                val kCallable = receiver as Callable<*>
                val realmObjectReference = (argument as ObjectMediator).task as RealmObjectReference
                try {
                    // Any Exception is stored on the reference instead of reaching this thread.
                    // Errors still propagate.
                    realmObjectReference.set(kCallable.call())
                } catch (e: Exception) {
                    realmObjectReference.setException(e)
                }
            }
            13 -> {
                val taskCompletionSource = argument as TaskCompletionSource<Any?>
                val supplier = receiver as Callable<*>
                try {
                    val tResult: Any? = supplier.call()
                    // A result goes through the completion source, while a failure is set directly
                    // on its task.
                    taskCompletionSource.setResult(tResult)
                } catch (exception: Exception) {
                    taskCompletionSource.setException(exception)
                }
            }
            14 -> {
                val jobInfoSchedulerService = receiver as JobInfoSchedulerService
                val jobParameters = argument as JobParameters
                // false reports the job as finished without asking for a reschedule.
                jobInfoSchedulerService.jobFinished(jobParameters, false)
            }
            15 -> {
                val context = argument as Context
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    Handler.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is always 1000, so the delay is 0..999 and the post fires 5000
                // to 5999 ms later.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextRunnable(context, 2), (delay + 5000).toLong())
            }
            16 -> {
                val taskExecutor = receiver as UploadTask
                try {
                    ForcedSender.sendBlocking(taskExecutor.payload, Priority.HIGHEST)
                } catch (ignored: Exception) {
                }
                (argument as CountDownLatch).countDown()
            }
            else -> {
                // Any type outside 0..16 lands here.
                val progressStatus = receiver as ResourcesCompat.FontCallback
                val finalTypeface = argument as Typeface
                progressStatus.onFontRetrieved(finalTypeface)
            }
        }
    }
}
