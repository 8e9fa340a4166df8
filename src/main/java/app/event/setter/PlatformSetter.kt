/*
 * Use case that takes a ClientKind value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.ClientKind

interface PlatformSetter : UseCase<ClientKind, Boolean>
