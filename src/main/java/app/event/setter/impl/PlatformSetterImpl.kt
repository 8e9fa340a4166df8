package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.PlatformSetter
import app.security.telemetry.ClientKind
import app.security.telemetry.PayloadField

/**
 * Writes the given ClientKind under the PLATFORM key on each event returned by getAll. It returns
 * true, even when there are no events, and null for null input.
 */
class PlatformSetterImpl(
    private val repository: EventRepository
) : PlatformSetter {
    override fun execute(from: ClientKind?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.PLATFORM.getKey(), it)
            }
            true
        }
}
