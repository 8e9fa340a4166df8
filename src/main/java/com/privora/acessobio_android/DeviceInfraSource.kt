package com.privora.acessobio_android

import app.security.telemetry.Platform

/**
 * Device state read by DeviceInfoProvider. Only the keyboard, USB and USB-debugging flags are used
 * in its AppSec.
 */
interface DeviceInfraSource {
    val isKeyboardPlugged: Boolean
    val isUsbPlugged: Boolean
    val isUsbDebugging: Boolean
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
