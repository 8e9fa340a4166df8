package com.privora.acessobio_android

/**
 * Single-method contract for applying a CameraSetup. CameraSetUpDelegate forwards it to a starter.
 */
interface CameraSetUpCallback {
    fun setUp(cameraSetUp: CameraSetup)
}
