/*
 * Gathers capture telemetry through the CaptureListener setters and, on stop, assembles it into
 * one Capture record with face and device behaviors and timers, which goes to the CaptureSetter.
 * Setters may run in any order and any number of times, the last value winning; whatever was never
 * set stays null, and the camera-change flag stays false. Nothing is cleared on stop, so a later
 * stop sends the same values again together with any set since.
 */
package com.privora.acessobio_android

import app.event.setter.CaptureSetter
import app.security.telemetry.AccelerometerDeviceBehavior
import app.security.telemetry.Behaviors
import app.security.telemetry.Capture
import app.security.telemetry.DeviceBehavior
import app.security.telemetry.FaceBehavior
import app.security.telemetry.TimerStats
import app.security.telemetry.WeightInfo

internal class CaptureConfig(private val setLogCaptureUseCase: CaptureSetter):
    CaptureListener {
    private var captureUserTimeMs: Int? = null
    private var openCameraTimeMs: Int? = null
    private var inferenceTimeMs: Int? = null
    private var totalTimeMs: Int? = null
    private var jwtWeight: WeightInfo? = null
    private var cameraType: String? = null
    /**
     * Only ever turned on: markCameraTypeChanged sets it, and nothing in this class sets it back.
     */
    private var cameraTypeChanged: Boolean = false
    private var faceBehavior: FaceBehavior? = null
    private var rotationReading: SensorEventResult? = null
    private var accelerometerReading: AccelerometerDeviceBehavior? = null
    private var captureType: String? = null

    override fun markCameraTypeChanged() { cameraTypeChanged = true }

    /**
     * toInt keeps the low 32 bits, so a duration beyond Int range wraps to a different number.
     */
    override fun setTimings(captureUserDuration: Long, openCameraDuration: Long, inferenceDuration: Long) {
        captureUserTimeMs = captureUserDuration.toInt()
        openCameraTimeMs = openCameraDuration.toInt()
        inferenceTimeMs = inferenceDuration.toInt()
    }

    /**
     * The JWT size is stored as its weight; for example, 75 becomes WeightInfo(75L).
     */
    override fun setJwtSize(jwtSize: Int) { jwtWeight = WeightInfo(jwtSize.toLong()) }

    override fun setTotalTime(totalDuration: Long) { totalTimeMs = totalDuration.toInt() }

    override fun setCameraType(cameraType: String) { this.cameraType = cameraType }

    /**
     * Only x, y and z of the reading are used, becoming pitch, roll and yaw in stop.
     */
    override fun setRotation(rotationReading: SensorEventResult) {
        this.rotationReading = rotationReading
    }

    override fun onResult(faceBehavior: FaceBehavior) {
        this.faceBehavior = faceBehavior
    }

    override fun setAccelerometer(accelerometerReading: AccelerometerDeviceBehavior) {
        this.accelerometerReading = accelerometerReading
    }

    override fun setCaptureType(captureType: String) { this.captureType = captureType }

    /**
     * For example, setTimings(1200, 300, 45) followed by setTotalTime(2000) yields
     * TimerStats(2000, 45, 300, 1200).
     */
    override fun stop() {
        // pitch, roll and yaw are null when setRotation never ran.
        val behaviors = Behaviors(
            face = faceBehavior,
            device = DeviceBehavior(
                accelerometer = accelerometerReading,
                pitch = rotationReading?.x,
                roll = rotationReading?.y,
                yaw = rotationReading?.z
            )
        )

        // screenBrightness and lightingSensor are fixed at 1.0. TimerStats takes its arguments in the
        // order total, inference, open camera, capture user, not the order used by setTimings.
        val capture = Capture(
            timestamp = "",
            camera = cameraType,
            cameraVendor = "",
            type = captureType,
            screenBrightness = 1.0,
            lightingSensor = 1.0,
            silhouette = null,
            image = null,
            jwt = jwtWeight,
            video = null,
            isCameraTypeChanged = cameraTypeChanged,
            timers = TimerStats(totalTimeMs, inferenceTimeMs, openCameraTimeMs, captureUserTimeMs),
            connections = null,
            behaviors = behaviors
        )

        setLogCaptureUseCase.execute(capture)
    }

}
