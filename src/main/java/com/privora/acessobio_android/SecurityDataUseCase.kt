package com.privora.acessobio_android

internal class SecurityDataUseCase(private val repository: CameraSetUpCallback) :
    ProcessCallback {
    /**
     * param must be a CameraSetUp, or the cast throws ClassCastException.
     */
    override fun convert(param: CameraSetUp) {
        repository.setUp(param as CameraSetUp)
    }
}
