package app.net.service

import java.lang.reflect.Type

//Define a interface para construir solicitações HTTP.
//Interface a ser implementada, serve para tipagem da criação de uma requisição (instanceUrl, url, header, body, execute)
interface RequestBuilder {
    fun instanceUrl(instanceUrl: String): RequestBuilder
    fun url(url: String): RequestBuilder
    fun header(header: Map<String, String>): RequestBuilder
    fun body(body: Any): RequestBuilder
    fun stringBody(body: String): RequestBuilder
    /**
     * Suspends until the response body, deserialized to type, is available, or the call fails.
     */
    suspend fun execute(type: Type): Any?
}
