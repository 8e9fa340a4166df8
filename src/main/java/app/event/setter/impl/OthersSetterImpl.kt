package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.OthersSetter
import app.security.telemetry.OtherEntry
import app.security.telemetry.PayloadField

class OthersSetterImpl(
    private val repository: EventRepository
) : OthersSetter {
    /**
     * Null returns null and writes nothing; otherwise every stored event gets this list, and the
     * result is true.
     */
    override fun execute(from: List<OtherEntry>?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.OTHERS.getKey(), it)
            }
            true
        }
}
