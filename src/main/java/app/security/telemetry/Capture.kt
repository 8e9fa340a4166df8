/*
 * Holds one capture's metadata and serialises it into a fixed fourteen-key map. Scalar fields pass
 * through unchanged. jwt, timers and behaviors go through their own toMap calls, with null kept as
 * null, and the camera-change flag is reduced to a plain Boolean.
 */
package app.security.telemetry

data class Capture(
    private val timestamp: String? = null,
    private val camera: String? = null,
    private val cameraVendor: String? = null,
    private val type: String? = null,
    private val screenBrightness: Double? = null,
    private val lightingSensor: Double? = null,
    private var silhouette: EmptyFlag? = null,
    private var image: EmptyMarker? = null,
    private val jwt: WeightInfo? = null,
    private var video: VideoCapture? = null,
    private val isCameraTypeChanged: Boolean? = null,
    private val timers: TimerStats? = null,
    private var connections: Connections? = null,
    private val behaviors: Behaviors? = null
) {
    /**
     * Treats null as false, so null or false yields false and only true yields true, and the key
     * is never null.
     */
    private fun cameraTypeChanged(): Boolean {
        return isCameraTypeChanged == true
    }

    /**
     * Every key is always present, and an absent value appears as null.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "timestamp" to timestamp,
            "camera" to camera,
            "cameraVendor" to cameraVendor,
            "type" to type,
            "screenBrightness" to screenBrightness,
            "lightingSensor" to lightingSensor,
            // silhouette, image, video and connections are always sent as null
            "silhouette" to null,
            "image" to null,
            "jwt" to jwt?.toMap(),
            "video" to null,
            "isCameraTypeChanged" to cameraTypeChanged(),
            "timers" to timers?.toMap(),
            "connections" to null,
            "behaviors" to behaviors?.toMap()
        )
    }
}
