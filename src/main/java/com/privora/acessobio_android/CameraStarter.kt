/*
 * Single entry point that begins capture from a prepared CameraSetUp.
 */
package com.privora.acessobio_android

interface CameraStarter {
    fun start(cameraSetUp: CameraSetUp)
}
