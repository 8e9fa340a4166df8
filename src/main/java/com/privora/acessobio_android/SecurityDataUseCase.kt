/*
 * Forwards each CameraSetUp given to convert on to CameraSetUpCallback.setUp.
 */
package com.privora.acessobio_android

internal class SecurityDataUseCase(private val repository: CameraSetUpCallback) :
    ProcessCallback {
    override fun convert(param: CameraSetUp) {
        repository.setUp(param)
    }
}
