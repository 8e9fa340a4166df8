package com.privora.acessobio_android

import android.content.Context

/**
 * Holds everything start() needs. SecurityDataUseCase passes it on to the CameraSetUpCallback.
 */
data class CameraSetUp(
    val context: Context,
    val layoutConfig: LayoutConfig,
    val timers: Timers,
    val captureType: CaptureType,
    val custom: AcessoBioColors,
    val cameraResultCallback: CaptureCallback
)
