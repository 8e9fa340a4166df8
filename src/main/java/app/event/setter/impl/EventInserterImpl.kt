/*
 * Adds a non-null event to the repository and returns true; a null event is not inserted and
 * yields null.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.EventInserter
import app.security.telemetry.PropertyAccessor

class EventInserterImpl(private val repository: EventRepository) : EventInserter {
    override fun execute(event: PropertyAccessor?): Boolean? =
        event?.let { repository.insert(it); true }
}
