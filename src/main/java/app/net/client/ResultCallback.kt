package app.net.client

/**
 * Interface for handling the results of a network call.
 * This callback will be triggered with success or failure once a network task is executed.
 */
interface ResultCallback {

    /**
     * Method invoked when a network call is successful.
     *
     * @param message A message related to the network call.
     * @param code The status code of the network call.
     * @param body The actual result or data of the response.
     */
    fun onSuccess(message:String, code:Int, body:Any?)

    /**
     * Method invoked when a network call fails.
     *
     * @param message A message related to the failure.
     * @param code The status code of the network call.
     * @param body The actual result or data of the response, if any.
     */
    fun onFailure(message:String,code:Int,body:Any?)
}
