/*
 * Use case that takes a list of Attempts and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.Attempts

interface AttemptsSetter : UseCase<List<Attempts>, Boolean>
