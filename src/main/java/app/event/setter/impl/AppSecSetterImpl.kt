/*
 * Writes the given AppSec under the APPSEC key on each event returned by getAll. It returns true,
 * even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.AppSecSetter
import app.security.telemetry.AppSec
import app.security.telemetry.PayloadField

class AppSecSetterImpl(
    private val repository: EventRepository
) : AppSecSetter {
    override fun execute(from: AppSec?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.APPSEC.getKey(), it)
            }
            true
        }
}
