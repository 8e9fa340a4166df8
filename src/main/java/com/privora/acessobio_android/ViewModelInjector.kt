/*
 * Builds the analytics session graph and installs it as AnalyticsLogger.analyticsSession.
 * injectDependencies first hands memoryLogProvider to the resolved EventInserter. It then
 * assembles a CaptureSessionController from ServiceLocator setters, from workers built over the
 * Android context (shared preferences, location and sensor services) and from the three
 * replaceable fields. Those fields are read only while injectDependencies runs, so any replacement
 * must come before it or before clear, which runs it again and swaps in a fresh controller.
 */
package com.privora.acessobio_android

import android.content.Context
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.LocationManager
import app.event.setter.AppSecSetter
import app.event.setter.AttemptsSetter
import app.event.setter.CallbackSetter
import app.event.setter.CaptureSetter
import app.event.setter.DeviceInfoSetter
import app.event.setter.ErrorSdkSetter
import app.event.setter.EventInserter
import app.event.setter.GeolocationSetter
import app.event.setter.IInfoSetter
import app.event.setter.JsonSerializer
import app.event.setter.OriginSetter
import app.event.setter.PayloadBuilder
import app.event.setter.PlatformSetter
import app.event.setter.VersionSetter
import app.inject.core.ServiceLocator
import app.net.client.ApiClient
import app.net.factory.ApiRequestBuilder
import app.net.factory.CallFactory
import app.net.service.RequestExecutor
import app.otp.EncodedBytes
import app.sdk.core.totp.Totp
import app.security.telemetry.PropertyAccessor
import java.util.Locale

/**
 * A injetora de dependências,
 * injeta todas as dependências, esta classe se utiliza das unidades de injeção
 */
internal class ViewModelInjector(private val context: Context, private val decryptDefaultUseCase: DecryptUseCase) {

    /**
     * Passed to EventInserter.execute on every injection; the instance held at that moment is the
     * one used, so reassigning it later affects only the next injectDependencies or clear call.
     */
    var memoryLogProvider: PropertyAccessor = MemoryLogProvider()

    /**
     * One instance feeds two workers, DeviceInfraAdapter inside deviceWorker and
     * DeviceInfoProvider inside appSecWorker, so both read device data from the same source;
     * replacing it before injecting changes both at once.
     */
    var deviceInfo: DeviceInfraSource = DeviceInfraReader(context)

    /**
     * Wrapped with a new CallFactory in an ApiRequestBuilder, which becomes the apiService of the
     * backend repository built on each injection.
     */
    var requestExecutor: RequestExecutor = ApiClient()


