package app.net.call

/**
 * Represents the response of an HTTP call with a specific [code], [message] and [body].
 *
 */
data class CallResponse(
    val code: Int,
    val message: String,
    val body: Any?
) {
    /**
     * A null body prints as "null".
     */
    override fun toString(): String = "Callback(code=$code, message=$message, body=$body)"
}
