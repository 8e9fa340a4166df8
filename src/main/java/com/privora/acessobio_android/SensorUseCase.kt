package com.privora.acessobio_android

internal class SensorUseCase(private val repository: SensorRepository) :
    SensorDataSource {

    /**
     * param must be a SensorInput, or the cast throws ClassCastException.
     */
    override fun handle(param: Any) = repository.isAllowed(param as SensorInput)
    override fun getSensorData() = repository.getSensorResult()
}
