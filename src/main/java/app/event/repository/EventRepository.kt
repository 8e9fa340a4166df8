/*
 * Holds telemetry events: insert adds one, and getAll returns all stored events.
 */
package app.event.repository

import app.security.telemetry.PropertyAccessor

interface EventRepository {
    fun insert(event: PropertyAccessor): PropertyAccessor
    fun getAll(): List<PropertyAccessor>
}
