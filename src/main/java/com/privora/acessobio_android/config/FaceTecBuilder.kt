/*
 * Configures a capture session through chained setters and then turns it into a CaptureFlowRunner.
 * The constructor builds an AcessoBioSession from the context and camera callback. setAutoCapture,
 * setSmartFrame and setTimeoutSeconds write straight onto that session, and setCustomization
 * stores the color source. setReleaseInfo logs the platform and release and parks them in the
 * shared AnalyticsLogger session. getListener resolves the theme colors, runs the analytics
 * workers with the parked values and wraps the session, so setCustomization and setReleaseInfo
 * must come before getListener for their values to take effect.
 */
package com.privora.acessobio_android.config

import android.content.Context
import app.security.telemetry.Framework
import com.privora.acessobio_android.AcessoBioColors
import com.privora.acessobio_android.AcessoBioSession
import com.privora.acessobio_android.AnalyticsLogger
import com.privora.acessobio_android.CallbackEvent
import com.privora.acessobio_android.CameraCallback
import com.privora.acessobio_android.ColorRes
import com.privora.acessobio_android.ColorResolver
import com.privora.acessobio_android.ComponentFactory
import com.privora.acessobio_android.CaptureFlowRunner
import com.privora.acessobio_android.Log
import com.privora.acessobio_android.LogKey
import com.privora.acessobio_android.EmptyCustomization
import com.privora.acessobio_android.config.callback.CaptureListener
import com.privora.acessobio_android.config.types.Platform
import com.privora.acessobio_android.error.model.ErrorBio

