/*
 * Suspending source of one Geolocation, which may come back null.
 */
package com.privora.acessobio_android

import app.security.telemetry.Geolocation

interface AsyncDataFetcher {
    suspend fun fetch(): Geolocation?
}
