/*
 * Suspending contract for fetching a Geolocation that may come back null.
 */
package com.privora.acessobio_android

import app.security.telemetry.Geolocation

interface DataRepository {
    suspend fun fetchData(): Geolocation?
}
