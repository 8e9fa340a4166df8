/*
 * Use case that takes an AppSec value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.AppSec

interface AppSecSetter : UseCase<AppSec, Boolean>
