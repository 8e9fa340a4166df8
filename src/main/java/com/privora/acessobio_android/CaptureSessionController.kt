/*
 * Groups the workers, use cases and sensor sources a capture session needs, all passed in through
 * the constructor, together with the session's mutable state. Constructor parameters become
 * properties, some public and some internal. The state starts with no session id, no pending
 * result, an empty item list and finished set to false.
 */
package com.privora.acessobio_android

import app.event.setter.CallbackSetter
import app.event.setter.ErrorSdkSetter
import app.event.setter.GeolocationSetter
import app.event.setter.IInfoSetter
import app.event.setter.JsonSerializer
import app.event.setter.PayloadBuilder
import app.security.telemetry.Framework
import app.security.telemetry.InfoValue

class CaptureSessionController(
    val attemptsWorker: MessageCallback,
    internal val libWorker: ParamValidator,
    internal val deviceWorker: SessionProvider,
    val getLogUseCase: PayloadBuilder,
    internal val appSecWorker: AppSecurityWorker,
    internal val repository: SdkRepository,
    val mapToJsonUseCase: JsonSerializer,
    internal val getGeolocationUseCase: SessionDataFetcher,
    internal val setGetGeolocationUseCase: GeolocationSetter,
    internal val setLogCallbackUseCase: CallbackSetter,
    internal val setLogIInfoUseCase: IInfoSetter,
    val setLogErrorSdkUseCase: ErrorSdkSetter,
    val captureWorker: CaptureListener,
    val accelerometerSensorsUseCase: SensorDataSource,
    val rotationSensorsUseCase: SensorDataSource,
) {
    /**
     * Public and mutable, so code outside the package can read or replace it.
     */
    var sessionId: String? = null
    /**
     * The i_info entries recorded so far; starts empty for each new controller.
     */
    internal val pendingItems: ArrayList<InfoValue> = ArrayList()
    internal var pendingResult: Framework? = null
    private var lastError: String = ""
    internal var finished: Boolean = false
}
