/*
 * Suspends to fetch a Geolocation for the session; the result may be null.
 */
package com.privora.acessobio_android

import app.security.telemetry.Geolocation

public interface SessionDataFetcher {
    public suspend fun fetchData(): Geolocation?
}
