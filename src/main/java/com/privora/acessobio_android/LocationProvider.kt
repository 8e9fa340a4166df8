/*
 * Builds a Geolocation from the network provider's last known fix plus a reverse-geocoded address,
 * and never requests a fresh fix. fetch writes the coordinates into fields first because
 * getFirstAddress reads them from there. Any exception resumes the coroutine with null instead of
 * propagating.
 */
package com.privora.acessobio_android

import android.annotation.SuppressLint
import android.location.Geocoder
import android.location.LocationManager
import app.security.telemetry.Geolocation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationProvider(
    private val locationManager: LocationManager,
    private val geocoder: Geocoder
) : AsyncDataFetcher {

    /**
     * Shared with getFirstAddress. They stay 0.0 when there is no fix, so geocoding then runs on
     * 0,0 even though the returned coordinates are null.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    @SuppressLint("MissingPermission")
    override suspend fun fetch(): Geolocation? = suspendCoroutine { continuation ->
        try {
            val lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            latitude = lastLocation?.latitude ?: 0.0
            longitude = lastLocation?.longitude ?: 0.0
            // getFirstAddress runs once for each of the five address fields, so a fetch makes five
            // geocoder calls. The last two fields are always empty strings.
            continuation.resume(
                Geolocation(
                    lastLocation?.latitude,
                    lastLocation?.longitude,
                    lastLocation?.altitude,
                    lastLocation?.accuracy?.toDouble(),
                    getFirstAddress()?.subAdminArea,
                    getFirstAddress()?.adminArea,
                    getFirstAddress()?.countryName,
                    getFirstAddress()?.postalCode,
                    getFirstAddress()?.getAddressLine(0),
                    "",
                    ""
                )
            )
        }catch (ex: Exception){
            // Covers a SecurityException from missing location permission and any geocoder
            // failure.
            continuation.resume(null)
        }
    }
    private fun getFirstAddress() =
        geocoder.getFromLocation(latitude,longitude,1)?.firstOrNull()
}
