package unnamed

/** An array of the script engine. */
class ScriptArray(elements: List<ScriptValue> = emptyList()) : ScriptValue {
    private val elements = ArrayList(elements)

    fun length(): Int = elements.size

    fun elementAt(index: Int): ScriptValue = elements[index]

    // As in JavaScript: [] is 0, a single element converts on its own, anything longer is NaN.
    override fun numberValue(): Double = when (elements.size) {
        0 -> 0.0
        1 -> elements[0].numberValue()
        else -> Double.NaN
    }

    // The elements joined with commas; undefined and null elements print empty.
    override fun stringValue(): String = elements.joinToString(",") {
        if (it is ScriptUndefined || it is ScriptNullValue) "" else it.stringValue()
    }

    override fun booleanValue(): Boolean = true

    override fun toString(): String = stringValue()
}
