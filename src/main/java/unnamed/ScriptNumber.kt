package unnamed

/** A number of the script engine. */
class ScriptNumber(val value: Double) : ScriptValue {
    override fun numberValue(): Double = value

    // Whole numbers print without a fraction, as in JavaScript: 3.0 gives "3".
    override fun stringValue(): String = when {
        value.isNaN() -> "NaN"
        value.isInfinite() -> if (value > 0) "Infinity" else "-Infinity"
        value == Math.rint(value) && Math.abs(value) < 1e21 -> java.math.BigDecimal(value).toPlainString()
        else -> value.toString()
    }

    override fun booleanValue(): Boolean = !value.isNaN() && value != 0.0

    override fun toString(): String = stringValue()
}
