/*
 * Writes the given BaseCapture under the CAMERA key on each event returned by getAll. It returns
 * true, even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.CameraSetter
import app.security.telemetry.BaseCapture
import app.security.telemetry.PayloadField

class CameraSetterImpl(
    private val repository: EventRepository
) : CameraSetter {
    override fun execute(from: BaseCapture?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.CAMERA.getKey(), it)
            }
            true
        }
}
