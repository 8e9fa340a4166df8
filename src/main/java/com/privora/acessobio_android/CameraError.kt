/*
 * Carries a failure message from camera preparation to the prepare adapters.
 */
package com.privora.acessobio_android

/**
 * Why preparing the camera failed; the message reaches the selfie or document callback.
 */
class CameraError(errorMessage: String) {
    val message: String = errorMessage
}
