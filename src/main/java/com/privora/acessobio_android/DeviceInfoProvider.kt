/*
 * Builds an AppSec from the keyboard, USB and USB-debugging flags, read once per call; the
 * remaining fields are fixed false values or empty strings.
 */
package com.privora.acessobio_android

import app.security.telemetry.AppSec

class DeviceInfoProvider(private val deviceInfra: DeviceInfraSource) : SourceProvider {
    override fun provideSource(): AppSec {
        with(deviceInfra) {
            val keyboardPlugged = isKeyboardPlugged
            val usbDebugging = isUsbDebugging
            val usbPlugged = isUsbPlugged
            return AppSec(
                false, usbPlugged, false, usbDebugging, "", "", keyboardPlugged, false, false
            )
        }
    }
}
