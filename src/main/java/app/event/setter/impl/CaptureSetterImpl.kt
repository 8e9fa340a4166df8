/*
 * Writes the given Capture under the CAPTURE key on each event returned by getAll. It returns
 * true, even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.CaptureSetter
import app.security.telemetry.Capture
import app.security.telemetry.PayloadField

class CaptureSetterImpl(
    private val repository: EventRepository
) : CaptureSetter {
    override fun execute(from: Capture?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.CAPTURE.getKey(), it)
            }
            true
        }
}
