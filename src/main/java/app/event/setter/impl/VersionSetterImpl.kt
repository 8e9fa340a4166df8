/*
 * Writes the version string under the VERSION key on each event returned by getAll. It returns
 * true, even with no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.VersionSetter
import app.security.telemetry.PayloadField

class VersionSetterImpl(
    private val repository: EventRepository
) : VersionSetter {
    override fun execute(from: String?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.VERSION.getKey(), it)
            }
            true
        }
}
