/*
 * Writes the Boolean status under the STATUS key on each event returned by getAll. It returns true
 * whether the status is true or false, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.StatusSetter
import app.security.telemetry.PayloadField

class StatusSetterImpl(
    private val repository: EventRepository
) : StatusSetter {
    override fun execute(from: Boolean?) =
        from?.let { status ->
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.STATUS.getKey(), status)
            }
            true
        }
}
