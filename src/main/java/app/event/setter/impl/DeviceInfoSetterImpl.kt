/*
 * Writes the given DeviceInfo under the DEVICE_INFO key on each event returned by getAll. It
 * returns true, even when there are no events, and null when the input is null.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.DeviceInfoSetter
import app.security.telemetry.DeviceInfo
import app.security.telemetry.PayloadField

class DeviceInfoSetterImpl(
    private val repository: EventRepository
) : DeviceInfoSetter {
    override fun execute(from: DeviceInfo?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.DEVICE_INFO.getKey(), it)
            }
            true
        }
}
