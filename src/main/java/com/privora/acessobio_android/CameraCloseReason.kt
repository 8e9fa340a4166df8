/*
 * Why the camera closed; only a manual user close is defined.
 */
package com.privora.acessobio_android

enum class CameraCloseReason {
    userClosedCameraManually
}
