/*
 * Use case that takes a list of OtherEntry and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.OtherEntry

interface OthersSetter : UseCase<List<OtherEntry>, Boolean>
