/*
 * Gson target for the session-token response; the JSON key is Token.
 */
package com.privora.acessobio_android.facetec.session

import com.google.gson.annotations.SerializedName

internal data class FaceTecSessionTokenServiceResponse(
    @SerializedName("Token")
    var Token: String
)
