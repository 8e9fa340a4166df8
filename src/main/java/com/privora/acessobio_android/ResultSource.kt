/*
 * Supplier of a DeviceInfo that may be null.
 */
package com.privora.acessobio_android

import app.security.telemetry.DeviceInfo

interface ResultSource : Supplier<DeviceInfo?>
