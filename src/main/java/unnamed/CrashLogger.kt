package unnamed

/** The crash log (CrashLog) as UserRepository reaches it: CrashLogger.instance().log(...). */
object CrashLogger {
    @JvmStatic
    fun instance(): CrashLog = CrashLog
}
