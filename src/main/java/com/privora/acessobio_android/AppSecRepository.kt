package com.privora.acessobio_android

import app.event.setter.AppSecSetter
import app.security.telemetry.AppSec

/**
 * Security checks are sent to the setter, and default info is read through the use case's
 * repository.
 */
class AppSecRepository(
    private val getAppSecInfoDefaultUseCase: GetAppSecInfoDefaultUseCase,
    private val setLogAppSecUseCase: AppSecSetter
):AppSecurityWorker {
    override fun checkSecurity(appSec: AppSec): Boolean? =
        setLogAppSecUseCase.execute(appSec)

    override fun getSecurityInfo(): AppSec =
        getAppSecInfoDefaultUseCase.repository.getAppSecInfo()
}
