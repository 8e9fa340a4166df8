/*
 * Groups four optional integer durations and renders them as a map keyed by property name.
 */
package app.security.telemetry

data class TimerStats(
    val totalTime: Int?, val inferenceTime: Int?,
    val openCameraTime: Int?, val captureUserTime: Int?
) {
    fun toMap(): Map<String, Any?> = mapOf(
        "totalTime" to totalTime,
        "inferenceTime" to inferenceTime,
        "openCameraTime" to openCameraTime,
        "captureUserTime" to captureUserTime
    )

    /**
     * The text label reads Timers rather than the class name.
     */
    override fun toString(): String =
        "Timers(totalTime=$totalTime, inferenceTime=$inferenceTime, openCameraTime=$openCameraTime, captureUserTime=$captureUserTime)"
}
