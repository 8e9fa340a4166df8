package com.privora.acessobio_android

/**
 * A ValueConverter from Log to Boolean, with no members of its own.
 */
interface LogPredicate :
    ValueConverter<Log, Boolean>
