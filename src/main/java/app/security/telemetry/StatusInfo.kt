/*
 * Holds an optional status plus an InfoValue list and renders both as maps.
 */
package app.security.telemetry

data class StatusInfo(val status: Boolean?, val info: List<InfoValue>?) {
    /**
     * A null list yields an empty list, so the info entry is never null.
     */
    private fun mapInfos(list: List<InfoValue>?): List<Map<String, Any?>> =
        list?.map { it.toMap() } ?: emptyList()

    fun toMap(): Map<String, Any?> = mapOf("status" to status, "info" to mapInfos(info))

    override fun toString(): String = "IInfo(status=$status, info=$info)"
}
