/*
 * Runs the two-step log upload on the session's repository as a coroutine block.
 */
package com.privora.acessobio_android

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block that AcessoBioSession.notifyEvent launches: authenticates with the backend, then
 * submits the payload JSON to data-collect with the token it got.
 */
class SendLogJob(
    private val session: CaptureSessionController,
    private val json: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments are evaluated in order, so authenticate completes before submitLoggerData
        // starts, and its token goes with the JSON.
        session.repository.submitLoggerData(session.repository.authenticate().token, json)
    }
}
