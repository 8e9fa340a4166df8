package com.privora.acessobio_android

/**
 * A Converter2 from LogEntry to Boolean, with no members of its own.
 */
internal interface SensorPredicate :
    Converter2<LogEntry, Boolean>
