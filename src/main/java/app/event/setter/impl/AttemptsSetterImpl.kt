/*
 * Writes the given Attempts list under the ATTEMPTS key on each event returned by getAll. It
 * returns true, even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.AttemptsSetter
import app.security.telemetry.Attempts
import app.security.telemetry.PayloadField

class AttemptsSetterImpl(
    private val repository: EventRepository
) : AttemptsSetter {
    override fun execute(from: List<Attempts>?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.ATTEMPTS.getKey(), it)
            }
            true
        }
}
