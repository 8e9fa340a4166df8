/*
 * convert starts listening; sensorData has a getter, so every read asks the repository anew.
 */
package com.privora.acessobio_android

internal class SensorUseCase(private val repository: SensorRepository) :
    SensorDataSource {

    override fun convert(param: SensorRequest) = repository.startListening(param)
    override val sensorData get() = repository.getSensorResult()
}
