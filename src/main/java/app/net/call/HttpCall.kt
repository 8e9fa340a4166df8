package app.net.call

import java.lang.reflect.Type

/**
 * This class represents an HTTP call with specific details like method, URL, headers, body and path.
 *
 */
data class HttpCall(
    val method: String,
    val URL: String,
    val header: Map<String, String>?,
    val body: Any?,
    val stringJson: String?,
    val path: UrlPath?,
    val responseType: Type
) {
    /**
     * The generated text includes header values and the raw JSON body.
     */
    override fun toString(): String =
        "Call(method=$method, URL=$URL, header=$header, body=$body, stringJson=$stringJson, path=$path, responseType=$responseType)"
}
