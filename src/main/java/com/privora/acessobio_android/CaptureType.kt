/*
 * Capture flags; cameraBack defaults to true, also for Java callers.
 */
package com.privora.acessobio_android

data class CaptureType @JvmOverloads constructor(
    val autoCapture: Boolean,
    val smartFrame: Boolean,
    val cameraBack: Boolean = true
)
