/*
 * Contract for turning a SecurityDataInput into a SecurityDataResult.
 */
package com.privora.acessobio_android

internal interface ResultMapper {
    fun mapResult(result: SecurityDataInput) : SecurityDataResult
}
