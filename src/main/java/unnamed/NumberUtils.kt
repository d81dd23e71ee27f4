package unnamed

import android.icu.math.BigDecimal

/** The amount steppers' number reading: a field's text by NumberParser's rules, a sum as a Double. */
object NumberUtils {
    @JvmStatic
    fun parseAmount(text: String): Double = NumberParser.parseDouble(text)

    @JvmStatic
    fun toAmount(value: BigDecimal): Double = value.toDouble()
}
