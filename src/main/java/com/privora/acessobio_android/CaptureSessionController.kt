package com.privora.acessobio_android

import app.event.setter.CallbackSetter
import app.event.setter.ErrorSdkSetter
import app.event.setter.GeolocationSetter
import app.event.setter.IInfoSetter
import app.event.setter.JsonSerializer
import app.event.setter.PayloadBuilder
import app.security.telemetry.Framework

/**
 * Holds the collaborators for one capture session plus its mutable session state.
 */
internal class CaptureSessionController(
    private val attemptsWorker: MessageCallback,
    private val libWorker: ParamValidator,
    private val deviceWorker: SessionProvider,
    private val getLogUseCase: PayloadBuilder,
    private val appSecWorker: AppSecurityWorker,
    private val repository: SdkRepository,
    private val mapToJsonUseCase: JsonSerializer,
    private val getGeolocationUseCase: SessionDataFetcher,
    private val setGetGeolocationUseCase: GeolocationSetter,
    private val setLogCallbackUseCase: CallbackSetter,
    private val setLogIInfoUseCase: IInfoSetter,
    private val setLogErrorSdkUseCase: ErrorSdkSetter,
    private val captureWorker: CaptureListener,
    private val accelerometerSensorsUseCase: SensorDataSource,
    private val rotationSensorsUseCase: SensorDataSource,
) {
    /**
     * Null until a session id is assigned.
     */
    private var sessionId: String? = null
    /**
     * Accepts items of any type; starts empty for each new controller.
     */
    private val pendingItems: ArrayList<Any> = ArrayList()
    /**
     * Null until a result is available.
     */
    private var pendingResult: Framework? = null
    private var lastError: String = ""
    private var finished: Boolean = false
}
