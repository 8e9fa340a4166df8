package com.privora.acessobio_android

/**
 * ValueConverter from a list of strings to Boolean, usable as a lambda.
 */
internal fun interface StringListPredicate: ValueConverter<List<String>, Boolean>
