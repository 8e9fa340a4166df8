/*
 * Lets a ResultMapper serve wherever a Converter is needed.
 */
package com.privora.acessobio_android

/**
 * Adapts a ResultMapper to Converter by passing the input straight to mapResult.
 */
internal class ResultMapperAdapter(private val service: ResultMapper) :
    Converter {
    override fun convert(securityDataAnalise: SecurityDataInput) = service.mapResult(securityDataAnalise)
}
