package unnamed

/**
 * The "GmsDynamite" thread that AppUtils.getDynamiteClassLoader starts: it only parks, so that it
 * stays alive and its context class loader can be read by later lookups. It never keeps the
 * process running.
 */
class DynamiteThread(group: ThreadGroup, name: String) : Thread(group, name) {
    init {
        isDaemon = true
    }

    override fun run() {
        synchronized(this) {
            try {
                while (true) {
                    (this as Object).wait()
                }
            } catch (e: InterruptedException) {
            }
        }
    }
}
