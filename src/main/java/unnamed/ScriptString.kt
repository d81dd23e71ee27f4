package unnamed

/** A string of the script engine. */
class ScriptString(val value: String) : ScriptValue {
    // A blank string is 0 and text that is not a number is NaN, as in JavaScript.
    override fun numberValue(): Double {
        val text = value.trim()
        if (text.isEmpty()) return 0.0
        return text.toDoubleOrNull() ?: Double.NaN
    }

    override fun stringValue(): String = value

    override fun booleanValue(): Boolean = value.isNotEmpty()

    override fun toString(): String = value
}
