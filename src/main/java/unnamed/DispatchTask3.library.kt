// Holds the library arms of DispatchTask3 that the app does not reach, moved out verbatim because
// they need names that no served jar holds: kind 0 (SequentialExecutor, a hand-renamed executor
// internal), kinds 6, 7 and 8 (R8-obfuscated Crashlytics internals such as
// com.google.firebase.crashlytics.internal.common.a, with CrashReporter, StringSanitizer and
// IndexedRunnable), kind 10 (material's obfuscated date-picker text input
// com.google.android.material.datepicker.g), kind 12 (ObjectMediator and the Realm reference's
// set/setException) and kind 15 (ContextRunnable). The app only posts kind 3 (the chart's live
// tick). Never compiled (the build skips *.library.*).
// From DispatchTask3.run, `when (type)`:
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
