package com.privora.acessobio_android

/**
 * Single-method contract for applying a CameraSetUp. CameraSetUpDelegate forwards it to a starter.
 */
interface CameraSetUpCallback {
    fun setUp(cameraSetUp: CameraSetUp)
}
