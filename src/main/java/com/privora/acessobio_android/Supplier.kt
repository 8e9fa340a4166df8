/*
 * Generic provider interface whose get may return null.
 */
package com.privora.acessobio_android

interface Supplier<R> {
    fun get(): R?
}
