/*
 * Abstraction that yields a DeviceInfo from the telemetry package.
 */
package com.privora.acessobio_android

import app.security.telemetry.DeviceInfo

interface ResultProvider {
    fun get(): DeviceInfo
}
