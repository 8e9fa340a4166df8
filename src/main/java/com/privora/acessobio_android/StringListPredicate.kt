package com.privora.acessobio_android

/**
 * Converter2 from a list of strings to Boolean, usable as a lambda.
 */
internal fun interface StringListPredicate: Converter2<List<String>, Boolean>
