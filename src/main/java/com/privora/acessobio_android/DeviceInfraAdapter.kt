/*
 * Produces a DeviceInfo from a device source.
 */
package com.privora.acessobio_android

import app.security.telemetry.DeviceInfo

/**
 * Builds the DeviceInfo from the device source's properties; fields the source does not carry
 * stay null.
 */
internal class DeviceInfraAdapter(private val source: DeviceInfraSource) : ResultProvider {
    /**
     * Source values fill slots one, four, five and eight of ten, and are read again on every get.
     */
    override fun get(): DeviceInfo = DeviceInfo(
        source.version, null, null, source.deviceInfo, source.serial,
        null, null, source.hash, null, null
    )
}
