package com.privora.acessobio_android

import android.content.Context

/**
 * Holds everything start() needs. SecurityDataUseCase receives it as Any and casts it back.
 */
data class CameraSetUp(
    val context: Context,
    val layoutConfig: LayoutConfig,
    val timers: Timers,
    val captureType: CaptureType,
    val custom: AcessoBioColors,
    val cameraResultCallback: CaptureCallback
)
