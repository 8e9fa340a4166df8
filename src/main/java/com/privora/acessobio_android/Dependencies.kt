/*
 * Name-version pair; toJson2 ignores this instance and serialises a fixed two-entry list with
 * Gson.
 */
package com.privora.acessobio_android

import com.google.gson.Gson

data class Dependencies(
    val name: String = "",
    val version: String = ""
) {

    fun toJson2(): String{
        val dependencies = listOf(
            Dependencies("network", "0.1.11"),
            Dependencies("totp", "0.1.11")
        )
        return Gson().toJson(dependencies)
    }
}
