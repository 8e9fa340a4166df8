/*
 * Suspending DataRepository returning whatever geolocation, possibly null, the AsyncDataFetcher
 * fetches.
 */
package com.privora.acessobio_android

import app.security.telemetry.Geolocation

internal class GeolocationProvider(
    private val geolocationInfra: AsyncDataFetcher,
) : DataRepository {

    override suspend fun fetchData(): Geolocation? = geolocationInfra.fetch()
}
