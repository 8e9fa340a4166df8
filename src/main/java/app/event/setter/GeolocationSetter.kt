/*
 * Use case that takes a Geolocation value and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase
import app.security.telemetry.Geolocation

interface GeolocationSetter : UseCase<Geolocation, Boolean>
