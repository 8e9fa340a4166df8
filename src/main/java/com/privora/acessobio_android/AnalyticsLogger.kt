/*
 * Forwards callback names and accumulated info values to the current CaptureSessionController, and
 * both methods do nothing while analyticsSession is null.
 */
package com.privora.acessobio_android

import app.di.AppInjectors
import app.security.telemetry.InfoValue
import app.security.telemetry.StatusInfo

object AnalyticsLogger {

    var analyticsSession: CaptureSessionController? = null

    init {
        AppInjectors.installAll()
    }

    fun recordEvent(callback: CallbackEvent) {
        analyticsSession?.let { session ->
            session.setLogCallbackUseCase.execute(callback.name)
        }
    }

    fun recordInfo(b: Boolean?, list: InfoValue) {
        analyticsSession?.let { session ->
            session.pendingItems.add(list)
            // A null flag keeps the previous finished value, so recordInfo(true, …) then
            // recordInfo(null, …) reports true twice.
            val lastStatus = b ?: session.finished
            session.finished = lastStatus
            session.setLogIInfoUseCase.execute(
                StatusInfo(
                lastStatus,
                session.pendingItems
            ))
        }
    }
}
