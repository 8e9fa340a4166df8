package com.privora.acessobio_android

import android.content.Context
import android.content.Intent
import app.net.client.ApiClient
import com.privora.acessobio_android.activities.SelfieXActivity
import com.privora.acessobio_android.facetec.session.SessionTokenFetcher
import com.facetec.sdk.FaceTecCustomization

/**
 * Builds the whole object graph by hand. Each call makes fresh instances and also runs SDK
 * initialization.
 */
class ComponentFactory(
    private val context: Context,
    private val listener: CameraCallback
) {
    fun buildComponent(): AcessoBioSession {
        val memoryLog = MemoryLogProvider()
        val payloadBuilder = PayloadBuilder()
        val dataCollector = MetaTagStore(memoryLog)
        val logUseCaseRunner = LogUseCaseRunner(repository = payloadBuilder)
        val apiClient = ApiClient()
        val deviceInfo = DeviceInfraReader(context)
        val aesDecryptor = AesDecryptor()
        val base64Decryptor = Base64Decryptor(aesDecryptor)
        val decryptUseCase = DecryptUseCase(base64Decryptor)
        // This second decryptor chain goes only to ViewModelInjector. The session and the token
        // fetcher share the first chain.
        val aesDecryptor2 = AesDecryptor()
        val base64Decryptor2 = Base64Decryptor(aesDecryptor2)
        val decryptUseCase2 = DecryptUseCase(base64Decryptor2)
        val viewModelInjector = ViewModelInjector(context, decryptUseCase2)
        // These three fields are set before injectDependencies() so that it can see them.
        viewModelInjector.memoryLogProvider = memoryLog
        viewModelInjector.deviceInfo = deviceInfo
        viewModelInjector.requestExecutor = apiClient
        // Referencing the object here runs its initializer, which installs the DI bindings that
        // injectDependencies resolves, if it has not run already.
        AnalyticsLogger
        viewModelInjector.injectDependencies()
        return AcessoBioSession(
            context,
            listener,
            FaceTecCameraInitializer(SessionTokenFetcher(decryptUseCase, apiClient)),
            FaceTecThemeManager(FaceTecCustomization(), FaceTecCustomization()),
            decryptUseCase,
            logUseCaseRunner,
            PayloadSource(repository = payloadBuilder),
            SaveListAction(dataCollector),
            ComponentAnalysisRunner(
                ResultMapperAdapter(
                    SecurityDataAnalyser(
                        decryptUseCase,
                        context.packageManager,
                        context.packageName
                    )
                ),
                dataCollector,
                logUseCaseRunner
            ),
            SecurityDataUseCase(
                CameraSetUpDelegate(
                    launcher = SelfieXLauncher(component = SelfieXActivity(), intent = Intent())
                )
            ),
            RepositoryProvider(payloadBuilder),
            viewModelInjector
        )
    }
}