class FaceTecBuilder(
    context: Context,
    listener: CameraCallback
) : SdkSettings {

    /**
     * Null when buildComponent returns null; then every setter does nothing and getListener throws
     * at session!!.
     */
    private var session: AcessoBioSession? = ComponentFactory(
        context,
        listener,
    ).buildComponent()

    /**
     * Starts as EmptyCustomization so colors resolve even without setCustomization; passing null there
     * makes getListener throw at config!!.
     */
    private var config: Customization? = EmptyCustomization()

    /**
     * Each call recomputes the theme colors from the current config and, when an analytics session
     * exists, reruns validation, device info and the security check.
     */
    override fun getListener(): CaptureListener {

        // With no session the color step is skipped, but the analytics step still runs before
        // session!! throws at the end.
        session?.let { acessoBio ->
            val customization = config!!
            val context = acessoBio.context
            // Any exception while resolving a color or reading a default resource discards every
            // color already resolved and uses a whole default AcessoBioColors() instead of
            // per-color fallbacks.
            acessoBio.themeColors = try {
                // Each theme slot is read from the customization field on its own line, so this
                // list fixes which field colors which slot; swapping lines or the constructor
                // arguments below changes that pairing.
                var primaryBackground = ColorResolver.resolveColor(customization.customLogo, context)
                var progressIndicator = ColorResolver.resolveColor(customization.topBarColor, context)
                var errorIndicator = ColorResolver.resolveColor(customization.instructionBackgroundColor, context)
                var neutralIndicator = ColorResolver.resolveColor(customization.instructionTextColor, context)
                var feedbackBox = ColorResolver.resolveColor(customization.startButtonBarColor, context)
                var feedbackText = ColorResolver.resolveColor(customization.startButtonColor, context)
                var alertBackground = ColorResolver.resolveColor(customization.documentMaskColor, context)
                var alertText = ColorResolver.resolveColor(customization.documentMaskLineColor, context)
                var actionButtonBackground = ColorResolver.resolveColor(customization.lightBeamColor, context)
                var actionButtonText = ColorResolver.resolveColor(customization.documentBottomBarColor, context)
                var captureButtonBackground = ColorResolver.resolveColor(customization.documentInstructionTextColor, context)
                var captureButtonIcon = ColorResolver.resolveColor(customization.cameraMaskBackgroundColor, context)
                var documentPanelBackground = ColorResolver.resolveColor(customization.activeStepLineColor, context)
                var documentPanelText = ColorResolver.resolveColor(customization.inactiveStepLineColor, context)

                // A color that could not be resolved falls back to the SDK's default resource
                if (primaryBackground == 0) {
                    primaryBackground = context.resources.getColor(ColorRes.defaultPrimaryBackground)
                }
                if (progressIndicator == 0) {
                    progressIndicator = context.resources.getColor(ColorRes.defaultProgressIndicator)
                }
                if (errorIndicator == 0) {
                    errorIndicator = context.resources.getColor(ColorRes.defaultErrorIndicator)
                }
                if (neutralIndicator == 0) {
                    neutralIndicator = context.resources.getColor(ColorRes.defaultNeutralIndicator)
                }
                if (feedbackBox == 0) {
                    feedbackBox = context.resources.getColor(ColorRes.defaultFeedbackBox)
                }
                if (feedbackText == 0) {
                    feedbackText = context.resources.getColor(ColorRes.defaultFeedbackText)
                }
                if (alertBackground == 0) {
                    alertBackground = context.resources.getColor(ColorRes.defaultAlertBackground)
                }
                if (alertText == 0) {
                    alertText = context.resources.getColor(ColorRes.defaultAlertText)
                }
                if (actionButtonBackground == 0) {
                    actionButtonBackground = context.resources.getColor(ColorRes.defaultActionButtonBackground)
                }
                if (actionButtonText == 0) {
                    actionButtonText = context.resources.getColor(ColorRes.defaultActionButtonText)
                }
                if (captureButtonBackground == 0) {
                    captureButtonBackground = context.resources.getColor(ColorRes.defaultCaptureButtonBackground)
                }
                if (captureButtonIcon == 0) {
                    captureButtonIcon = context.resources.getColor(ColorRes.defaultCaptureButtonIcon)
                }
                if (documentPanelBackground == 0) {
                    documentPanelBackground = context.resources.getColor(ColorRes.defaultDocumentPanelBackground)
                }
                if (documentPanelText == 0) {
                    documentPanelText = context.resources.getColor(ColorRes.defaultDocumentPanelText)
                }

                // Arguments are positional, so their order must match the AcessoBioColors
                // constructor's parameter order.
                AcessoBioColors(
                    primaryBackground,
                    progressIndicator,
                    errorIndicator,
                    neutralIndicator,
                    feedbackBox,
                    feedbackText,
                    alertBackground,
                    alertText,
                    actionButtonBackground,
                    actionButtonText,
                    captureButtonBackground,
                    captureButtonIcon,
                    documentPanelBackground,
                    documentPanelText
                )
            } catch (e: Exception) {
                AcessoBioColors()
            }
        }

        // Reads pendingResult and sessionId as setReleaseInfo left them; without that call they
        // keep whatever the analytics session already held.
        AnalyticsLogger.analyticsSession?.let {
            it.libWorker.validate(it.pendingResult, it.sessionId)
            it.deviceWorker.run { saveDeviceInfo(readDeviceInfo()) }
            it.appSecWorker.run { checkSecurity(getSecurityInfo()!!) }
        }

        // Throws when the session is null; otherwise the runner gets the session carrying the
        // colors and flags set above.
        return CaptureFlowRunner(session!!)

    }

    /**
     * Replaces the EmptyCustomization default; the value is only read later, in getListener.
     */
    override fun setCustomization(config: Customization?): SdkSettings {
        this.config = config
        return this
    }

    override fun setAutoCapture(useAutoCapture: Boolean): SdkSettings {
        session?.autoCaptureEnabled = useAutoCapture
        return this
    }

    override fun setTimeoutSeconds(timeoutSeconds: Double): SdkSettings {
        val message = when {
            // Any value below 40.0 selects the first message: 30.0 reports a 400 error and leaves
            // sessionTimeoutSeconds unchanged, while 60.0 takes the else branch and is stored.
            timeoutSeconds < 40.0 -> {
                "É necessário insirir um valor maior que 40 segundos no método: setTimeoutSession."
            }

            timeoutSeconds < 13.0 -> {
                "É necessário insirir um valor em segundos maior que o tempo máximo para inferencia de face 13.0 segundos no método: setTimeoutSession."
            }

            else -> {
                null
            }
        }

        // Without a session, an invalid value is not reported and a valid one is dropped.
        session?.let { sdk ->
            if (message != null) {
                // The same error goes out twice: to the listener's onResult and as an
                // ON_ERROR_ACESSO_BIO event.
                ErrorBio(400, message).also {
                    sdk.listener.onResult(it)
                    sdk.notifyEvent(
                        CallbackEvent.ON_ERROR_ACESSO_BIO,
                        it
                    )
                }
            } else {
                sdk.sessionTimeoutSeconds = timeoutSeconds
            }
        }
        return this
    }

    /**
     * Like setAutoCapture, this does nothing when the session is null.
     */
    override fun setSmartFrame(useSmartFrame: Boolean): SdkSettings {
        session?.smartFrameEnabled = useSmartFrame
        return this
    }

    fun setReleaseInfo(
        origin: Platform,
        releaseName: String
    ): SdkSettings {
        // The when is an expression over the enum, so it must cover all three Platform values; a
        // new entry fails compilation here until it is mapped.
        val framework = when (origin) {
            Platform.ANDROID -> Framework.NATIVE
            Platform.FLUTTER -> Framework.FLUTTER
            Platform.REACT_NATIVE -> Framework.REACT_NATIVE
        }

        // The release name becomes sdkVersion and is logged, along with the platform's enum name,
        // as two separate entries.
        session?.let { sdk ->
            sdk.sdkVersion = releaseName
            sdk.eventLogger.convert(Log(LogKey.PLATFORM, origin.name))
            sdk.eventLogger.convert(Log(LogKey.RELEASE, releaseName))
        }

        // Kept here until getListener passes them to libWorker.validate.
        AnalyticsLogger.analyticsSession?.let {
            // These are stored even when the session is null, because this block does not depend
            // on it.
            it.pendingResult = framework
            it.sessionId = releaseName
        }
        return this
    }

}
