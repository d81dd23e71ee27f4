package unnamed

/** The script engine's null value (ScriptValue.EMPTY). */
class ScriptNullValue : ScriptValue {
    override fun numberValue(): Double = 0.0

    override fun stringValue(): String = "null"

    override fun booleanValue(): Boolean = false

    override fun toString(): String = stringValue()
}
