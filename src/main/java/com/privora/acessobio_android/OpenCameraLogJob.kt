/*
 * Runs the session's commitOpenCamera as a launchable coroutine block.
 */
package com.privora.acessobio_android

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block that AcessoBioSession.startCapture launches: fetches the geolocation into the event.
 */
class OpenCameraLogJob(
    private val session: CaptureSessionController,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the session call finishes; an exception propagates to the launching
        // scope.
        session.commitOpenCamera()
    }
}
