/*
 * Writes the given ErrorSDK under the ERROR_SDK key on each event returned by getAll. It returns
 * true, even when there are no events, and null for null input.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.ErrorSdkSetter
import app.security.telemetry.ErrorSDK
import app.security.telemetry.PayloadField

class ErrorSdkSetterImpl(
    private val repository: EventRepository
) : ErrorSdkSetter {
    override fun execute(from: ErrorSDK?) =
        from?.let {
            repository.getAll().forEach { evt ->
                evt.setProperty(PayloadField.ERROR_SDK.getKey(), it)
            }
            true
        }
}
