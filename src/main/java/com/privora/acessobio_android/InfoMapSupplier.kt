/*
 * Supplier typed to a string-keyed map of arbitrary values.
 */
package com.privora.acessobio_android

interface InfoMapSupplier : Supplier<Map<String, Any>>
