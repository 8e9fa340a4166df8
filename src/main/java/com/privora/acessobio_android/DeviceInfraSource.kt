package com.privora.acessobio_android

import app.security.telemetry.Platform

/**
 * Device state read by DeviceInfoProvider. Only the camera, debugger and root flags are used in
 * its AppSec.
 */
interface DeviceInfraSource {
    val isCameraAvailable: Boolean
    val isDebuggerAttached: Boolean
    val isRooted: Boolean
    val hash: String?
    val version: String
    val serial: String
    val deviceInfo: Platform
    fun startMonitoring()
    fun stopMonitoring()
    fun lockDevice()
    fun unlock()
    fun resetState()
    fun clearCache()
}
