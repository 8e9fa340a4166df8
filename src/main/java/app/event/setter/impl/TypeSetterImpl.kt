/*
 * Writes the given Reportable under the TYPE key on each event returned by getAll. It returns
 * true, even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.TypeSetter
import app.security.telemetry.PayloadField
import app.security.telemetry.Reportable

class TypeSetterImpl(
    private val repository: EventRepository
) : TypeSetter {
    override fun execute(from: Reportable?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.TYPE.getKey(), it)
            }
            true
        }
}
