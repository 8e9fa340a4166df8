package com.privora.acessobio_android

internal class SecurityDataUseCase(private val repository: CameraSetUpCallback) :
    ProcessCallback {
    /**
     * param must be a CameraSetUp, or the cast throws ClassCastException.
     */
    override fun process(param: Any) {
        repository.setUp(param as CameraSetUp)
    }
}
