package com.privora.acessobio_android

import app.event.setter.DeviceInfoSetter
import app.security.telemetry.DeviceInfo

/**
 * Joins a DeviceInfo read source and a write sink behind SessionProvider; it keeps no state, so
 * each call reaches its use case.
 */
internal class DeviceInfoRepository(
    private val getDeviceInfoUseCase: ResultSource,
    private val setDeviceInfoUseCase: DeviceInfoSetter,
) : SessionProvider {

    /** Repassa as informações do dispositivo para o `setDeviceInfoUseCase`. */
    override fun saveDeviceInfo(deviceInfo: DeviceInfo?): Boolean? = setDeviceInfoUseCase.execute(deviceInfo)

    /** Retorna as informações do dispositivo obtidas pelo `getDeviceInfoUseCase`. */
    override fun readDeviceInfo(): DeviceInfo? = getDeviceInfoUseCase.get()
}
