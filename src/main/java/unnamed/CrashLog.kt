package unnamed

/** The crash log under the name Dispatcher calls it by. */
typealias CrashLog = CrashLogger
