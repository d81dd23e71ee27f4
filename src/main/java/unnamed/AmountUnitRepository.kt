package unnamed

import com.lanredor.arktrader.data.model.Unit
import retrofit2.Call

/**
 * The server's amount units (its amount-units reply). A symbol's amountUnitId names one; the
 * unit's factor turns a deal amount into the amount shown in that unit.
 */
object AmountUnitRepository {
    @JvmField
    var units: ArrayList<Unit> = ArrayList()

    @JvmField
    var call: Call<*>? = null

    /** The unit of the symbol on the trade screen. */
    @JvmField
    var selectedUnit: Unit? = null

    private fun findUnit(unitId: Int): Unit? = units.firstOrNull { it.unitId == unitId }

    /** The unit's factor, or null when the unit or its factor is unknown. */
    @JvmStatic
    fun getUnitMultiplier(unitId: Int): Double? = findUnit(unitId)?.unitFactor

    /** The unit's name, or "" when the unit is unknown. */
    @JvmStatic
    fun resolveUnit(unitId: Int): String = findUnit(unitId)?.unitName ?: ""

    @JvmStatic
    fun selectUnit(unitId: Int) {
        selectedUnit = findUnit(unitId)
    }
}
