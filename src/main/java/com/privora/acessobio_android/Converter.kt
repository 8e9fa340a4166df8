/*
 * Contract that turns a SecurityDataInput into a SecurityDataResult.
 */
package com.privora.acessobio_android

interface Converter {
    fun convert(data: SecurityDataInput): SecurityDataResult
}
