/*
 * Success carries a ResultFaceTec and Error an int code; @JvmField exposes both as plain Java
 * fields.
 */
package com.privora.acessobio_android

sealed class Result {
    data class Success(@JvmField val data: ResultFaceTec) : Result()
    data class Error(@JvmField val code: Int) : Result()
}
