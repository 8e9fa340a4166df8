/*
 * Implements CameraSetUpCallback by passing each CameraSetUp straight to the CameraStarter.
 */
package com.privora.acessobio_android

class CameraSetUpDelegate(private val launcher: CameraStarter): CameraSetUpCallback {
    override fun setUp(cameraSetUp: CameraSetUp) = launcher.start(cameraSetUp)
}
