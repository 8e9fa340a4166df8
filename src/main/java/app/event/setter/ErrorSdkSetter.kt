/*
 * Use case that takes an ErrorSDK value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.ErrorSDK

interface ErrorSdkSetter : UseCase<ErrorSDK, Boolean>
