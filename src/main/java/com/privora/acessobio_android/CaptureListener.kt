package com.privora.acessobio_android

import app.security.telemetry.AccelerometerDeviceBehavior
import app.security.telemetry.FaceBehavior

/**
 * Receives capture timings, messages, status, progress, frames and the final result or error,
 * along with start and stop calls.
 */
interface CaptureListener {
    fun setDelay(timingFaceInterval: Long)
    fun setTimings(minTimingFace: Long, maxTimingFace: Long, maxTimingFaceMessage: Long)
    fun setMessage(timingFaceMessage: String)
    fun setStatus(status: String)
    fun setProgress(progress: Int)
    fun onFrame(bitmap: SensorEventResult)
    fun onResult(faceDetectionResult: FaceBehavior)
    fun onError(captureErrorReport: AccelerometerDeviceBehavior)

    fun start()
    fun stop()
}
