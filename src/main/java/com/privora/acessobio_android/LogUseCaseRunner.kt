/*
 * Hands each Log to DataCollector.registerListener; nothing from that call affects the result.
 */
package com.privora.acessobio_android

class LogUseCaseRunner(
    private val repository: DataCollector
) : LogPredicate {

    /**
     * This always returns true.
     */
    override fun convert(param: Log): Boolean {
        repository.registerListener(param)
        return true
    }
}
