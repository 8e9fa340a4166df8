package com.privora.acessobio_android

import app.security.telemetry.AccelerometerDeviceBehavior
import app.security.telemetry.FaceBehavior

/**
 * Receives capture timings, capture and camera types, JWT size, sensor readings and the face
 * result, along with a camera type change and the stop call.
 */
interface CaptureListener {
    fun setTotalTime(totalDuration: Long)
    fun setTimings(captureUserDuration: Long, openCameraDuration: Long, inferenceDuration: Long)
    fun setCaptureType(captureType: String)
    fun setCameraType(cameraType: String)
    fun setJwtSize(jwtSize: Int)
    fun setRotation(rotationReading: SensorEventResult)
    fun onResult(faceDetectionResult: FaceBehavior)
    fun setAccelerometer(accelerometerReading: AccelerometerDeviceBehavior)

    fun markCameraTypeChanged()
    fun stop()
}
