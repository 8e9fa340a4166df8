package com.privora.acessobio_android

class LogUseCaseRunner(
    private val repository: DataCollector
) : SensorPredicate {

    /**
     * The input must be a LogEntry, or the cast throws. This always returns true.
     */
    override fun invoke(o: Any?): Boolean {
        (o as LogEntry).let { repository.registerListener(it) }
        return true
    }
}
