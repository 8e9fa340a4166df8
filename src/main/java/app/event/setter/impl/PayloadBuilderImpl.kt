/*
 * Turns each stored event into a nested map ready for serialization, reading back the values the
 * setter use cases wrote under PayloadField keys. Each section is fetched with a typed getProperty
 * call and most are converted through the value's own toMap, so a field that was never set appears
 * as null. One UUID and one timestamp are taken before the loop and shared by every payload of a
 * call. receivedTimestamp is always null here.
 */
package app.event.setter.impl

import app.event.repository.EventRepository
import app.event.setter.PayloadBuilder
import app.inject.time.SystemClock
import app.security.telemetry.AppSec
import app.security.telemetry.Attempts
import app.security.telemetry.Capture
import app.security.telemetry.ClientKind
import app.security.telemetry.DeviceInfo
import app.security.telemetry.ErrorSDK
import app.security.telemetry.Framework
import app.security.telemetry.Geolocation
import app.security.telemetry.OtherEntry
import app.security.telemetry.PayloadField
import app.security.telemetry.PropertyAccessor
import app.security.telemetry.StatusInfo
import java.util.UUID

class PayloadBuilderImpl(
    private val repository: EventRepository
) : PayloadBuilder {

    override fun execute(from: Void?): List<Map<String, Any?>> {
        val payloads = mutableListOf<Map<String, Any?>>()
        // Generated once per call, so every map in the returned list carries the same uuid, and
        // the next call gets a new one.
        val uuid = randomUuid()
        // Read once, so all payloads from this call share one timestamp.
        val timestamp = SystemClock.now()
        // Output order follows getAll; an empty repository yields an empty list.
        repository.getAll().forEach { evt ->
            val payload: Map<String, Any?> = mapOf(
                "lib" to buildLib(evt),
                "device" to buildDeviceInfo(evt, evt.getProperty<DeviceInfo>(PayloadField.DEVICE_INFO.getKey())),
                "i_info" to buildIInfo(evt, evt.getProperty<StatusInfo>(PayloadField.IINFO.getKey())),
                "capture" to buildCapture(evt, evt.getProperty<Capture>(PayloadField.CAPTURE.getKey())),
                "geolocation" to buildGeolocation(evt, evt.getProperty<Geolocation>(PayloadField.GEOLOCATION.getKey())),
                "appsec" to buildAppSec(evt, evt.getProperty<AppSec>(PayloadField.APPSEC.getKey())),
                PayloadField.DOMAIN.getKey() to evt.getProperty<String>(PayloadField.DOMAIN.getKey()),
                PayloadField.UUID.getKey() to uuid,
                "timestamp" to timestamp,
                "receivedTimestamp" to null,
                "callback" to evt.getProperty<String>(PayloadField.CALLBACK.getKey()),
                "attempts" to buildAttempts(evt, evt.getProperty<List<Attempts>>(PayloadField.ATTEMPTS.getKey())),
                "errorSdk" to buildErrorSdk(evt, evt.getProperty<ErrorSDK>(PayloadField.ERROR_SDK.getKey())),
                "others" to buildOthers(evt, evt.getProperty<List<OtherEntry>>(PayloadField.OTHERS.getKey()))
            )
            payloads.add(payload)
        }
        return payloads
    }

    // The platform entry combines platform and origin keys as "platform-origin"
    private fun buildLib(evt: PropertyAccessor): Map<String, Any?> {
        // A missing platform or origin becomes an empty string. Platform key p with origin key o
        // gives "p-o", only a platform gives "p-", and neither gives "-".
        val platform = evt.getProperty<ClientKind>(PayloadField.PLATFORM.getKey())?.getKey().orEmpty()
        val origin = evt.getProperty<Framework>(PayloadField.ORIGIN.getKey())?.getKey().orEmpty()
        // The version entry is null when VersionSetter never stored one.
        return mapOf(
            PayloadField.VERSION.getKey() to evt.getProperty<String>(PayloadField.VERSION.getKey()),
            PayloadField.PLATFORM.getKey() to "$platform-$origin"
        )
    }

    private fun buildDeviceInfo(evt: PropertyAccessor, device: DeviceInfo?) =
        device?.toMap()

    private fun buildIInfo(evt: PropertyAccessor, info: StatusInfo?) =
        info?.toMap()

    private fun buildCapture(evt: PropertyAccessor, capture: Capture?) =
        capture?.toMap()

    private fun buildGeolocation(evt: PropertyAccessor, geo: Geolocation?) =
        geo?.toMap()

    private fun buildAppSec(evt: PropertyAccessor, sec: AppSec?) =
        sec?.toMap()

    /**
     * A missing list becomes an empty list, whereas the single-object sections above become null;
     * each element is converted with its own toMap.
     */
    private fun buildAttempts(evt: PropertyAccessor, list: List<Attempts>?): List<Map<String, Any?>> =
        list?.map { it.toMap() }.orEmpty()

    private fun buildErrorSdk(evt: PropertyAccessor, sdk: ErrorSDK?) =
        sdk?.toMap()

    /**
     * Uses the same rule as attempts: a null list becomes an empty list.
     */
    private fun buildOthers(evt: PropertyAccessor, others: List<OtherEntry>?): List<Map<String, Any?>> =
        others?.map { it.toMap() }.orEmpty()

    /**
     * UUID.randomUUID gives a random (version 4) UUID in standard hyphenated text form.
     */
    private fun randomUuid(): String =
        UUID.randomUUID().toString()
}
