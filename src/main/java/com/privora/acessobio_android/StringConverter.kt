package com.privora.acessobio_android

/**
 * Fixes Converter2 to String input and nullable String output and adds no members.
 */
interface StringConverter: Converter2<String,String?>
