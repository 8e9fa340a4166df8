/*
 * Sends an HttpCall through an HttpService and reports the result to a ResultCallback according to
 * the status code. The base URL is kept in a companion field, so setInstanceUrl on any ApiClient
 * changes the URL that every instance reads on its next execute.
 */
package app.net.client

import app.net.call.CallResponse
import app.net.call.HttpCall
import app.net.service.HttpService
import app.net.service.RequestExecutor

class ApiClient(private val httpService: HttpService) : RequestExecutor {

    companion object {
        private var instanceUrl: String? = null
    }

    constructor() : this(HttpService())

    override fun setInstanceUrl(instanceUrl: String): RequestExecutor {
        Companion.instanceUrl = instanceUrl
        return this
    }

    override fun execute(request: HttpCall, result: ResultCallback) {
        val response = sendRequest(request, instanceUrl)
        // A 302 counts as success here, while code 0, which HttpService returns when no connection
        // was made, goes to onFailure.
        if (response.code in 100..399) {
            result.onSuccess(response.message, response.code, response.body)
        } else {
            result.onFailure(response.message, response.code, response.body)
        }
    }

    fun sendRequest(request: HttpCall, baseUrl: String?): CallResponse {
        return httpService.setBaseUrl(baseUrl).execute(request)
    }
}
