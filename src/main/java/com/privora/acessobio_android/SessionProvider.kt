/*
 * Saves and reads DeviceInfo; both the stored value and the save result may be null.
 */
package com.privora.acessobio_android

import app.security.telemetry.DeviceInfo

public interface SessionProvider {
    public fun saveDeviceInfo(savedSession: DeviceInfo?): Boolean?
    public fun readDeviceInfo(): DeviceInfo?
}
