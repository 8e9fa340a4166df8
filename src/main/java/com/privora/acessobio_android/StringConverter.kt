package com.privora.acessobio_android

/**
 * Fixes ValueConverter to String input and nullable String output and adds no members.
 */
interface StringConverter: ValueConverter<String,String?>
