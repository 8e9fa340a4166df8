/*
 * Exposes a DataRepository as a SessionDataFetcher, delegating each fetch and its nullable
 * geolocation.
 */
package com.privora.acessobio_android

import app.security.telemetry.Geolocation

internal class ProxyRepository(private val repository: DataRepository) : SessionDataFetcher {

    override suspend fun fetchData(): Geolocation? = repository.fetchData()
}
