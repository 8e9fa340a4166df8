/*
 * Exposes the provider's AppSec through an adapter and pairs it with the default use case that
 * holds that adapter.
 */
package com.privora.acessobio_android

import app.security.telemetry.AppSec

/**
 * Reads the AppSec that the SourceProvider builds.
 */
class DeviceInfoSourceAdapter(private val provider: SourceProvider) {
    fun getAppSecInfo(): AppSec = provider.provideSource()
}

/**
 * The default app-security use case; AppSecRepository reads through its repository.
 */
class GetAppSecInfoDefaultUseCase(val repository: DeviceInfoSourceAdapter)
