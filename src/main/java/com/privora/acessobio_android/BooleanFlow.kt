/*
 * Supplier of Boolean declared as a fun interface, so a lambda can implement it.
 */
package com.privora.acessobio_android

fun interface BooleanFlow: Supplier<Boolean>
