package com.privora.acessobio_android.prepare

import com.google.gson.annotations.SerializedName

/**
 * Class that represents a request for camera preparation
 *
 */
data class PrepareCameraRequest (
        @SerializedName("packageName")
    private val packageName: String,
)
