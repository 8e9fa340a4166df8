package com.privora.acessobio_android.prepare.data

import com.privora.acessobio_android.SdkPublicKey
import com.google.gson.annotations.SerializedName

/**
 * A class that holds the response of the PrepareCamera service call
 *
 * @property sdkPk SDK public key object
 * @property cameraType the camera type to use
 * @property dk the "Dk" key of the response
 * @property ec the "Ec" key of the response
 * @property enableLogo Boolean to indicate whether SDK logo should be enabled
 * @property metaTags The meta tags of the response
 * @property token The token of the response
 */

class PrepareCameraServiceResponse {

    /**
     * The JSON keys are capitalised, so each field needs SerializedName to map to its lowercase
     * Kotlin name.
     */
    @SerializedName("Dk")
    val dk: String? = null

    @SerializedName("Ec")
    val ec: String? = null

    @SerializedName("SdkPk")
    val sdkPk: SdkPublicKey? = null

    @SerializedName("Token")
    val token : String? = null

    @SerializedName("EnableLogo")
    val enableLogo : Boolean? = null

    @SerializedName("MetaTags")
    val metaTags : List<String>? = null

    /**
     * The only non-nullable field; it stays 0 when the key is absent, while the others stay null.
     */
    @SerializedName("CameraType")
    val cameraType : Int = 0
}
