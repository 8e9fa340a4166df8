package com.privora.acessobio_android.authentication.model

/**
 *  Class that represents an AuthenticationResponse object.
 */
data class AuthenticationResponse(private val dateTime: String?,
                                  private val endPointValidate: String?,
                                  private val success: Boolean,
                                  private val body: EmptyModel?,
                                  private val extraBody: String?) {

    /**
     *  Returns the body object of this response.
     *
     *  @return {@link EmptyModel}
     */
    fun getBody(): EmptyModel? {
        // Null when the response had no body; EmptyModel has no fields, so a non-null value
        // carries no data.
        return body
    }

}
