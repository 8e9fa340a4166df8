/*
 * Builds HttpCall values and adapts a coroutine Continuation into a ResultCallback, which lets a
 * callback-based executor complete a suspended request. On success the continuation resumes with
 * the response body; on failure it resumes with an ApiException, and the message, code and body
 * are not passed on.
 */
package app.net.factory

import app.net.call.HttpCall
import app.net.call.UrlPath
import app.net.client.ResultCallback
import app.net.error.ApiException
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallFactory {

    /**
     * Cria a chamada HTTP conforme os parâmetros fornecidos
     * aceita método, url, header, body, path
     */
    fun createCall(
        method: String,
        url: String,
        header: Map<String, String>?,
        body: Any?,
        stringJson: String?,
        path: UrlPath?,
        responseType: Type
    ): HttpCall {
        // Parameters are copied through unchanged, with no validation or defaults.
        return HttpCall(
            method = method,
            URL = url,
            header = header,
            body = body,
            stringJson = stringJson,
            path = path,
            responseType = responseType
        )
    }

    /**
     * Cria o callback necessário para ser acionado pela serviço
     */
    fun createCallback(continuation: Continuation<Any?>): ResultCallback {
        return CallbackContinuation(continuation)
    }

    /**
     * Each instance wraps one continuation, which can be resumed only once, so the executor must
     * call exactly one of these methods, once.
     */
    private class CallbackContinuation(private val continuation: Continuation<Any?>) : ResultCallback {
        override fun onSuccess(message: String, code: Int, body: Any?) {
            continuation.resume(body)
        }

        /**
         * The caller of the suspended execute receives this ApiException, which carries neither
         * the status code nor the response body.
         */
        override fun onFailure(message: String, code: Int, body: Any?) {
            continuation.resumeWithException(ApiException(""))
        }
    }
}
