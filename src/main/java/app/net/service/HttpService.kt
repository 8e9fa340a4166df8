/*
 * Sends an HttpCall over HttpURLConnection and turns the reply into a CallResponse whose body Gson
 * parses into the call's responseType. setBaseUrl must come before execute, because buildUrl
 * prefixes baseUrl to the call URL. Headers are applied, then the body is written, then the status
 * is read. I/O failures are caught and printed, not thrown, so a request that never connects still
 * yields a CallResponse with code 0 and an empty message.
 */
package app.net.service

import app.net.call.CallResponse
import app.net.call.HttpCall
import app.net.call.UrlPath
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

class HttpService {

    /**
     * Shared by every execute on this instance; ApiClient sets it before each request.
     */
    private var baseUrl: String? = null

    private fun buildUrl(call: HttpCall): URL? {
        return try {
            var urlString = baseUrl + call.URL // Concatenando com a baseUrl
            call.path?.let {
                urlString = urlString.appendPath(it)
            }
            URL(urlString) // Construindo o objeto URL
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            // A null URL makes doRequest skip the connection and return code 0.
            null
        }
    }

    //Recebe uma url, retorna uma Extensão de string
    private fun String.appendPath(path: UrlPath): String {
        TODO("Not yet implemented")
    }

    fun execute(call: HttpCall): CallResponse {
        return doRequest(call)
    }


    private fun doRequest(call: HttpCall): CallResponse {
        var responseText = ""
        var responseCode = 0
        var responseMessage = ""
        try {
            // Use a safe call operator to handle the nullable URL from buildUrl
            val url = buildUrl(call)
            val urlConnection = url?.openConnection() as HttpURLConnection?
            urlConnection?.apply {
                requestMethod = call.method
                // Only POST enables output; for other methods writeBody's request for the stream
                // fails and is caught there, so no body is sent.
                doOutput = call.method == HttpMethod.POST.value
                applyHeaders(this, call)
                writeBody(this, call)
                // Reading the code completes the request, so headers and body must already be set.
                responseCode = this.responseCode
                responseMessage = this.responseMessage // Captura a mensagem
                try {
                    responseText = readResponse(this)
                    disconnect()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // An empty responseText parses to a null body.
        return try {
            CallResponse(responseCode, responseMessage, Gson().fromJson(responseText, call.responseType))
        } catch (e: Exception) {
            // A parse failure keeps the code and message but uses an empty string as the body.
            CallResponse(responseCode, responseMessage, "")
        }
    }

    private fun readResponse(urlConnection: HttpURLConnection): String {
        val sbResult = StringBuilder()
        // The 400–599 error stream may be null, and codes outside both ranges get no reader,
        // giving an empty result.
        val br = when (urlConnection.responseCode) {
            in 100..399 -> BufferedReader(InputStreamReader(urlConnection.inputStream))
            in 400..599 -> urlConnection.errorStream?.let { BufferedReader(InputStreamReader(it)) }
            else -> null
        }
        var nextLine: String?
        while (br?.readLine().also { nextLine = it } != null) {
            // Trimmed lines are joined with no separator: "{" and "  \"a\": 1}" become {"a": 1}.
            sbResult.append(nextLine?.trim { it <= ' ' }) // Trim leading and trailing whitespace and control characters
        }
        return sbResult.toString()
    }

    private fun writeBody(urlConnection: HttpURLConnection, call: HttpCall) {
        try {
            urlConnection.outputStream.use { output ->
                val bytes = if (call.stringJson == null) call.body.toJson().toByteArray(StandardCharsets.UTF_8) else call.stringJson.toByteArray(StandardCharsets.UTF_8)
                output.write(bytes, 0, bytes.size)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private fun Any?.toJson(): String {
        return Gson().toJson(this)
    }

    private fun applyHeaders(urlConnection: HttpURLConnection, call: HttpCall) {
        try {
            // A null header map sets nothing.
            call.header?.forEach { (key, value) ->
                urlConnection.setRequestProperty(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns this so ApiClient can chain setBaseUrl(...).execute(...).
     */
    fun setBaseUrl(url: String?): HttpService {
        this.baseUrl = url
        return this
    }
}
