/*
 * Serialises device identity and system details into a ten-key map named after the properties,
 * with every value passed through except os.
 */
package app.security.telemetry

data class DeviceInfo(
    private val id: String?,
    private val model: String?,
    private val vendor: String?,
    private val os: Platform?,
    private val api: String?,
    private val ua: String?,
    private val systemPatch: String?,
    private val kernelVersion: String?,
    private val processorManufacturer: String?,
    private val SIMCardNumber: String?
) {
    /**
     * The os entry holds the Platform's key property, or null when os is null.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "id" to id,
            "model" to model,
            "vendor" to vendor,
            "os" to os?.key,
            "api" to api,
            "ua" to ua,
            "systemPatch" to systemPatch,
            "kernelVersion" to kernelVersion,
            "processorManufacturer" to processorManufacturer,
            "SIMCardNumber" to SIMCardNumber
        )
    }
}
