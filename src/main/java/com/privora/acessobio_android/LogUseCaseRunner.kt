package com.privora.acessobio_android

class LogUseCaseRunner(
    private val repository: DataCollector
) : SensorPredicate {

    /**
     * This always returns true.
     */
    override fun convert(o: Log): Boolean {
        o.let { repository.registerListener(it) }
        return true
    }
}
