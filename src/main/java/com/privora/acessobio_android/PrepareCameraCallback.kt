/*
 * Success and failure callbacks for camera preparation, the latter carrying a CameraError.
 */
package com.privora.acessobio_android

internal interface PrepareCameraCallback {
    fun onPrepared()
    fun onPrepareError(cameraError: CameraError)
}
