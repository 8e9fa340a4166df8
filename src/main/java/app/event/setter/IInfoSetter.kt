/*
 * Use case that takes a StatusInfo value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.StatusInfo

interface IInfoSetter : UseCase<StatusInfo, Boolean>
