package com.privora.acessobio_android

/**
 * A ValueConverter from CameraSetUp to Unit; only its side effects matter.
 */
public interface ProcessCallback : ValueConverter<CameraSetUp, Unit>
