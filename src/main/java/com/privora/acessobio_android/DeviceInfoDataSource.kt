package com.privora.acessobio_android

import app.security.telemetry.DeviceInfo

/**
 * Thin adapter from ResultProvider to ResultSource; a null from the repository passes through.
 */
internal class DeviceInfoDataSource(private val repository: ResultProvider): ResultSource {

    /** Retorna de forma síncrona o resultado do repositório. */
    override fun get(): DeviceInfo? = repository.get()

}
