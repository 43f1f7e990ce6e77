/*
 * Holds debate window values read from a JSON object, with parse supplying defaults for missing
 * keys. Callers read them through accessors, and threshold gives a display string.
 */
package unnamed

import org.json.JSONObject

/**
 * The defaults (zero amounts, -1 timestamp, false flags) also apply when parse finds no key.
 */
data class ExpansionDebateWindowsBean(
    val debateThreshold: Float = 0f,
    val expireTimeStamp: Long = -1L,
    val hasReceived: Boolean = false,
    val hasUsed: Boolean = false,
    val showWithdrawDebateWindows: Boolean = false,
    val userDebateAmount: Float = 0f
) {
    /** As the dialogs show it: a whole threshold without ".0" (80.0 gives "80"). */
    val threshold get() = debateThreshold.toBigDecimal().stripTrailingZeros().toPlainString()
    /**
     * Plain aliases that return the stored values unchanged.
     */
    val amount get() = userDebateAmount
    val expireTime get() = expireTimeStamp
    /**
     * Function forms of the boolean properties, returning the same stored flags.
     */
    fun hasReceived() = hasReceived
    fun hasUsed() = hasUsed
    fun showWithdrawDebateWindows() = showWithdrawDebateWindows
    companion object {
        // Missing keys fall back to the constructor defaults; a null object yields null.
        fun parse(json: JSONObject?): ExpansionDebateWindowsBean?{
            json ?: return null
            // Numbers are read as Double and narrowed to Float, so digits beyond Float precision
            // are lost.
            return ExpansionDebateWindowsBean(
                debateThreshold = json.optDouble("debateThreshold",0.0).toFloat(),
                expireTimeStamp = json.optLong("expireTimeStamp",-1L),
                hasReceived = json.optBoolean("hasReceived",false),
                hasUsed = json.optBoolean("hasUsed",false),
                showWithdrawDebateWindows = json.optBoolean("showWithdrawDebateWindows",false),
                userDebateAmount = json.optDouble("userDebateAmount",0.0).toFloat()
            )
        }
    }
}
