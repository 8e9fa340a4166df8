/*
 * Use case that takes a Reportable value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.Reportable

interface TypeSetter : UseCase<Reportable, Boolean>