    /**
     * injeta as dependências e define o [CaptureSessionController] usado pelo [AnalyticsLogger]
     */
    fun injectDependencies() {

        // Resolved before anything else, so a missing EventInserter throws before the memory log
        // is registered and before analyticsSession is touched; the same resolve-or-throw pattern
        // guards every setter below, each message naming the unavailable type.
        val eventInserter = ServiceLocator.resolve(EventInserter::class)
            ?: throw k.m("${EventInserter::class.simpleName} is not available to inject.")
        // Runs before the controller is built, so the memory log provider stays registered even if
        // a later resolve throws.
        eventInserter.execute(memoryLogProvider)


        // The whole controller is built before the assignment, so any failed resolve leaves the
        // previous analyticsSession in place. Attempts persist in the private ATTEMPTS_PREFERENCES
        // store. Geolocation comes from the system LocationManager plus a Geocoder in the default
        // locale, behind ProxyRepository, and is paired with GeolocationSetter for
        // commitOpenCamera. The TOTP secret is keyBytes decoded as UTF-8, run through the decrypt
        // use case's transformer, re-encoded and fed to Totp.Builder; a null transform result
        // becomes an empty array. Accelerometer and rotation each get their own SensorRecorder
        // over the same SensorManager.
        AnalyticsLogger.analyticsSession =


                CaptureSessionController(

                    attemptsWorker = AttemptLogStore(
                        context.getSharedPreferences(
                            "ATTEMPTS_PREFERENCES",
                            Context.MODE_PRIVATE
                        ),
                        ServiceLocator.resolve(AttemptsSetter::class)
                            ?: throw k.m("${AttemptsSetter::class.simpleName} is not available to inject.")
                    ),
                    libWorker = LogConfigurator(
                        ServiceLocator.resolve(OriginSetter::class)
                            ?: throw k.m("${OriginSetter::class.simpleName} is not available to inject."),
                        ServiceLocator.resolve(VersionSetter::class)
                            ?: throw k.m("${VersionSetter::class.simpleName} is not available to inject."),
                        ServiceLocator.resolve(PlatformSetter::class)
                            ?: throw k.m("${PlatformSetter::class.simpleName} is not available to inject.")
                    ),
                    deviceWorker = DeviceInfoRepository(
                        DeviceInfoDataSource(DeviceInfraAdapter(deviceInfo)),
                        ServiceLocator.resolve(DeviceInfoSetter::class)
                            ?: throw k.m("${DeviceInfoSetter::class.simpleName} is not available to inject.")
                    ),
                    getLogUseCase = ServiceLocator.resolve(PayloadBuilder::class)
                        ?: throw k.m("${PayloadBuilder::class.simpleName} is not available to inject."),

                    appSecWorker = AppSecRepository(
                        getAppSecInfoDefaultUseCase = GetAppSecInfoDefaultUseCase(DeviceInfoSourceAdapter(provider = DeviceInfoProvider(deviceInfo))),
                        setLogAppSecUseCase = ServiceLocator.resolve(AppSecSetter::class)
                            ?: throw k.m("${AppSecSetter::class.simpleName} is not available to inject.")
                    ),
                    repository = SdkBackEndDefaultRepository(
                        apiService = ApiRequestBuilder(requestExecutor, CallFactory()),
                        totp = RepositoryProxy(
                            AuthTokenProvider(
                                TotpGenerator(Totp.Builder(
                                    EncodedBytes(
                                        decryptDefaultUseCase.repository.transform(
                                            String(keyBytes)
                                        )?.toByteArray()
                                            ?: ByteArray(0)
                                    ))
                                )
                            )
                        ),
                        dependencies = Dependencies()
                    ),
                    mapToJsonUseCase = ServiceLocator.resolve(JsonSerializer::class)
                        ?: throw k.m("${JsonSerializer::class.simpleName} is not available to inject."),
                    getGeolocationUseCase = ProxyRepository(
                        GeolocationProvider(
                            LocationProvider(
                                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
                                Geocoder(context, Locale.getDefault())
                            )
                        )
                    ),
                    setGetGeolocationUseCase = ServiceLocator.resolve(GeolocationSetter::class)
                        ?: throw k.m("${GeolocationSetter::class.simpleName} is not available to inject."),
                    setLogCallbackUseCase = ServiceLocator.resolve(CallbackSetter::class)
                        ?: throw k.m("${CallbackSetter::class.simpleName} is not available to inject."),
                    setLogIInfoUseCase = ServiceLocator.resolve(IInfoSetter::class)
                        ?: throw k.m("${IInfoSetter::class.simpleName} is not available to inject."),
                    setLogErrorSdkUseCase = ServiceLocator.resolve(ErrorSdkSetter::class)
                        ?: throw k.m("${ErrorSdkSetter::class.simpleName} is not available to inject."),
                    captureWorker = CaptureConfig(
                        ServiceLocator.resolve(CaptureSetter::class)
                            ?: throw k.m("${CaptureSetter::class.simpleName} is not available to inject.")
                    ),
                    accelerometerSensorsUseCase = SensorUseCase(
                        repository = MotionSensorChecker(
                            motionSensorInfra = SensorRecorder(
                                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                            )
                        )
                    ),
                    rotationSensorsUseCase = SensorUseCase(
                        repository = MotionSensorChecker(
                            motionSensorInfra = SensorRecorder(
                                context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                            )
                        )
                    )

                )


    }

    /**
     * Clears the session state: builds a new session controller over the same stored event.
     */
    fun clear() = injectDependencies()


    /**
     * Shared by every ViewModelInjector, so all instances derive their TOTP seed from the same
     * bytes.
     */
    companion object {
        // Exposed to Java as a static field with no getter; each injection decodes these bytes
        // with Kotlin's default UTF-8 into the string handed to the transformer, so changing them
        // changes the seed of the next controller built.
        @JvmField
        val keyBytes = "ENCRYPTED_KEY_PLACEHOLDER".toByteArray()
    }


}
