package unnamed

/**
 * The expansion reward's state kept on this device, one store per game: the state flag ("" not
 * yet, "finish" extracted, "closed" the dialog closed unextracted), the rewarded videos counted
 * (ipu), and whether the first ecpm is still to be reported.
 */
object DebateStorage {
    private const val STATE = "state"
    private const val IPU = "ipu"
    private const val ECPM_NEEDED = "ecpm_needed"

    private fun store(appId: String) = KvStore.of("expansion_$appId")

    fun getFinishFlag(appId: String): String = store(appId).decodeString(STATE, "") ?: ""

    fun markFinished(appId: String) = store(appId).encode(STATE, "finish")

    fun markClosed(appId: String) = store(appId).encode(STATE, "closed")

    fun getIpuCount(appId: String): Int = store(appId).decodeInt(IPU, 0)

    fun increaseIpuCount(appId: String) = store(appId).encode(IPU, getIpuCount(appId) + 1)

    fun isWanzhuanEcpmNeeded(appId: String): Boolean = store(appId).decodeBool(ECPM_NEEDED, true)

    fun setWanzhuanEcpmNeeded(needed: Boolean, appId: String) = store(appId).encode(ECPM_NEEDED, needed)

    /** The dialog's names (as ExpansionCache) for the same flag. */
    fun getState(appId: String): String = getFinishFlag(appId)

    fun markExtracted(appId: String) = markFinished(appId)
}
