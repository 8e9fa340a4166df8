/*
 * Builds the maps sent back to callers. One map is for a failed method, one is for an ErrorBio,
 * and one holds base64 and encrypted strings. Every map carries a boolean status, false for both
 * error forms and true for success, so a receiver can check it before reading the other keys.
 */
package com.jalbedex.result

import com.privora.acessobio_android.error.model.ErrorBio
import java.util.HashMap

internal object ResultMaps {

    fun methodErrorResponse(errorMethodName: String): HashMap<String, Any?> {
        val response = hashMapOf<String, Any?>()
        response["status"] = false
        response["errorMethodName"] = errorMethodName

        return response
    }

    fun errorResponse(error: ErrorBio): HashMap<String, Any?> {
        val response = hashMapOf<String, Any?>()
        response["status"] = false
        response["code"] = error.code
        response["description"] = error.description

        return response
    }

    fun successResponse(base64: String, encrypted: String): HashMap<String, Any?> {
        val response = hashMapOf<String, Any?>()
        response["status"] = true
        response["base64"] = base64
        response["encrypted"] = encrypted

        return response
    }
}
