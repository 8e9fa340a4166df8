/*
 * Loads a named JSON asset and returns its host_info and host_key as a HostInfo. An empty name
 * reports JSON_NOT_FOUND, and an unreadable or unparsable file reports JSON_INVALID; both cases
 * return null.
 */
package com.privora.acessobio_android

import android.content.Context

import java.io.InputStream
import java.nio.charset.StandardCharsets

import org.json.JSONObject

internal class HostInfoReader(private val response: ErrorCodeCallback) {

    fun readHostInfo(context: Context, jsonName: String): HostInfo? {
        var isFile = true

        if (jsonName == "") {
            response.onResult(ErrorCode.JSON_NOT_FOUND)
            isFile = false
        }

        if (isFile) {
            var json: JSONObject? = null

            try {
                val inputStream : InputStream = context.assets.open(jsonName)
                val size : Int = inputStream.available()
                val buffer = ByteArray(size)

                inputStream.read(buffer)
                inputStream.close()

                var jsonString = String(buffer, StandardCharsets.UTF_8)

                json = JSONObject(jsonString)

            } catch (e : Exception) {
                response.onResult(ErrorCode.JSON_INVALID)
            }

            if (json != null) {
                // Both values sit inside an object also called host_info:
                // {"host_info":{"host_info":"a","host_key":"b"}} gives HostInfo("a", "b"). These
                // lookups are outside the try, so a missing key throws JSONException to the
                // caller.
                val hostInfo = json.getJSONObject("host_info").getString("host_info")
                val hostKey = json.getJSONObject("host_info").getString("host_key")
                return HostInfo(hostInfo, hostKey)
            }
        }
        return null
    }
}
