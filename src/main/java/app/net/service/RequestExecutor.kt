package app.net.service

import app.net.call.HttpCall
import app.net.client.ResultCallback

//Interface que encapsula a execução de uma requisição http
interface RequestExecutor {
    /**
     * The outcome is delivered through result, not returned.
     */
    fun execute(request: HttpCall, result: ResultCallback)
    fun setInstanceUrl(instanceUrl: String):RequestExecutor
}
