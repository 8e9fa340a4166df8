/*
 * Use case that takes a Capture value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.Capture

interface CaptureSetter : UseCase<Capture, Boolean>
