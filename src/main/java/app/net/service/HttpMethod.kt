/*
 * Maps each HTTP method to the text sent in the request line; only POST exists.
 */
package app.net.service

enum class HttpMethod(val value: String) {
    POST("POST")
}
