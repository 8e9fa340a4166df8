package com.privora.acessobio_android

/**
 * A Converter2 from Log to Boolean, with no members of its own.
 */
interface SensorPredicate :
    Converter2<Log, Boolean>
