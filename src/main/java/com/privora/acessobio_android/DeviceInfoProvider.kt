package com.privora.acessobio_android

import app.security.telemetry.AppSec

class DeviceInfoProvider(private val deviceInfra: DeviceInfraSource) : SourceProvider {
    override fun provideSource(): AppSec {
        with(deviceInfra) {
            val cameraAvailable = isCameraAvailable
            val rooted = isRooted
            val debuggerAttached = isDebuggerAttached
            // Only three device flags are read. Every other AppSec field is a fixed false or an
            // empty string.
            return AppSec(
                false, debuggerAttached, false, rooted, "", "", cameraAvailable, false, false
            )
        }
    }
}
