/*
 * Collects request parts through chained setters, then execute turns them into an HttpCall through
 * CallFactory and suspends until the RequestExecutor reports back through a callback that resumes
 * the coroutine. The method is set to POST on every execute, whatever was configured. The url,
 * header and bodies stay in fields between calls, so a reused builder sends the previous values
 * unless they are set again. instanceUrl is not stored; it is passed straight to the executor.
 */
package app.net.factory

import app.net.service.HttpMethod
import app.net.service.RequestBuilder
import app.net.service.RequestExecutor
import java.lang.reflect.Type
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ApiRequestBuilder(
    private val requestExecutor: RequestExecutor,
    private val unicoServiceFactory: CallFactory
) : RequestBuilder {
    private var method: String = ""
    private var url: String = ""
    private var header: Map<String, String> = mutableMapOf()
    /**
     * Serialized by HttpService whenever stringBody is null.
     */
    private var body: Any = Any()
    /**
     * When set, this text is sent as the body and body is ignored.
     */
    private var stringBody: String? = null

    override fun instanceUrl(instanceUrl: String): RequestBuilder {
        requestExecutor.setInstanceUrl(instanceUrl)
        return this
    }

    override fun url(url: String): RequestBuilder {
        this.url = url
        return this
    }

    override fun body(body: Any): RequestBuilder {
        this.body = body
        return this
    }

    override fun stringBody(body: String): RequestBuilder {
        this.stringBody = body
        return this
    }

    override fun header(header: Map<String, String>): RequestBuilder {
        this.header = header
        return this
    }

    override suspend fun execute(type: Type): Any? {
        method = HttpMethod.POST.value
        // With ApiClient the callback fires inside requestExecutor.execute on the same thread, so
        // the network call runs before suspendCoroutine returns.
        return suspendCoroutine { continuation ->
            try {
                val request = unicoServiceFactory.createCall(
                    method = method,
                    url = url,
                    header = header,
                    body = body,
                    stringJson = stringBody,
                    path = null,
                    responseType = type
                )
                val callback = unicoServiceFactory.createCallback(continuation)
                requestExecutor.execute(request, callback)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

}
