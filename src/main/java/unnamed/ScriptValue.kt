package unnamed

/**
 * A value of the measurement script engine. Each value converts to a number, a string and a
 * boolean the way a JavaScript value does.
 */
interface ScriptValue {
    fun numberValue(): Double

    fun stringValue(): String

    fun booleanValue(): Boolean

    companion object {
        @JvmField
        val UNDEFINED: ScriptValue = ScriptUndefined()

        // The null value; AppUtils.toJavaObject turns it into an empty string.
        @JvmField
        val EMPTY: ScriptValue = ScriptNullValue()
    }
}
