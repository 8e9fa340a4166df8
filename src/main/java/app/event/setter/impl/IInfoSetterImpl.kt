/*
 * Writes the given StatusInfo under the IINFO key on each event returned by getAll. It returns
 * true, even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.IInfoSetter
import app.security.telemetry.PayloadField
import app.security.telemetry.StatusInfo

class IInfoSetterImpl(
    private val repository: EventRepository
) : IInfoSetter {
    override fun execute(from: StatusInfo?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.IINFO.getKey(), it)
            }
            true
        }
}
