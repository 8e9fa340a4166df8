package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.OriginSetter
import app.security.telemetry.Framework
import app.security.telemetry.PayloadField

class OriginSetterImpl(
    private val repository: EventRepository
) : OriginSetter {
    /**
     * Null returns null and writes nothing; otherwise every stored event gets the value, and the
     * result is true.
     */
    override fun execute(from: Framework?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.ORIGIN.getKey(), it)
            }
            true
        }
}
