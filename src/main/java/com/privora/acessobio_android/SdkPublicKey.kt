/*
 * Holds an appId, an expiry date and a key mapped from JSON by Gson, with getters and value
 * equality over all three fields; toString prints all three, the key included.
 */
package com.privora.acessobio_android

import com.google.gson.annotations.SerializedName

class SdkPublicKey(
    @SerializedName("appId")
    private val appId : String,
    @SerializedName("expiryDate")
    private val expiryDate : String,
    @SerializedName("key")
    private val key : String
) {

    fun getAppId(): String = this.appId

    fun getExpiryDate(): String = this.expiryDate

    fun getKey(): String = this.key

    override fun toString(): String {
        return "SdkPk(appId=$appId, expiryDate=$expiryDate, key=$key)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkPublicKey) return false
        if (appId != other.appId) return false
        if (expiryDate != other.expiryDate) return false
        if (key != other.key) return false
        return true
    }

    /**
     * Combines the three hashes with multiplier 31, so keys that are equal under equals always
     * share a hash code.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + expiryDate.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

}
