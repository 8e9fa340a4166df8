/*
 * Use case that takes one PropertyAccessor event and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.PropertyAccessor

interface EventInserter : UseCase<PropertyAccessor, Boolean>
