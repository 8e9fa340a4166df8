/*
 * Writes the given Geolocation under the GEOLOCATION key on each event returned by getAll. It
 * returns true, even when there are no events, and null when the input is null.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.GeolocationSetter
import app.security.telemetry.Geolocation
import app.security.telemetry.PayloadField

class GeolocationSetterImpl(
    private val repository: EventRepository
) : GeolocationSetter {
    override fun execute(from: Geolocation?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.GEOLOCATION.getKey(), it)
            }
            true
        }
}
