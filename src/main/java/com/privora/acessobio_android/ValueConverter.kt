/*
 * A one-method generic contract that turns a P into an R; Kotlin and Java lambdas can implement
 * it.
 */
package com.privora.acessobio_android

/**
 * Single-method interface, so a lambda can be passed wherever a P-to-R conversion is expected.
 */
fun interface ValueConverter<P, R> {
    fun convert(param: P): R
}
