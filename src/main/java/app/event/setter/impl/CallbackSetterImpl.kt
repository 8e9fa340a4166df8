/*
 * Writes the callback string under the CALLBACK key on each event returned by getAll. It returns
 * true, even with no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.CallbackSetter
import app.security.telemetry.PayloadField

class CallbackSetterImpl(
    private val repository: EventRepository
) : CallbackSetter {
    override fun execute(from: String?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.CALLBACK.getKey(), it)
            }
            true
        }
}
