/*
 * Reads the session timeout from a channel call and falls back to 40.5 when it is absent.
 */
package com.jalbedex.session

import io.flutter.plugin.common.MethodCall

internal class SessionArgs(private val call: MethodCall) {
    fun getSessionTimeout(): Double =
        call.argument<Double>("set_timeout_session") ?: 40.5
}
