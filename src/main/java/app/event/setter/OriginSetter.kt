/*
 * Use case that takes a Framework value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.Framework

interface OriginSetter : UseCase<Framework, Boolean>
