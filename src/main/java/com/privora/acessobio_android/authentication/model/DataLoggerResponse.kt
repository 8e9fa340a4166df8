package com.privora.acessobio_android.authentication.model

/**
 *  Class that represents a DataLoggerResponse object.
 */
data class DataLoggerResponse(private val dateTime: String?,
                              private val endPointValidate: String?,
                              private val success: Boolean,
                              private val body: DataLoggerBody?,
                              private val extraBody: String?) {

    /**
     *  Returns the success state of a DataLoggerResponse object.
     *
     *  @return {@link Boolean}
     */
    fun isSuccess(): Boolean {
        // Only this flag is exposed; dateTime, endPointValidate, body and extraBody have no getter
        // here.
        return success
    }

}
