package com.privora.acessobio_android

import app.event.setter.CaptureSetter
import app.security.telemetry.AccelerometerDeviceBehavior
import app.security.telemetry.Behaviors
import app.security.telemetry.Capture
import app.security.telemetry.DeviceBehavior
import app.security.telemetry.FaceBehavior
import app.security.telemetry.TimerStats
import app.security.telemetry.WeightInfo

/**
 * Accumulates capture events and emits one Capture log on stop; anything not set by then goes out
 * as null.
 */
internal class CaptureConfig(private val setLogCaptureUseCase: CaptureSetter):
    CaptureListener {
    private var minDurationMs: Int? = null
    private var maxDurationMs: Int? = null
    private var targetDurationMs: Int? = null
    private var delayMs: Int? = null
    private var quality: WeightInfo? = null
    private var cameraType: String? = null
    private var captureStarted: Boolean = false
    private var faceBehavior: FaceBehavior? = null
    private var behavior: SensorEventResult? = null
    private var captureBehavior: AccelerometerDeviceBehavior? = null
    private var captureType: String? = null

    override fun start() { captureStarted = true }

    /**
     * Durations must fit in Int, because toInt keeps only the low 32 bits of each Long.
     */
    override fun setTimings(minDuration: Long, maxDuration: Long, targetDuration: Long) {
        minDurationMs = minDuration.toInt()
        maxDurationMs = maxDuration.toInt()
        targetDurationMs = targetDuration.toInt()
    }

    /**
     * Progress is stored as the quality weight; for example, 75 becomes WeightInfo(75L).
     */
    override fun setProgress(progress: Int) { quality = WeightInfo(progress.toLong()) }

    override fun setDelay(delay: Long) { delayMs = delay.toInt() }

    override fun setStatus(cameraType: String) { this.cameraType = cameraType }

    /**
     * Only the latest sensor events are kept; each call replaces the previous ones.
     */
    override fun onFrame(behavior: SensorEventResult) {
        this.behavior = behavior
    }

    override fun onResult(faceBehavior: FaceBehavior) {
        this.faceBehavior = faceBehavior
    }

    override fun onError(behavior: AccelerometerDeviceBehavior) {
        captureBehavior = behavior
    }

    override fun setMessage(captureType: String) { this.captureType = captureType }

    /**
     * Builds the log from whatever has been set so far; state is not reset, so a second stop emits
     * the same data again.
     */
    override fun stop() {
        // pitch, roll and yaw are null when onFrame never ran.
        val behaviors = Behaviors(
            face = faceBehavior,
            device = DeviceBehavior(
                accelerometer = captureBehavior,
                pitch = behavior?.x,
                roll = behavior?.y,
                yaw = behavior?.z
            )
        )

        // screenBrightness and lightingSensor are fixed at 1.0. TimerStats takes its arguments in the
        // order delay, target, max, min, not the order used by setTimings.
        val capture = Capture(
            timestamp = "",
            camera = cameraType,
            cameraVendor = "",
            type = captureType,
            screenBrightness = 1.0,
            lightingSensor = 1.0,
            silhouette = null,
            image = null,
            jwt = quality,
            video = null,
            isCameraTypeChanged = captureStarted,
            timers = TimerStats(delayMs, targetDurationMs, maxDurationMs, minDurationMs),
            connections = null,
            behaviors = behaviors
        )

        // The capture reaches the setter only here; events recorded after stop are logged only if
        // stop runs again.
        setLogCaptureUseCase.execute(capture)
    }

}
