/*
 * Use case that takes a DeviceInfo value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.DeviceInfo

interface DeviceInfoSetter : UseCase<DeviceInfo, Boolean>
