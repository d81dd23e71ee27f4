package unnamed

import android.widget.EditText
import com.lanredor.arktrader.data.AppState
import com.lanredor.arktrader.data.model.Symbol

object HashCombiner {
    // The message followed by the number, e.g. "Out of bounds index: 3".
    @JvmStatic
    fun joinMessage(value: Int, message: String): String = message + value

    // The parts' texts one after another; a null part reads "null".
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    @JvmStatic
    fun builderOf(text: String, more: String): StringBuilder = StringBuilder(text).append(more)

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Long, end: String): String =
        builder.append(value).append(end).toString()

    // One step of a hash: the boolean's hash added, then multiplied.
    @JvmStatic
    fun mixBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    @JvmStatic
    fun textLength(field: EditText): Int = field.text.length

    // The price moved by offset points of the symbol (one point is base^-decimalDigits).
    @JvmStatic
    fun addOffset(symbol: Symbol, base: Double, offset: Double, price: Double): Double =
        price + offset * Math.pow(base, -symbol.decimalDigits.toDouble())

    @JvmStatic
    fun subtractOffset(symbol: Symbol, base: Double, offset: Double, price: Double): Double =
        price - offset * Math.pow(base, -symbol.decimalDigits.toDouble())

    // A market order asks for confirmation unless one-click trading is on for the selected server
    // (the quotes screen's switch, saved under "isOneClick" and the server's name).
    @JvmStatic
    fun isTradeConfirmationEnabled(state: AppState.Companion): Boolean =
        !AppUtils.getPrefs().pull(LocaleUtils.concat("isOneClick", AppState.instance.selectedServerName), false)
}
