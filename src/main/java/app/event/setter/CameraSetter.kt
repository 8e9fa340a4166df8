/*
 * Use case that takes a BaseCapture and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.BaseCapture

interface CameraSetter : UseCase<BaseCapture, Boolean>
